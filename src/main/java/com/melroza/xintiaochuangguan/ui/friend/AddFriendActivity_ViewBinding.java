/*
 * Binds AddFriendActivity's views by id from the inflated source view. The required lookups throw
 * when a view is missing or has the wrong type, naming the field in the message. The four buttons
 * get debouncing click listeners that all forward to onViewClicked, which branches on the view id.
 * The button views are also kept in this object's own fields, so unbind can detach their listeners
 * after clearing the activity's fields. unbind may run only once.
 */
package com.melroza.xintiaochuangguan.ui.friend;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melroza.xintiaochuangguan.R;

public class AddFriendActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private AddFriendActivity target;

  /**
   * Kept separately from target.btnTxl so its listener can still be removed after the activity's
   * fields are nulled.
   */
  private View txlView;


  private View nearView;

  private View groupView;

  private View searchView;

  public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
    this.target = target;

    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.searchEd = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'searchEd'", EditText.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.friendRv = Utils.findRequiredViewAsType(source, R.id.friend_rv, "field 'friendRv'", RecyclerView.class);
    target.vFriend = Utils.findRequiredViewAsType(source, R.id.v_friend, "field 'vFriend'", LinearLayout.class);
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_nodata'", TextView.class);
    View view;
    // The view is found and cast in two steps because the uncast view is also needed for the
    // listener and the kept reference.
    view = Utils.findRequiredView(source, R.id.btn_txl, "field 'btnTxl' and method 'onViewClicked'");
    target.btnTxl = Utils.castView(view, R.id.btn_txl, "field 'btnTxl'", TextView.class);
    txlView = view;
    // A debouncing listener drops repeated taps that arrive too quickly, before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_near, "field 'btnNear' and method 'onViewClicked'");
    target.btnNear = Utils.castView(view, R.id.btn_near, "field 'btnNear'", TextView.class);
    nearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_group, "field 'btnGroup' and method 'onViewClicked'");
    target.btnGroup = Utils.castView(view, R.id.btn_group, "field 'btnGroup'", TextView.class);
    groupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddFriendActivity target = this.target;
    // A second call fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.rightBtn = null;
    target.titleTxt = null;
    target.topView = null;
    target.searchEd = null;
    target.tvId = null;
    target.friendRv = null;
    target.vFriend = null;
    target.tv_nodata = null;
    target.btnTxl = null;
    target.btnNear = null;
    target.btnGroup = null;
    target.searchBtn = null;

    // Listeners are detached from the kept views so the buttons no longer call into the activity.
    txlView.setOnClickListener(null);
    txlView = null;
    nearView.setOnClickListener(null);
    nearView = null;
    groupView.setOnClickListener(null);
    groupView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
