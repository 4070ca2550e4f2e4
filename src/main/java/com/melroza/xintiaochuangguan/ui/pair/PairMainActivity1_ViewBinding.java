/*
 * Binds the PairMainActivity1 layout's views onto the activity's fields and routes twelve
 * clickable views to its single onViewClicked handler. The constructor resolves each id under the
 * source view, casts it to the field's type and stores it. For clickable views it also keeps the
 * raw view in a private field and attaches a debouncing listener. unbind reverses both steps,
 * nulling every field on the activity and then removing each stored listener. The constructor
 * needs an inflated layout containing every id, and unbind may be called only once.
 */
package com.melroza.xintiaochuangguan.ui.pair;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bar.DoubleHeadedDragonBar;

import com.coorchice.library.SuperTextView;
import com.melroza.xintiaochuangguan.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PairMainActivity1_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, which marks the binding as cleared and makes any
   * further unbind call throw.
   */
  private PairMainActivity1 target;

  /**
   * Raw references to every clickable view, each set once in the constructor. They let unbind
   * remove the listeners after the activity's typed fields are already null.
   */
  private View btnSet1View;

  private View btnReceivedTheInvitationView;

  private View vPairView;

  private View btnYqView;

  private View btnJrView;

  private View tvSex1View;

  private View tvSex2View;

  private View tvSex3View;

  private View tvChooseTeamView;

  private View btnFinishView;

  private View bottomBtnView;

  private View skipBtnView;

  public PairMainActivity1_ViewBinding(final PairMainActivity1 target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched untyped first because the same object gets both the cast field
    // and the listener. A missing id throws IllegalStateException naming the field in the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.btn_set1, "field 'btnSet1' and method 'onViewClicked'");
    target.btnSet1 = Utils.castView(view, R.id.btn_set1, "field 'btnSet1'", ImageView.class);
    btnSet1View = view;
    // The debouncing listener ignores a click that comes in while another debounced click is still
    // pending in the same frame, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same method with the clicked view, so that method must
        // branch on which view it was given.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_received_the_invitation, "field 'btnReceivedTheInvitation' and method 'onViewClicked'");
    target.btnReceivedTheInvitation = Utils.castView(view, R.id.btn_received_the_invitation, "field 'btnReceivedTheInvitation'", ImageView.class);
    btnReceivedTheInvitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.v_pair, "field 'vPair' and method 'onViewClicked'");
    // vPair is a clickable container cast to RelativeLayout, not a button; castView throws at bind
    // time if the layout declares another type at this id.
    target.vPair = Utils.castView(view, R.id.v_pair, "field 'vPair'", RelativeLayout.class);
    vPairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userRv = Utils.findRequiredViewAsType(source, R.id.user_rv, "field 'userRv'", RecyclerView.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    // lineYq and lineJr are taken as plain View with no cast, so any view type at those ids is
    // accepted.
    target.lineYq = Utils.findRequiredView(source, R.id.line_yq, "field 'lineYq'");
    view = Utils.findRequiredView(source, R.id.btn_yq, "field 'btnYq' and method 'onViewClicked'");
    target.btnYq = Utils.castView(view, R.id.btn_yq, "field 'btnYq'", RelativeLayout.class);
    btnYqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvYq = Utils.findRequiredViewAsType(source, R.id.tv_yq, "field 'tvYq'", TextView.class);
    target.lineJr = Utils.findRequiredView(source, R.id.line_jr, "field 'lineJr'");
    view = Utils.findRequiredView(source, R.id.btn_jr, "field 'btnJr' and method 'onViewClicked'");
    target.btnJr = Utils.castView(view, R.id.btn_jr, "field 'btnJr'", RelativeLayout.class);
    btnJrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvJr = Utils.findRequiredViewAsType(source, R.id.tv_jr, "field 'tvJr'", TextView.class);
    // The three sex options are separate views with separate stored references, yet all of them
    // reach the same handler.
    view = Utils.findRequiredView(source, R.id.tv_sex1, "field 'tvSex1' and method 'onViewClicked'");
    target.tvSex1 = Utils.castView(view, R.id.tv_sex1, "field 'tvSex1'", TextView.class);
    tvSex1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex2, "field 'tvSex2' and method 'onViewClicked'");
    target.tvSex2 = Utils.castView(view, R.id.tv_sex2, "field 'tvSex2'", TextView.class);
    tvSex2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex3, "field 'tvSex3' and method 'onViewClicked'");
    target.tvSex3 = Utils.castView(view, R.id.tv_sex3, "field 'tvSex3'", TextView.class);
    tvSex3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAgr = Utils.findRequiredViewAsType(source, R.id.tv_agr, "field 'tvAgr'", TextView.class);
    // Third-party range widgets are bound the same way as platform views, and a type mismatch here
    // still throws at bind time.
    target.skAge = Utils.findRequiredViewAsType(source, R.id.sk_age, "field 'skAge'", DoubleHeadedDragonBar.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.skGrade = Utils.findRequiredViewAsType(source, R.id.sk_grade, "field 'skGrade'", DoubleHeadedDragonBar.class);
    target.tvTagCout = Utils.findRequiredViewAsType(source, R.id.tv_tag_cout, "field 'tvTagCout'", TextView.class);
    target.tagFl = Utils.findRequiredViewAsType(source, R.id.tag_fl, "field 'tagFl'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_team, "field 'tvChooseTeam' and method 'onViewClicked'");
    target.tvChooseTeam = Utils.castView(view, R.id.tv_choose_team, "field 'tvChooseTeam'", TextView.class);
    tvChooseTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", TextView.class);
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // vHaseData and vNoData are bound separately with the exact types FrameLayout and
    // LinearLayout, so the layout must declare those types.
    target.vHaseData = Utils.findRequiredViewAsType(source, R.id.v_hase_data, "field 'vHaseData'", FrameLayout.class);
    target.vNoData = Utils.findRequiredViewAsType(source, R.id.v_no_data, "field 'vNoData'", LinearLayout.class);
    target.agrFw = Utils.findRequiredViewAsType(source, R.id.agr_fw, "field 'agrFw'", TextView.class);
    target.gradeFw = Utils.findRequiredViewAsType(source, R.id.grade_fw, "field 'gradeFw'", TextView.class);
    target.vTeam = Utils.findRequiredViewAsType(source, R.id.v_team, "field 'vTeam'", RelativeLayout.class);
    target.tagFl1 = Utils.findRequiredViewAsType(source, R.id.tag_fl1, "field 'tagFl1'", TagFlowLayout.class);
    target.vJc1 = Utils.findRequiredViewAsType(source, R.id.v_jc1, "field 'vJc1'", TextView.class);
    target.vJc2 = Utils.findRequiredViewAsType(source, R.id.v_jc2, "field 'vJc2'", TextView.class);
    target.vJc3 = Utils.findRequiredViewAsType(source, R.id.v_jc3, "field 'vJc3'", TextView.class);
    target.vJc4 = Utils.findRequiredViewAsType(source, R.id.v_jc4, "field 'vJc4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'onViewClicked'");
    // bottomBtn is typed as SuperTextView, so castView fails at bind time if the layout has a
    // different view class here.
    target.bottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'bottomBtn'", SuperTextView.class);
    bottomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_btn, "field 'skipBtn' and method 'onViewClicked'");
    target.skipBtn = Utils.castView(view, R.id.skip_btn, "field 'skipBtn'", TextView.class);
    skipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // As with every lookup above, a missing id here aborts the constructor with an exception.
    target.s3 = Utils.findRequiredViewAsType(source, R.id.s_3, "field 's3'", RelativeLayout.class);
    target.sV = Utils.findRequiredViewAsType(source, R.id.s_v, "field 'sV'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PairMainActivity1 target = this.target;
    // A second unbind throws here because the first call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard holds from this point on even if a later
    // step throws.
    this.target = null;

    // Nulling the fields lets the activity drop its view references; any later code in the
    // activity that reads them sees null.
    target.btnSet1 = null;
    target.btnReceivedTheInvitation = null;
    target.topView = null;
    target.vPair = null;
    target.userRv = null;
    target.backView = null;
    target.lineYq = null;
    target.btnYq = null;
    target.tvYq = null;
    target.lineJr = null;
    target.btnJr = null;
    target.tvJr = null;
    target.tvSex1 = null;
    target.tvSex2 = null;
    target.tvSex3 = null;
    target.tvAgr = null;
    target.skAge = null;
    target.tvGrade = null;
    target.skGrade = null;
    target.tvTagCout = null;
    target.tagFl = null;
    target.tvChooseTeam = null;
    target.btnFinish = null;
    target.vHaseData = null;
    target.vNoData = null;
    target.agrFw = null;
    target.gradeFw = null;
    target.vTeam = null;
    target.tagFl1 = null;
    target.vJc1 = null;
    target.vJc2 = null;
    target.vJc3 = null;
    target.vJc4 = null;
    target.bottomBtn = null;
    target.skipBtn = null;
    target.s3 = null;
    target.sV = null;

    // Each listener captures the activity, so removing it stops the views from keeping the
    // activity reachable. The raw views stored at bind time are used because the typed fields were
    // nulled above.
    btnSet1View.setOnClickListener(null);
    btnSet1View = null;
    btnReceivedTheInvitationView.setOnClickListener(null);
    btnReceivedTheInvitationView = null;
    vPairView.setOnClickListener(null);
    vPairView = null;
    btnYqView.setOnClickListener(null);
    btnYqView = null;
    btnJrView.setOnClickListener(null);
    btnJrView = null;
    tvSex1View.setOnClickListener(null);
    tvSex1View = null;
    tvSex2View.setOnClickListener(null);
    tvSex2View = null;
    tvSex3View.setOnClickListener(null);
    tvSex3View = null;
    tvChooseTeamView.setOnClickListener(null);
    tvChooseTeamView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
    skipBtnView.setOnClickListener(null);
    skipBtnView = null;
  }
}
