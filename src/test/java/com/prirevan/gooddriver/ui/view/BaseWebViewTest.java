/*
 * Opens the mirror bind screen for a signed-in user with a vehicle. Checks that the ad pager holds
 * two pages and moves from the first to the second after 1.5 s of looper time. Taps the buy button
 * on the page with the wanted title and expects the web screen to load that item's page. Finally,
 * a page alert passed to the web chrome client must show a message dialog that closes when its
 * confirm button is tapped.
 */
package com.prirevan.gooddriver.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.prirevan.gooddriver.ui.dialog.CommonMessageDialog;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.ui.MainFragmentActivity;
import com.prirevan.gooddrivernew.ui.activity.LoginByAccountActivity;
import com.prirevan.gooddrivernew.ui.activity.CommonTitleWebViewActivity;
import com.prirevan.gooddrivernew.ui.fragment.profit.EarningsTestBase;
import com.prirevan.gooddrivernew.ui.fragment.usecar.device.VehicleMirrorBindFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ad pager of the mirror bind screen turns by itself; its "buy" button opens the shop page in
 * the web view, where a page's alert shows in the message dialog.
 */
public class BaseWebViewTest extends EarningsTestBase {

    @Test
    public void adPagerOpensTheShopPageAndItsAlert() {
        userWithVehicle("13900000032");
        startApp();
        next(LoginByAccountActivity.class);
        VehicleMirrorBindFragment.start(next(MainFragmentActivity.class), uvId); // as the add-device menu does
        Activity screen = opened(VehicleMirrorBindFragment.class);

        ViewPager pager = (ViewPager) screen.findViewById(R.id.vehicle_mirror_bind_vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // The looper is paused, so the automatic turn happens only when the test advances its
        // clock.
        idle(1500);
        assertEquals("the pager turns after 1.5 s", 1, pager.getCurrentItem());

        View page = null;
        // The pager's child order is not tied to page positions, so the page is found by its title
        // text.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if ("小清新绑带式流媒体后视镜".contentEquals(((TextView) child.findViewById(R.id.vehicle_mirror_bind_ad_title_tv)).getText())) page = child;
        }
        page.findViewById(R.id.vehicle_mirror_bind_ad_go_tv).performClick();
        CommonTitleWebViewActivity web = next(CommonTitleWebViewActivity.class);
        WebView webView = (WebView) web.findViewById(R.id.layout_common_web_wv);
        assertEquals("https://store.example/item/mirror-002", shadowOf(webView).getLastLoadedUrl());

        // onJsAlert() returning true means the app handles the alert itself. The JsResult callback
        // here does nothing, because only the dialog is checked.
        assertTrue(shadowOf(webView).getWebChromeClient().onJsAlert(webView, "https://store.example/item/mirror-002", "已加入购物车",
                new JsResult(r -> { })));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonMessageDialog && dialog.isShowing());
        // texts() lists each visible non-empty text in view order, each followed by a newline.
        // This pins the dialog's title, message and button exactly.
        assertEquals("提示\n已加入购物车\n确定\n", texts(dialog.getWindow().getDecorView()));
        tapText(dialog.getWindow().getDecorView(), "确定");
        // Tapping the confirm button must dismiss the dialog.
        assertFalse(dialog.isShowing());
    }
}
