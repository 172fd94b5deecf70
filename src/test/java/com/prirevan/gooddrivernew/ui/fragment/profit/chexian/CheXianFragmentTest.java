/*
 * Walks the car-insurance screen opened from the earnings home. It covers the licence reminder
 * dialog, the first insurer's details, and a quote request that opens a web page and records one
 * order on StandinServer. It then checks the activity rules screen and the switch to the second
 * insurer's tab. Settings and activity content arrive after the screen opens, so each check on
 * them first waits until the views turn visible or show the expected text.
 */
package com.prirevan.gooddrivernew.ui.fragment.profit.chexian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.prirevan.gooddriver.ui.view.BaseWebView;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.ui.activity.CommonTitleWebViewActivity;
import com.prirevan.gooddrivernew.ui.dialog.BaoXianCarLisenseDialog;
import com.prirevan.gooddrivernew.ui.fragment.profit.EarningsTestBase;

import org.json.JSONObject;
import org.junit.Test;

import standin.server.StandinServer;

/** Car insurance: the two insurers, the licence reminder, the quote at the partner's page and the activity's rules. */
public class CheXianFragmentTest extends EarningsTestBase {

    @Test
    public void asksTheInsurerForAQuote() throws Exception {
        userWithVehicle("13900000141");
        Activity insurance = tapFragment(openEarnings(), R.id.profit_chexian_tv, CheXianFragment.class);
        assertNotNull("the vehicle licence reminder", shown(BaoXianCarLisenseDialog.class));
        assertEquals("关于太平", text(insurance, R.id.chexian_about_tv));
        // The quote button becomes visible only once the insurers' settings arrive, and the quote
        // tap waits for that.
        waitFor("the insurers' settings", () -> insurance.findViewById(R.id.chexian_apply_for_quotation_tv).getVisibility() == View.VISIBLE);

        // Counting orders before and after the tap shows that the tap itself adds exactly one
        // order, whatever earlier runs stored.
        int orders = StandinServer.records("insuranceOrders").size();
        Activity page = tap(insurance, R.id.chexian_apply_for_quotation_tv, CommonTitleWebViewActivity.class);
        // The web screen's parameters travel as a JSON string in an extra keyed by the
        // BaseWebView.WebParams class name; its url field must point at the first insurer's order
        // path.
        String url = new JSONObject(page.getIntent().getStringExtra(BaseWebView.WebParams.class.getName())).getString("url");
        assertTrue(url, url.contains("partner/taiping/order/"));
        assertEquals(orders + 1, StandinServer.records("insuranceOrders").size());

        // the insurer's activity, with its rules a tap away
        waitFor("the activity", () -> insurance.findViewById(R.id.activity_fg).getVisibility() == View.VISIBLE);
        Activity rules = tapFragment(insurance, R.id.activity_rule_ll, CheXianRuleDetailFragment.class);
        assertTrue(text(rules, R.id.about_detail_tv).contains("投保前须完成行驶证认证"));

        // The right tab switches the screen to the second insurer: the about text and claims
        // section change at once, while its activity and star-benefit texts are waited for.
        insurance.findViewById(R.id.layout_common_tab_right_yellow_tv).performClick();
        assertEquals("关于众诚", text(insurance, R.id.chexian_about_tv));
        assertEquals(View.VISIBLE, insurance.findViewById(R.id.chexian_lipei_ll).getVisibility());
        waitFor("the second insurer's activity and star benefit", () -> text(insurance, R.id.activity_content_tv).contains("众诚")
                && text(insurance, R.id.chexian_content1_tv).endsWith("%U币返还权益"));
    }
}
