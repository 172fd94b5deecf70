package com.prirevan.gooddrivernew.ui.fragment.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.ui.fragment.profit.detail.MoreAssetsDetailActivity;
import com.prirevan.gooddrivernew.ui.fragment.profit.zhengjian.CarLicenseFragment;
import com.prirevan.gooddrivernew.ui.fragment.profit.zhengjian.DriversLicenseFragment;
import com.prirevan.gooddrivernew.ui.fragment.profit.zhengjian.IdentityLicenseFragment;

import org.junit.Test;

import java.util.Date;

import standin.server.StandinServer;

/**
 * The asset score, first through its intro, with the rows of its evaluation and the licences it
 * asks for; taking their photos stops at the OCR licence check.
 */
public class MoreAssetsFragmentTest extends EarningsTestBase {

    @Test
    public void showsTheScoreAndStopsTheLicencePhotosAtTheOcrCheck() {
        userWithVehicle("13900000131");
        StandinServer.addIncome(uId, uvId, 40f, "行车数据收益", new Date());
        // At 23:00, so the evaluation has exactly one night drive to count, the "1次" waited for
        // below.
        StandinServer.addTrip(uId, uvId, TimeUtils.string2Date("2024-05-16 23:00", "yyyy-MM-dd HH:mm"), 20, 1.5f,
                new double[][]{{39.915, 116.404}, {39.935, 116.424}});
        Activity home = openEarnings();
        // The score must be loaded before the intro opens, because the assets screen's value is
        // compared against this one.
        waitFor("the asset score", () -> !text(home, R.id.profit_assets_value_tv).equals("0"));

        // the first look at the assets starts with the intro, which pages on to them
        Activity intro = tap(home, R.id.profi_check_more_assets_ll, AssetsViewPageActivity.class);
        View screen = intro.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so the screen must already be laid out; a zero
        // width or height makes createBitmap throw.
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        waitFor("the intro's last page", () -> {
            screen.draw(frame); // its pages slide as the screen is drawn
            return intro.isFinishing();
        });
        Activity assets = opened(MoreAssetsFragment.class);
        // The assets screen shows the same score as the earnings tab.
        assertEquals(text(home, R.id.profit_assets_value_tv), text(assets, R.id.assets_value_tv));
        assertEquals("未完善", text(assets, R.id.assert_tab_item_state_tv_1));
        noPhotoWithoutTheOcrLicence(tapFragment(assets, R.id.tab_item_fg_1, IdentityLicenseFragment.class));
        noPhotoWithoutTheOcrLicence(tapFragment(assets, R.id.tab_item_ll_2, DriversLicenseFragment.class));
        // This tab switch changes the first row's state to "去补充" and makes the same row open the
        // vehicle licence instead of the identity card.
        assets.findViewById(R.id.layout_assets_tab_left_2_yellow_tv).performClick();
        assertEquals("去补充", text(assets, R.id.assert_tab_item_state_tv_1));
        noPhotoWithoutTheOcrLicence(tapFragment(assets, R.id.tab_item_fg_1, CarLicenseFragment.class));
        // the rows of the evaluation's detail: the night trip under safety, and it counts as driving data
        assets.findViewById(R.id.layout_assets_tab_center_yellow_tv).performClick();
        waitFor("the night drive", () -> text(assets, R.id.assert_tab_item_state_tv_3).equals("1次"));
        assets.findViewById(R.id.layout_assets_tab_right_2_yellow_tv).performClick();
        assertEquals("已上传", text(assets, R.id.assert_tab_item_state_tv_2));

        tap(assets, R.id.assert_about_iv, MoreAssetsDetailActivity.class);
    }

    /**
     * getNextStartedActivity pops the oldest unread start. Null therefore means neither tap
     * started a screen since the queue was last read.
     */
    private void noPhotoWithoutTheOcrLicence(Activity licence) {
        licence.findViewById(R.id.drivers_camera_tv).performClick();
        assertEquals("ocrToken还未成功获取", toast());
        licence.findViewById(R.id.drivers_picture_tv).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
