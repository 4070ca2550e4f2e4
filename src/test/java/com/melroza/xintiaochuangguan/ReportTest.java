/*
 * Tests the report screen reached from a shop's detail page. Each test builds a shop through
 * SquareFlow, walks the user from the square to that shop and opens the report screen through the
 * share panel. One test picks a reason, writes a description and attaches a photo answered as if
 * from the gallery. The other checks the order of validation: reason first, then a description
 * when the last reason is chosen. Success is judged by the toast.
 */
package com.melroza.xintiaochuangguan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.melroza.stubserver.StubServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reporting (m=46 reasons, /upload photos, m=45 report). */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Before
    public void setUp() {
        AppFlow.server();
        // The stub server is reset before each test, so shops and reports from earlier tests do
        // not carry over.
        StubServer.reset();
    }

    @After
    public void tearDown() {
        AppFlow.end();
    }

    /** The report screen reached from a shop's detail (share panel, 举报). */
    private static Activity reportShop(SquareFlow f) {
        f.startOnSquare("举报人");
        Activity list = SquareFlow.tap(f.square().findViewById(R.id.btn_nearby_shops));
        // The first row of the first list inside the view pager is the shop that shopWithTask
        // created.
        Activity shop = SquareFlow.tap(SquareFlow.row(SquareFlow.firstList(list.findViewById(R.id.fragment_tabmain_viewPager)), 0));
        SquareFlow.waitText(shop.getWindow().getDecorView(), R.id.tv_shop_name, "迷城店");
        SquareFlow.click(shop, R.id.right_btn);
        Activity tip = SquareFlow.tap(shop, R.id.btn_tip);
        // Row 5 of the reason list is fetched here, so the reasons are loaded up to the last one
        // the tests tap before the screen is returned.
        SquareFlow.row(tip, R.id.morning_rv, 5);
        return tip;
    }

    /** Report a shop with a reason and a photo: the photo is uploaded, the report is accepted. */
    @Test
    public void reportAShopWithAPhoto() throws IOException {
        SquareFlow f = SquareFlow.shopWithTask("迷城", "30.00");
        Activity tip = reportShop(f);
        assertEquals("举报", SquareFlow.text(tip.getWindow().getDecorView(), R.id.title_txt));
        SquareFlow.click(SquareFlow.row(tip, R.id.morning_rv, 2));             // 虚假欺诈
        ((EditText) tip.findViewById(R.id.tiptxt)).setText("店铺照片与实际不符");

        View grid = tip.findViewById(R.id.imageShowPickerView_issue);
        View add = SquareFlow.row(SquareFlow.firstList(grid), 0);
        while (AppFlow.nextStarted() != null) ;
        SquareFlow.click(add.findViewById(com.melroza.xintiaochuangguan.R.id.iv_image_show_picker_pic));
        Intent gallery = AppFlow.nextStarted();
        File photo = File.createTempFile("tip", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        shadowOf(tip).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The report is sent only after the grid's adapter counts two items, with the picked photo
        // taken in.
        AppFlow.idleUntil(() -> SquareFlow.firstList(grid).getAdapter().getItemCount() == 2, 10000);

        SquareFlow.click(tip, R.id.bottom_btn);
        SquareFlow.toast("举报成功，我们会尽快处理");
    }

    /** A reason is required, and the reason "其他" needs a description. */
    @Test
    public void reportNeedsAReasonAndOtherNeedsADescription() {
        SquareFlow f = SquareFlow.shopWithTask("迷城", "30.00");
        Activity tip = reportShop(f);
        // Sending with no reason selected is refused first.
        SquareFlow.click(tip, R.id.bottom_btn);
        SquareFlow.toast("请选择举报类型。");
        SquareFlow.click(SquareFlow.row(tip, R.id.morning_rv, 5));             // 其他
        // Choosing 其他 marks the description as required, and sending without one is then refused.
        SquareFlow.waitText(tip.getWindow().getDecorView(), R.id.tv_txt_info, "（必填）");
        SquareFlow.click(tip, R.id.bottom_btn);
        SquareFlow.toast("请填写举报描述。");
        ((EditText) tip.findViewById(R.id.tiptxt)).setText("冒用他人店名");
        SquareFlow.click(tip, R.id.bottom_btn);
        SquareFlow.toast("举报成功，我们会尽快处理");
    }
}
