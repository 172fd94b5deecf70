/*
 * Checks the web page screen two ways: opened from the earnings tab's partner entry, and started
 * directly with a URL. Both tests sign in through mainScreen() and read the WebView's last loaded
 * URL from its Robolectric shadow. The second test also drives the page's WebChromeClient by hand,
 * first to set the title and then to pick a file, and feeds the chooser's result back to the
 * activity.
 */
package com.prirevan.gooddrivernew.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.ui.MainFragmentActivity;
import com.prirevan.gooddrivernew.ui.SignedInTestBase;

import org.junit.Test;

/** Web pages: the fuel partner's page from the earnings tab, a page's title, back, and a picked image. */
public class CommonTitleWebViewActivityTest extends SignedInTestBase {

    @Test
    public void opensThePartnersPageFromTheEarningsTab() {
        MainFragmentActivity main = mainScreen();
        main.findViewById(R.id.layout_main_tab_profit_fl).performClick();
        // Gives the tab switch time to settle before the partner entry is clicked.
        idle(500);
        main.findViewById(R.id.profit_jiayou_tv).performClick();
        CommonTitleWebViewActivity web = next(CommonTitleWebViewActivity.class);
        idle(500);
        WebView view = web.findViewById(R.id.layout_common_web_wv);
        String url = shadowOf(view).getLastLoadedUrl();
        // The partner URL lies on the configured server and carries the signed-in mobile number.
        assertTrue(url, url.startsWith(System.getProperty("gooddriver.server")) && url.contains(mobile));
        // Database storage is enabled on the WebView.
        assertTrue("the page may ask where the car is", view.getSettings().getDatabaseEnabled());

        // Pressing back finishes the screen.
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void showsThePagesTitleAndHandsItAPickedImage() {
        String url = System.getProperty("gooddriver.server") + "help/page.html";
        Activity from = mainScreen();
        CommonTitleWebViewActivity.start(from, url);
        CommonTitleWebViewActivity web = next(CommonTitleWebViewActivity.class);
        idle(500);
        WebView view = web.findViewById(R.id.layout_common_web_wv);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());

        // A title reported by the page replaces the centre text of the top bar.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "帮助中心");
        assertEquals("帮助中心", ((TextView) web.findViewById(R.id.common_top_center_tv)).getText().toString());

        final Uri[][] picked = new Uri[1][];
        // The callback keeps whatever the screen passes back for the chooser; picked[0] stays null
        // until a result arrives.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, value -> picked[0] = value, null);
        Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // Returning RESULT_OK with the image as the intent's data hands that one URI back through
        // the callback.
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertNotNull(picked[0]);
        assertEquals(image, picked[0][0]);
    }
}
