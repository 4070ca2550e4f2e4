package com.melroza.xintiaochuangguan.ui.fragment.message;

import com.melroza.xintiaochuangguan.bean.SysMsgNumBean;
import com.cyrorel.exclusive.base.IBaseView;

import java.util.HashMap;

public interface MessageView extends IBaseView {

    /**
     * Receives exactly the arguments updateToMess passes through.
     */
    void updateMessages(int tabIndex, int paneIndex, HashMap<String, Integer> newsNum, HashMap<String, Integer> atMsg);

    /** The unread notices per tab, as the backend counts them. */
    void onNoticeCountsLoaded(SysMsgNumBean counts);
}
