/*
 * Callbacks SearchPresenter uses to report note search pages, deletion messages and failures.
 */
package com.melroza.xintiaochuangguan.ui.seach;

import com.melroza.xintiaochuangguan.bean.DynamicBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface SearchView extends IBaseView {

    void showErrorMessage(String error);

    /**
     * is_refresh echoes the value passed to searchNotes, so the view knows whether to append or
     * replace.
     */
    void showLoadFailed(String error, int is_refresh);

    void showNotes(DynamicBean data, int is_refresh);
    void showSuccess(String info);
}
