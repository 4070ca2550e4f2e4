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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 16, job 6: reporting (m=46 reasons, /upload photos, m=45 report). */
@RunWith(RobolectricTestRunner.class)
public class Issue16TipTest {

    @Before
    public void setUp() {
        AppFlow.server();
        StubServer.reset();
    }

    /** The report screen reached from a shop's detail (share panel, 举报). */
    private static Activity reportShop(Issue16Flow f) {
        f.startOnSquare("举报人");
        Activity list = Issue16Flow.tap(f.square().findViewById(R.id.btn_nearby_shops));
        Activity shop = Issue16Flow.tap(Issue16Flow.row(Issue16Flow.firstList(list.findViewById(R.id.fragment_tabmain_viewPager)), 0));
        Issue16Flow.waitText(shop.getWindow().getDecorView(), R.id.tv_shop_name, "迷城店");
        Issue16Flow.click(shop, R.id.right_btn);
        Activity tip = Issue16Flow.tap(shop, R.id.btn_tip);
        Issue16Flow.row(tip, R.id.morning_rv, 5);
        return tip;
    }

    /** Job 6: report a shop with a reason and a photo: the photo is uploaded, the report is accepted. */
    @Test
    public void reportAShopWithAPhoto() throws IOException {
        Issue16Flow f = Issue16Flow.shopWithTask("迷城", "30.00");
        Activity tip = reportShop(f);
        assertEquals("举报", Issue16Flow.text(tip.getWindow().getDecorView(), R.id.title_txt));
        Issue16Flow.click(Issue16Flow.row(tip, R.id.morning_rv, 2));             // 虚假欺诈
        ((EditText) tip.findViewById(R.id.tiptxt)).setText("店铺照片与实际不符");

        View grid = tip.findViewById(R.id.imageShowPickerView_issue);
        View add = Issue16Flow.row(Issue16Flow.firstList(grid), 0);
        while (AppFlow.nextStarted() != null) ;
        Issue16Flow.click(add.findViewById(com.melroza.xintiaochuangguan.R.id.iv_image_show_picker_pic));
        Intent gallery = AppFlow.nextStarted();
        File photo = File.createTempFile("tip", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        shadowOf(tip).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        AppFlow.idleUntil(() -> Issue16Flow.firstList(grid).getAdapter().getItemCount() == 2, 10000);

        Issue16Flow.click(tip, R.id.bottom_btn);
        Issue16Flow.toast("举报成功，我们会尽快处理");
    }

    /** A reason is required, and the reason "其他" needs a description. */
    @Test
    public void reportNeedsAReasonAndOtherNeedsADescription() {
        Issue16Flow f = Issue16Flow.shopWithTask("迷城", "30.00");
        Activity tip = reportShop(f);
        Issue16Flow.click(tip, R.id.bottom_btn);
        Issue16Flow.toast("请选择举报类型。");
        Issue16Flow.click(Issue16Flow.row(tip, R.id.morning_rv, 5));             // 其他
        Issue16Flow.waitText(tip.getWindow().getDecorView(), R.id.tv_txt_info, "（必填）");
        Issue16Flow.click(tip, R.id.bottom_btn);
        Issue16Flow.toast("请填写举报描述。");
        ((EditText) tip.findViewById(R.id.tiptxt)).setText("冒用他人店名");
        Issue16Flow.click(tip, R.id.bottom_btn);
        Issue16Flow.toast("举报成功，我们会尽快处理");
    }
}
