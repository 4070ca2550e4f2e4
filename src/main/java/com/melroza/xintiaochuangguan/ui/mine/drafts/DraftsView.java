/*
 * Callbacks through which the drafts presenter returns a loaded list, a delete confirmation or an
 * error text.
 */
package com.melroza.xintiaochuangguan.ui.mine.drafts;

import com.melroza.xintiaochuangguan.bean.DraftsBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface DraftsView extends IBaseView {
    void showDrafts(DraftsBean drafts);

    void showError(String msg);



    void showDeleteSuccess(String info);
}
