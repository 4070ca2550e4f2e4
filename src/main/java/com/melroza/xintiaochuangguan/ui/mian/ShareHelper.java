/*
 * Opens the one-key share sheet for WeChat chat, WeChat Moments or QQ, chosen by an integer code.
 * The short overload passes isDzgd as false. The long one fills an OnekeyShare with a link, title
 * and text for the chosen platform, then sets the image and callback and shows the sheet with the
 * MobSDK context.
 */
package com.melroza.xintiaochuangguan.ui.mian;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;

public class ShareHelper {
    public static void share(int platform, int type, String objectid, String sellerid, String title, String text, String imageUrl, PlatformActionListener listener) {
        share(platform, type, objectid, sellerid, title, text, imageUrl, listener, false);
    }

    /**
     * Codes 0, 1 and 2 map to WeChat, Moments and QQ, and any other code returns before anything
     * is shown. The link is built by plain concatenation, so type 3, objectid "42" and sellerid
     * "7" end the query as type=3&objectid=42&sellerid=7, with no encoding.
     */
    public static void share(int platform, int type, String objectid, String sellerid, String title, String text, String imageUrl, PlatformActionListener listener, boolean isDzgd) {
        OnekeyShare sharePlat = new OnekeyShare();
        switch (platform) {
            case 0:
                sharePlat.setPlatform(Wechat.NAME);
                if (!isDzgd)
                    sharePlat.setUrl("https://api.app-host.example/mb/jsp/share.jsp?type=" + type + "&objectid=" + objectid + "&sellerid=" + sellerid);
                sharePlat.setTitle(title);
                sharePlat.setText(text);
                break;
            case 1:
                sharePlat.setPlatform(WechatMoments.NAME);
                if (!isDzgd)
                    sharePlat.setUrl("https://api.app-host.example/mb/jsp/share.jsp?type=" + type + "&objectid=" + objectid + "&sellerid=" + sellerid);
                sharePlat.setTitle(title);
                sharePlat.setText(text);
                break;
            case 2:
                // For QQ, isDzgd true drops the title and text as well as the title link, while
                // the WeChat cases keep the title and text.
                if (!isDzgd) {
                    sharePlat.setTitleUrl("https://api.app-host.example/mb/jsp/share.jsp?type=" + type + "&objectid=" + objectid + "&sellerid=" + sellerid);
                    sharePlat.setTitle(title);
                    sharePlat.setText(text);
                }
                sharePlat.setPlatform(QQ.NAME);
                break;
            default:
                return;
        }
        sharePlat.setImageUrl(imageUrl);
        sharePlat.setCallback(listener);
        sharePlat.show(MobSDK.getContext());
    }

}
