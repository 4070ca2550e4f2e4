/*
 * Callbacks a presenter uses to give a comments screen either a message with a page count or a
 * ShopCommentBean with an index.
 */
package com.melroza.xintiaochuangguan.ui.square;

import com.melroza.xintiaochuangguan.bean.ShopCommentBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface ShopCommentView extends IBaseView {

    void showMessage(String msg, int pages);

    void showComment(ShopCommentBean bean, int index);
}
