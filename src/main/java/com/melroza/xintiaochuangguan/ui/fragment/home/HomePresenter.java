/*
 * Presenter for the home screen that stores the given SetYsViewModel as its lifecycleOwner and
 * adds nothing else.
 */
package com.melroza.xintiaochuangguan.ui.fragment.home;

import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.cyrorel.exclusive.base.BasePresenter;

public class HomePresenter extends BasePresenter<HomeView> {
    public HomePresenter(SetYsViewModel mViewModel) {
        lifecycleOwner = mViewModel;
    }
}
