/*
 * Empty view contract for the home screen, which gives HomePresenter its view type.
 */
package com.melroza.xintiaochuangguan.ui.fragment.home;

import com.cyrorel.exclusive.base.IBaseView;

public interface HomeView extends IBaseView {
}
