/*
 * Tests the merchant application screen and what follows it. One test fills in three photos, a
 * category, a map place and a phone number, sends the application, and then follows the drawer
 * entry to the shop console. The other submits an application directly while automatic approval is
 * off and checks that the screen shows it again. The photo, wheel and text helpers drive the
 * dialogs and gallery results the screen opens. The device location comes from system properties,
 * which the first test sets and restores around its body so other tests see their earlier values.
 */
package com.melroza.xintiaochuangguan;

import static com.melroza.xintiaochuangguan.DrawerFlow.click;
import static com.melroza.xintiaochuangguan.DrawerFlow.row;
import static com.melroza.xintiaochuangguan.DrawerFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.melroza.xintiaochuangguan.ui.mine.shop.MapLocationActivity;
import com.melroza.xintiaochuangguan.ui.mine.shop.ShopApplyActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.main.ShopManageMainActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The merchant application, its map pick, and the shop console it opens. */
@RunWith(RobolectricTestRunner.class)
public class ShopApplyTest {
    @After
    public void tearDown() {
        AppFlow.end();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps an image slot, picks "相册" and answers the gallery with one photo; waits for its upload. */
    private static void photo(Activity apply, int addId, int imgId) throws IOException, InterruptedException {
        Thread.sleep(800);   // a person's pace: PictureSelector drops a second pick within 800 ms
        click(apply.findViewById(addId));
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) sheet.getContentView()).getChildAt(0).performClick();   // 相册
        Intent gallery = DrawerFlow.nextScreen();
        File file = File.createTempFile("shop", ".jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        shadowOf(apply).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The picked photo counts as taken in once the slot's image view turns visible, within at
        // most 10 s.
        AppFlow.idleUntil(() -> apply.findViewById(imgId).getVisibility() == View.VISIBLE, 10000);
    }

    /**
     * Depth-first search for the first NumberPicker under v; returns null when there is none, and
     * the caller's setValue would then throw a NullPointerException.
     */
    private static NumberPicker wheel(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = wheel(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        return null;
    }

    /**
     * System properties giving the phone's position; the latitude here is the value later read
     * back from the saved shop.
     */
    private static final String[][] DEVICE = {{"app.location.lat", "28.228209"}, {"app.location.lng", "112.938814"},
            {"app.location.city", "长沙市"}, {"app.location.province", "湖南省"}};

    @Test
    public void applicationWithPhotosCategoryAndMapPlaceOpensTheShopConsole() throws Exception {
        String[] before = new String[DEVICE.length];
        // setProperty returns the previous value, which is kept so the finally block can restore
        // it, or clear the property if it was unset.
        for (int i = 0; i < DEVICE.length; i++) before[i] = System.setProperty(DEVICE[i][0], DEVICE[i][1]);   // where the phone is
        try {
            applyOnTheMapsPlace();
        } finally {
            for (int i = 0; i < DEVICE.length; i++)
                if (before[i] == null) System.clearProperty(DEVICE[i][0]);
                else System.setProperty(DEVICE[i][0], before[i]);
        }
    }

    private void applyOnTheMapsPlace() throws Exception {
        DrawerFlow f = DrawerFlow.signedIn("apply1");
        f.main.findViewById(R.id.btn_drawer).performClick();
        // Before applying, the drawer entry reads 商家申请; after the shop is opened it changes to
        // 商家管理.
        assertEquals("商家申请", text(f.main, R.id.btn_business_application));
        click(f.main.findViewById(R.id.btn_business_application));
        // The application screen is brought up from the intent the tap started, under a controller
        // kept so it can be destroyed later.
        ActivityController<ShopApplyActivity> controller = AppFlow.bringUp(ShopApplyActivity.class, DrawerFlow.nextScreen());
        Activity apply = controller.get();
        AppFlow.answered();   // the earlier application (none)

        click(apply.findViewById(R.id.bottom_btn));
        // An empty form is refused first, on the storefront photo.
        DrawerFlow.toast("请选择门头照片");

        photo(apply, R.id.idcard_front_add_btn, R.id.idcard_front_img_view);
        photo(apply, R.id.logo_add_btn, R.id.logo_img_view);
        photo(apply, R.id.zz_add_btn, R.id.zz_img_view);
        ((EditText) apply.findViewById(R.id.ed_shop_name)).setText("迷雾剧本馆");

        click(apply.findViewById(R.id.ed_type));
        // The category dialog appears once its data has loaded and is recognised by its finish
        // button.
        AppFlow.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.finish_btn) != null, 10000);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Wheel value 1 gives 剧本杀, which the server stores as shopcateid "2", as checked further
        // down.
        wheel(picker.getWindow().getDecorView()).setValue(1);
        picker.findViewById(R.id.finish_btn).performClick();
        assertEquals("剧本杀", text(apply, R.id.ed_type));

