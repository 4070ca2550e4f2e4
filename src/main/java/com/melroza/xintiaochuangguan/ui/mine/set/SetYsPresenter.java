/*
 * Presenter for SetYsView; the given SetYsViewModel becomes its lifecycleOwner at construction.
 */
package com.melroza.xintiaochuangguan.ui.mine.set;

import com.cyrorel.exclusive.base.BasePresenter;

public class SetYsPresenter extends BasePresenter<SetYsView> {
    public SetYsPresenter(SetYsViewModel settingViewModel) {
        this.lifecycleOwner = settingViewModel;
    }
}
