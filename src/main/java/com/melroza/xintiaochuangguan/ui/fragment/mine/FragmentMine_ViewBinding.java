/*
 * Connects a FragmentMine instance to its already inflated layout. The constructor looks up every
 * required child view by id, checks it against the declared widget class and stores it in the
 * fragment's field. It also gives twenty-one views debounced click listeners that all forward to
 * the fragment's single onViewClicked handler. Each of those clickable views is also kept in a
 * private field of this binder, because unbind first nulls the fragment's fields and still needs
 * the views afterwards to detach their listeners. Binding happens once in the constructor, and
 * unbind may succeed only once per binder.
 */
package com.melroza.xintiaochuangguan.ui.fragment.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.util.AutoHeightViewPager;
import com.zhpan.bannerview.BannerViewPager;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FragmentMine_ViewBinding implements Unbinder {

    /**
     * The bound fragment. unbind sets it to null before doing anything else, and that null is how
     * a second unbind call is detected and rejected.
     */
    private FragmentMine target;

    /**
     * Private references to each view that received a click listener, one field per listener
     * installed in the constructor. They duplicate the fragment's own fields on purpose: unbind
     * clears the fragment's fields first and can only reach these views through these copies.
     */
    private View viewHeadImg;
    private View viewBtnAddTag;
    private View viewBtnRecruiting;
    private View viewBtnDailyCheck;
    private View viewBtnEdInfo;
    private View viewBtnDrawer;
    private View viewBtnWallet;
    private View viewBtnTask;
    private View viewBtnDraftBox;
    private View viewBtnInvitation;
    private View viewBtnBusinessApplication;
    private View viewBtnCustomerService;
    private View viewBtnSecurity;
    private View viewBtnAboutUs;
    private View viewSendBtn;
    private View viewBtnSet;
    private View viewShareWx;
    private View viewShareWxFriend;
    private View viewShareQq;
    private View viewBtnTip;
    private View viewShareCancel;

    /**
     * Binds strictly in the order written, so source must be the root of the inflated layout and
     * must contain every id used below. A missing id, or a view whose class does not match the
     * requested one, makes the ButterKnife lookup throw at that point, with the quoted field and
     * method names in the message. Fields assigned before the failure stay set, later ones stay
     * untouched, and no binder is returned to unbind them.
     */
    public FragmentMine_ViewBinding(final FragmentMine target, View source) {
        this.target = target;

        // findRequiredViewAsType does lookup and cast in one call. It is used for every view that
        // only needs a field and no click handling.
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);

        target.lvInfo = Utils.findRequiredViewAsType(source, R.id.lv_info, "field 'lvInfo'", LinearLayout.class);
        // Clickable views take two steps instead: an untyped lookup whose description names both
        // the field and the handler, then castView. This way the same View can be held untyped for
        // listener removal and typed in the fragment's field.
        View view = Utils.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onViewClicked'");
        target.headImg = Utils.castView(view, R.id.head_img, "field 'headImg'", RoundedImageView.class);
        viewHeadImg = view;
        // Every listener in this constructor forwards the clicked view to the same onViewClicked,
        // so the fragment must tell the buttons apart from the view it receives. The debouncing
        // base class filters clicks that follow each other too quickly before doClick is reached.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


        // The profile header labels and images are bound without listeners; only their references
        // are handed to the fragment.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivLv = Utils.findRequiredViewAsType(source, R.id.iv_lv, "field 'ivLv'", ImageView.class);
        target.ivRealName = Utils.findRequiredViewAsType(source, R.id.iv_real_name, "field 'ivRealName'", ImageView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);

        // Four count labels, two tag labels and two TagFlowLayout areas. None of them gets click
        // wiring here, so any tag selection handling has to be set up by the fragment on these
        // references.
        target.tvDtCount = Utils.findRequiredViewAsType(source, R.id.tv_dt_count, "field 'tvDtCount'", TextView.class);
        target.tvGzCount = Utils.findRequiredViewAsType(source, R.id.tv_gz_count, "field 'tvGzCount'", TextView.class);
        target.tvFsCount = Utils.findRequiredViewAsType(source, R.id.tv_fs_count, "field 'tvFsCount'", TextView.class);
        target.tvFkCount = Utils.findRequiredViewAsType(source, R.id.tv_fk_count, "field 'tvFkCount'", TextView.class);
        target.tvMineTag = Utils.findRequiredViewAsType(source, R.id.tv_mine_tag, "field 'tvMineTag'", TextView.class);
        target.tvXgTips = Utils.findRequiredViewAsType(source, R.id.tv_xg_tips, "field 'tvXgTips'", TextView.class);
        target.xgtag = Utils.findRequiredViewAsType(source, R.id.xg_tag, "field 'xgtag'", TagFlowLayout.class);
        target.minetag = Utils.findRequiredViewAsType(source, R.id.mine_tag, "field 'minetag'", TagFlowLayout.class);


        target.tvMineTag1 = Utils.findRequiredViewAsType(source, R.id.tv_mine_tag1, "field 'tvMineTag1'", TextView.class);
        target.tvXqTips = Utils.findRequiredViewAsType(source, R.id.tv_xq_tips, "field 'tvXqTips'", TextView.class);
        // The local view variable is reused for each clickable view. Storing it in viewBtnAddTag
        // before the next reassignment is what lets unbind find this listener later; skipping that
        // store would leave unbind calling setOnClickListener on a null field.
        view = Utils.findRequiredView(source, R.id.btn_add_tag, "field 'btnAddTag' and method 'onViewClicked'");
        target.btnAddTag = Utils.castView(view, R.id.btn_add_tag, "field 'btnAddTag'", TextView.class);
        viewBtnAddTag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_recruiting, "field 'btnRecruiting' and method 'onViewClicked'");
        target.btnRecruiting = Utils.castView(view, R.id.btn_recruiting, "field 'btnRecruiting'", ImageView.class);
        viewBtnRecruiting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_daily_check, "field 'btnDailyCheck' and method 'onViewClicked'");
        target.btnDailyCheck = Utils.castView(view, R.id.btn_daily_check, "field 'btnDailyCheck'", ImageView.class);
        viewBtnDailyCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_ed_info, "field 'btnEdInfo' and method 'onViewClicked'");
        // btn_ed_info is cast to SuperTextView rather than TextView, so the layout must declare
        // that exact widget class or a subclass, otherwise castView throws.
        target.btnEdInfo = Utils.castView(view, R.id.btn_ed_info, "field 'btnEdInfo'", SuperTextView.class);
        viewBtnEdInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_drawer, "field 'btnDrawer' and method 'onViewClicked'");
        // btn_drawer is only a clickable ImageView here. Nothing in this binder opens or closes
        // the drawer; the click goes to onViewClicked like all the others.
        target.btnDrawer = Utils.castView(view, R.id.btn_drawer, "field 'btnDrawer'", ImageView.class);
        viewBtnDrawer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // topView and refreshLayout sit between the button groups but carry no listener; the
        // SmartRefreshLayout reference is only stored.
        target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);

        // The wallet, task, draft box, invitation, business application, customer service,
        // security and about-us entries all follow the same lookup, cast, store and listen
        // pattern. Each needs its own private view field for unbind.
        view = Utils.findRequiredView(source, R.id.btn_wallet, "field 'btnWallet' and method 'onViewClicked'");
        target.btnWallet = Utils.castView(view, R.id.btn_wallet, "field 'btnWallet'", TextView.class);
        viewBtnWallet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_task, "field 'btnTask' and method 'onViewClicked'");
        target.btnTask = Utils.castView(view, R.id.btn_task, "field 'btnTask'", TextView.class);
        viewBtnTask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.btn_draft_box, "field 'btnDraftBox' and method 'onViewClicked'");
        target.btnDraftBox = Utils.castView(view, R.id.btn_draft_box, "field 'btnDraftBox'", TextView.class);
        viewBtnDraftBox = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_invitation, "field 'btnInvitation' and method 'onViewClicked'");
        target.btnInvitation = Utils.castView(view, R.id.btn_invitation, "field 'btnInvitation'", TextView.class);
        viewBtnInvitation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_business_application, "field 'btnBusinessApplication' and method 'onViewClicked'");
        target.btnBusinessApplication = Utils.castView(view, R.id.btn_business_application, "field 'btnBusinessApplication'", TextView.class);
        viewBtnBusinessApplication = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_customer_service, "field 'btnCustomerService' and method 'onViewClicked'");
        target.btnCustomerService = Utils.castView(view, R.id.btn_customer_service, "field 'btnCustomerService'", TextView.class);
        viewBtnCustomerService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_security, "field 'btnSecurity' and method 'onViewClicked'");
        target.btnSecurity = Utils.castView(view, R.id.btn_security, "field 'btnSecurity'", TextView.class);
        viewBtnSecurity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_about_us, "field 'btnAboutUs' and method 'onViewClicked'");
        target.btnAboutUs = Utils.castView(view, R.id.btn_about_us, "field 'btnAboutUs'", TextView.class);
        viewBtnAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Only the DrawerLayout reference is stored.
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);

        // The comment and like labels and the r_view container are plain fields without listeners.
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
        target.rView = Utils.findRequiredViewAsType(source, R.id.r_view, "field 'rView'", LinearLayout.class);

        // send_btn is the only clickable view in this group. Its click reaches onViewClicked
        // carrying just the button, so the text in commentEdit is not delivered with the click.
        view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'onViewClicked'");
        target.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", TextView.class);
        viewSendBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });



        // commentEdit and bottomView get no listeners.
        target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", EditText.class);
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", RelativeLayout.class);
        // Here the stored view and the listener are separated by a blank line, but the order is
        // the same as elsewhere: the reference is saved first, then the listener is attached.
        view = Utils.findRequiredView(source, R.id.btn_set, "field 'btnSet' and method 'onViewClicked'");
        target.btnSet = Utils.castView(view, R.id.btn_set, "field 'btnSet'", TextView.class);
        viewBtnSet = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // v_share is bound as a RelativeLayout without a listener. The five clickable views that
        // follow each get one, all forwarded to the same handler.
        target.vshare = Utils.findRequiredViewAsType(source, R.id.v_share, "field 'vshare'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.share_wx, "field 'sharewx' and method 'onViewClicked'");
        target.sharewx = Utils.castView(view, R.id.share_wx, "field 'sharewx'", TextView.class);
        viewShareWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The description keeps the underscore in sharewx_friend because it must match the
        // fragment's field name exactly; the id is share_wx_friend.
        view = Utils.findRequiredView(source, R.id.share_wx_friend, "field 'sharewx_friend' and method 'onViewClicked'");

        target.sharewx_friend = Utils.castView(view, R.id.share_wx_friend, "field 'sharewx_friend'", TextView.class);
        viewShareWxFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.share_qq, "field 'shareqq' and method 'onViewClicked'");
        target.shareqq = Utils.castView(view, R.id.share_qq, "field 'shareqq'", TextView.class);
        viewShareQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_tip, "field 'btntip' and method 'onViewClicked'");
        target.btntip = Utils.castView(view, R.id.btn_tip, "field 'btntip'", TextView.class);
        viewBtnTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.share_cancel, "field 'sharecancel' and method 'onViewClicked'");
        target.sharecancel = Utils.castView(view, R.id.share_cancel, "field 'sharecancel'", TextView.class);
        viewShareCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Last bindings of the constructor: the tab indicator and the AutoHeightViewPager, both
        // stored without listeners. Nothing here pairs them with each other.
        target.fragmentTabmainIndicator = Utils.findRequiredViewAsType(source, R.id.fragment_tabmain_indicator, "field 'fragmentTabmainIndicator'", FixedIndicatorView.class);
        target.fragmentTabmainViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_tabmain_viewPager, "field 'fragmentTabmainViewPager'", AutoHeightViewPager.class);
    }

    @Override
    public void unbind() {
        FragmentMine target = this.target;
        // Clearing this.target immediately after the check means a second unbind call finds null
        // here and throws IllegalStateException instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the fragment no longer points at any view. Any later access to
        // these fields from the fragment sees null, so code that may run after unbind has to check
        // for it.
        target.bannerView = null;

        target.lvInfo = null;
        target.headImg = null;
        target.tvName = null;
        target.ivLv = null;
        target.ivRealName = null;
        target.ivSex = null;
        target.tvAge = null;
        target.tvId = null;
        target.tvContent = null;

        target.tvDtCount = null;
        target.tvGzCount = null;
        target.tvFsCount = null;
        target.tvFkCount = null;
        target.tvMineTag = null;
        target.tvXgTips = null;
        target.xgtag = null;
        target.minetag = null;
        target.tvMineTag1 = null;
        target.tvXqTips = null;
        target.btnAddTag = null;
        target.btnRecruiting = null;
        target.btnDailyCheck = null;
        target.btnEdInfo = null;
        target.btnDrawer = null;
        target.topView = null;
        target.refreshLayout = null;
        target.btnWallet = null;
        target.btnTask = null;
        target.btnDraftBox = null;
        target.btnInvitation = null;
        target.btnBusinessApplication = null;
        target.btnCustomerService = null;
        target.btnSecurity = null;
        target.btnAboutUs = null;
        target.drawer = null;
        target.tvComment = null;
        target.tvLike = null;
        target.rView = null;
        target.sendBtn = null;
        target.commentEdit = null;
        target.bottomView = null;
        target.btnSet = null;
        target.vshare = null;
        target.sharewx = null;
        target.sharewx_friend = null;
        target.shareqq = null;
        target.btntip = null;
        target.sharecancel = null;
        target.fragmentTabmainIndicator = null;
        target.fragmentTabmainViewPager = null;
        // Passing null to setOnClickListener removes the anonymous listener, which holds the
        // fragment through the captured target. The view is then dropped from this binder too. The
        // pattern repeats for all twenty-one clickable views.
        viewHeadImg.setOnClickListener(null);
        viewHeadImg = null;
        viewBtnAddTag.setOnClickListener(null);
        viewBtnAddTag = null;
        viewBtnRecruiting.setOnClickListener(null);
        viewBtnRecruiting = null;
        viewBtnDailyCheck.setOnClickListener(null);
        viewBtnDailyCheck = null;
        viewBtnEdInfo.setOnClickListener(null);
        viewBtnEdInfo = null;
        viewBtnDrawer.setOnClickListener(null);
        viewBtnDrawer = null;
        viewBtnWallet.setOnClickListener(null);
        viewBtnWallet = null;
        viewBtnTask.setOnClickListener(null);
        viewBtnTask = null;
        viewBtnDraftBox.setOnClickListener(null);
        viewBtnDraftBox = null;
        viewBtnInvitation.setOnClickListener(null);
        viewBtnInvitation = null;
        viewBtnBusinessApplication.setOnClickListener(null);
        viewBtnBusinessApplication = null;
        viewBtnCustomerService.setOnClickListener(null);
        viewBtnCustomerService = null;
        viewBtnSecurity.setOnClickListener(null);
        viewBtnSecurity = null;
        viewBtnAboutUs.setOnClickListener(null);
        viewBtnAboutUs = null;
        viewSendBtn.setOnClickListener(null);
        viewSendBtn = null;
        viewBtnSet.setOnClickListener(null);
        viewBtnSet = null;
        viewShareWx.setOnClickListener(null);
        viewShareWx = null;
        viewShareWxFriend.setOnClickListener(null);
        viewShareWxFriend = null;
        viewShareQq.setOnClickListener(null);
        viewShareQq = null;
        viewBtnTip.setOnClickListener(null);
        viewBtnTip = null;
        // This is the last listener removed. After it the binder holds neither views nor the
        // fragment.
        viewShareCancel.setOnClickListener(null);
        viewShareCancel = null;
    }
}
