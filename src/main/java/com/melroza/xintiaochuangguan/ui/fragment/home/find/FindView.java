/*
 * Callbacks FindPresenter uses to return feed pages, tag lists, like results and error text to the
 * screen; each int is the loadmore flag or a list position.
 */
package com.melroza.xintiaochuangguan.ui.fragment.home.find;

import com.melroza.xintiaochuangguan.bean.DynamicBean;
import com.melroza.xintiaochuangguan.bean.NoteTagBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface FindView extends IBaseView {

  void showDynamics( DynamicBean noteListBean,int lordmore);
  void showTags( NoteTagBean lordmore);
  void updateLikeState( String toast,int positon);
  void showToast(String viewText);
  void onRequestFailed(String errorMsg,int lordmore);
}
