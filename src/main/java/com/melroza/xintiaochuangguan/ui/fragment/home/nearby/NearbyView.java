/*
 * Callbacks the nearby presenter uses to update the feed screen; a type or state above zero means
 * load-more, otherwise refresh.
 */
package com.melroza.xintiaochuangguan.ui.fragment.home.nearby;

import com.melroza.xintiaochuangguan.bean.DynamicBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface NearbyView extends IBaseView {

    void showMessage(String msg);

    void toggleLike(String msg, int position);

    void finishLoading(String msg,int state);

    void showDynamicList(DynamicBean bean,int type);
}
