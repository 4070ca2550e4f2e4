/*
 * Connects MyQrcodeActivity's annotated fields to views in an inflated layout and routes clicks on
 * six of them to onViewClicked. The constructor looks each view up by id and casts it, keeping a
 * reference to every clickable one. unbind must run once to null the activity's fields and detach
 * those listeners, so the views no longer point back into a finished activity.
 */
package com.melroza.xintiaochuangguan.ui.mine.qrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melroza.xintiaochuangguan.R;

public class MyQrcodeActivity_ViewBinding implements Unbinder {

    private MyQrcodeActivity target;
    private View btnShareView;
    private View shareWxView;
    private View shareWxFriendView;
    private View shareQqView;
    private View btnTipView;
    private View shareCancelView;


    /**
     * source is the root whose children are searched; every id here is required, so a missing
     * view, or one of the wrong class, makes construction throw with the quoted field name in the
     * message.
     */
    public MyQrcodeActivity_ViewBinding(MyQrcodeActivity target, View source) {
        this.target = target;

        target.topView         = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
        target.backView        = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
        // Clickable views are first found as a plain View, then cast, so the same object can be
        // stored for unbind and given a listener.
        View btnSharesource    = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
        target.btnShare      = Utils.castView(btnSharesource, R.id.btn_share, "field 'btnShare'", ImageView.class);
        btnShareView         = btnSharesource;
        // DebouncingOnClickListener ignores further clicks until the main thread has finished the
        // current one, so a fast double tap gives one onViewClicked call.
        btnSharesource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // qrcode, vshare, topView and backView get no listener, so no View reference is kept for
        // them.
        target.qrcode         = Utils.findRequiredViewAsType(source, R.id.qrcode_view, "field 'qrcode'", ImageView.class);
        target.vshare         = Utils.findRequiredViewAsType(source, R.id.v_share, "field 'vshare'", RelativeLayout.class);
        View sharewxSource    = Utils.findRequiredView(source, R.id.share_wx, "field 'sharewx' and method 'onViewClicked'");
        target.sharewx        = Utils.castView(sharewxSource, R.id.share_wx, "field 'sharewx'", TextView.class);
        shareWxView           = sharewxSource;
        sharewxSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // All six listeners call the same onViewClicked, which tells them apart by view id.
        View sharewx_friendSource  = Utils.findRequiredView(source, R.id.share_wx_friend, "field 'sharewx_friend' and method 'onViewClicked'");
        target.sharewx_friend      = Utils.castView(sharewx_friendSource, R.id.share_wx_friend, "field 'sharewx_friend'", TextView.class);
        shareWxFriendView          = sharewx_friendSource;
        sharewx_friendSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View shareqqSource = Utils.findRequiredView(source, R.id.share_qq, "field 'shareqq' and method 'onViewClicked'");
        target.shareqq = Utils.castView(shareqqSource, R.id.share_qq, "field 'shareqq'", TextView.class);
        shareQqView = shareqqSource;
        shareqqSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View btntipSource = Utils.findRequiredView(source, R.id.btn_tip, "field 'btntip' and method 'onViewClicked'");
        target.btntip = Utils.castView(btntipSource, R.id.btn_tip, "field 'btntip'", TextView.class);
        btnTipView = btntipSource;
        btntipSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View sharecancelSource = Utils.findRequiredView(source, R.id.share_cancel, "field 'sharecancel' and method 'onViewClicked'");
        target.sharecancel = Utils.castView(sharecancelSource, R.id.share_cancel, "field 'sharecancel'", TextView.class);
        shareCancelView = sharecancelSource;
        sharecancelSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MyQrcodeActivity target = this.target;
        // A second unbind throws instead of running again, because the first one nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every bound field releases the views held by the activity; they must not be used
        // after this.
        target.topView        = null;
        target.backView       = null;
        target.btnShare       = null;
        target.qrcode         = null;
        target.vshare         = null;
        target.sharewx        = null;
        target.sharewx_friend = null;
        target.shareqq        = null;
        target.btntip         = null;
        target.sharecancel    = null;

        // Removing each listener drops its anonymous class, which captured target, so the views
        // stop keeping the activity reachable.
        btnShareView.setOnClickListener(null);
        btnShareView = null;
        shareWxView.setOnClickListener(null);
        shareWxView = null;
        shareWxFriendView.setOnClickListener(null);
        shareWxFriendView = null;
        shareQqView.setOnClickListener(null);
        shareQqView = null;
        btnTipView.setOnClickListener(null);
        btnTipView = null;
        shareCancelView.setOnClickListener(null);
        shareCancelView = null;

    }
}
