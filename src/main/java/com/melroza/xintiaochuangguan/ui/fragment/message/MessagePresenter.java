package com.melroza.xintiaochuangguan.ui.fragment.message;

import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.cyrorel.exclusive.base.BasePresenter;

import java.util.HashMap;

public class MessagePresenter extends BasePresenter<MessageView> {

    /**
     * Package-private. The lifecycle owner comes from the given view model.
     */
    MessagePresenter(SetYsViewModel viewModel) {
        this.lifecycleOwner = viewModel;
    }

    /**
     * Forwards as-is; requires view to be attached.
     */
    public void updateMessages(int tabIndex, int paneIndex, HashMap<String, Integer> newsNum, HashMap<String, Integer> atMsg) {
        view.updateMessages(tabIndex, paneIndex, newsNum, atMsg);
    }

}
