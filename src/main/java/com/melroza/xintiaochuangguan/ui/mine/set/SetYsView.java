/*
 * Marker view type for SetYsPresenter that adds nothing to IBaseView.
 */
package com.melroza.xintiaochuangguan.ui.mine.set;

import com.cyrorel.exclusive.base.IBaseView;

public interface SetYsView extends IBaseView {
}
