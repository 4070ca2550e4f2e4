/*
 * View type for pairing that adds nothing to IBaseView.
 */
package com.melroza.xintiaochuangguan.ui.pair;

import com.cyrorel.exclusive.base.IBaseView;

public interface PairView extends IBaseView {
}
