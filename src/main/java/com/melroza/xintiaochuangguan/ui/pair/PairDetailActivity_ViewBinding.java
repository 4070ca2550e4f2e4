/*
 * Binds the views of a PairDetailActivity layout onto that activity's fields and wires three
 * buttons to its single click handler. The constructor looks up each id under the given source
 * view, casts it to the field's declared type and stores it on the target. unbind reverses this:
 * it nulls those fields and detaches the listeners. The constructor needs an already inflated
 * layout, since every lookup is required, and unbind may run only once.
 */
package com.melroza.xintiaochuangguan.ui.pair;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.R;
import com.zhpan.bannerview.BannerViewPager;

public class PairDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private PairDetailActivity target;

  /**
   * Raw reference to the clickable view, kept apart from target.btnMore1 so unbind can still
   * remove the listener after the activity's fields are cleared; btnNextView and btnInvitationView
   * follow the same rule.
   */
  private View btnMore1View;

  private View btnNextView;

  private View btnInvitationView;

  public PairDetailActivity_ViewBinding(final PairDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the quoted field if the id is absent,
    // and a wrong type also throws. A layout lacking any of these views therefore fails here
    // rather than later on a null field.
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    // Fetched as a plain View first because the same object is both cast into the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.btn_more1, "field 'btnMore1' and method 'onViewClicked'");
    target.btnMore1 = Utils.castView(view, R.id.btn_more1, "field 'btnMore1'", ImageView.class);
    btnMore1View = view;
    // The debouncing listener ignores a click that arrives while another debounced click is still
    // being handled in the same frame, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three buttons call the same handler with the clicked view, so the handler has to
        // tell them apart by the view it receives.
        target.onViewClicked(v);
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.rView = Utils.findRequiredViewAsType(source, R.id.r_view, "field 'rView'", LinearLayout.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", TextView.class);
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", EditText.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", RelativeLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvHuoyue = Utils.findRequiredViewAsType(source, R.id.tv_huoyue, "field 'tvHuoyue'", TextView.class);
    target.tvAge1 = Utils.findRequiredViewAsType(source, R.id.tv_age1, "field 'tvAge1'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.tvQm = Utils.findRequiredViewAsType(source, R.id.tv_qm, "field 'tvQm'", TextView.class);
    target.xgRv = Utils.findRequiredViewAsType(source, R.id.xg_rv, "field 'xgRv'", RecyclerView.class);
    target.dtRv = Utils.findRequiredViewAsType(source, R.id.dt_rv, "field 'dtRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", ImageView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invitation, "field 'btnInvitation' and method 'onViewClicked'");
    target.btnInvitation = Utils.castView(view, R.id.btn_invitation, "field 'btnInvitation'", ImageView.class);
    btnInvitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PairDetailActivity target = this.target;
    // Guards against a second unbind: the first call leaves this.target null, so repeating it
    // throws instead of touching a cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above already holds even if a later step
    // throws.
    this.target = null;

    target.backView = null;
    target.btnMore1 = null;
    target.topView = null;
    target.tvComment = null;
    target.tvLike = null;
    target.rView = null;
    target.sendBtn = null;
    target.commentEdit = null;
    target.bottomView = null;
    target.bannerView = null;
    target.tvName = null;
    target.ivSex = null;
    target.tvAge = null;
    target.tvDistance = null;
    target.tvHuoyue = null;
    target.tvAge1 = null;
    target.tvJob = null;
    target.tvHome = null;
    target.tvQm = null;
    target.xgRv = null;
    target.dtRv = null;
    target.btnNext = null;
    target.btnInvitation = null;
    target.refreshLayout = null;

    // Each anonymous listener captures the activity; removing it stops the views from keeping the
    // activity reachable after unbind, and the stored raw views are needed because the typed
    // fields were nulled above.
    btnMore1View.setOnClickListener(null);
    btnMore1View = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnInvitationView.setOnClickListener(null);
    btnInvitationView = null;
  }
}