        click(apply.findViewById(R.id.tv_city));
        Intent pick = DrawerFlow.nextScreen();
        // The map screen is launched from the intent the application screen started, and its
        // location text must come to include the city set in the system properties.
        Activity map = AppFlow.launch(pick);
        AppFlow.idleUntil(() -> text(map, R.id.localpost).contains("长沙市"), 10000);
        click(map.findViewById(R.id.right_btn));
        // The map's result is passed back by hand: its result code and intent become the answer to
        // the application screen's request.
        shadowOf(apply).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // The city field joins province and city, 湖南省 then 长沙市, and the address field is prefilled
        // starting with the city.
        AppFlow.idleUntil(() -> text(apply, R.id.tv_city).equals("湖南省长沙市"), 10000);
        assertTrue(text(apply, R.id.ed_shop_address).startsWith("长沙市"));
        ((EditText) apply.findViewById(R.id.ed_shop_address)).setText("长沙市岳麓区麓山南路2号");

        click(apply.findViewById(R.id.bottom_btn));
        // With the phone number missing the send is refused; once it is filled in, the next send
        // succeeds.
        DrawerFlow.toast("请输入商户电话");
        ((EditText) apply.findViewById(R.id.ed_shop_tel)).setText("0731-66668888");
        click(apply.findViewById(R.id.bottom_btn));
        DrawerFlow.toast("申请成功，店铺已开通");
        assertTrue(apply.isFinishing());
        // The finished screen is taken through pause, stop and destroy so its lifecycle ends
        // before the shop is checked.
        controller.pause().stop().destroy();

        // m=1614 reads the saved shop back: category "2", city id "430100", and the latitude from
        // the system properties to within 1e-6.
        JsonObject shop = f.call("m", "1614").getAsJsonObject("data").getAsJsonObject("obj");
        assertEquals("2", shop.get("shopcateid").getAsString());
        assertEquals("430100", shop.get("cityid").getAsString());
        assertEquals(28.228209, Double.parseDouble(shop.get("lat").getAsString()), 1e-6);

        AppFlow.idleUntil(() -> text(f.main, R.id.btn_business_application).equals("商家管理"), 10000);
        Activity console = f.openFromMine(R.id.btn_business_application);
        assertEquals(ShopManageMainActivity.class, console.getClass());
    }

    @Test
    public void applicationInReviewIsShownAgainAndItsCityPickedAnew() {
        DrawerFlow f = DrawerFlow.user("apply2");
        // Automatic approval is off only for the m=1610 call; the old value returned by setting is
        // put back in finally, even if the assertion fails.
        String auto = com.melroza.stubserver.StubServer.setting("shopAutoApprove", "false");
        try {
            assertEquals("申请已提交，请等待审核", f.call("m", "1610", "companyname", "老街桌游", "shopcateid", "3", "address", "坡子街8号",
                    "tel", "0731-5555", "companylogo", "l.png", "companycardimg", "c.png", "companyimg", "d.png",
                    "lat", "28.19", "lon", "112.97", "cityid", "430100").get("info").getAsString());
        } finally {
            com.melroza.stubserver.StubServer.setting("shopAutoApprove", auto);
        }
        f.start();
        Activity apply = f.openFromMine(R.id.btn_business_application);
        // The screen refills from the pending application: the name, the category 桌游 for
        // shopcateid "3", and the logo.
        AppFlow.idleUntil(() -> text(apply, R.id.ed_shop_name).equals("老街桌游"), 10000);
        assertEquals("桌游", text(apply, R.id.ed_type));
        assertEquals(View.VISIBLE, apply.findViewById(R.id.logo_img_view).getVisibility());
        // Although a cityid was sent, the screen asks for the city again on send.
        click(apply.findViewById(R.id.bottom_btn));
        DrawerFlow.toast("请选择城市");
    }
}
