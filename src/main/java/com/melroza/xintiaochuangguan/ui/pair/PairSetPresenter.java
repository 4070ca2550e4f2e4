/*
 * Presenter for PairView that only stores the given SetYsViewModel as its lifecycle owner.
 */
package com.melroza.xintiaochuangguan.ui.pair;

import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.cyrorel.exclusive.base.BasePresenter;

public class PairSetPresenter extends BasePresenter<PairView> {

    PairSetPresenter(SetYsViewModel setYsViewModel)
    {
        this.lifecycleOwner =setYsViewModel;
    }
}
