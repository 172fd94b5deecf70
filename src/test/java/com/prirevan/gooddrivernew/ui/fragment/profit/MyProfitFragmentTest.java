/*
 * Opens the income history from the earnings home for a user whose coins and income are added on
 * StandinServer first. The coin and cash lists share one ListView, switched by the left and right
 * tabs. userWithVehicle fills uId and uvId for the seeding calls, and openEarnings runs after the
 * seeding so that the screens load it.
 */
package com.prirevan.gooddrivernew.ui.fragment.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.ui.fragment.profit.detail.ShouYiDetailActivity;
import com.prirevan.gooddrivernew.ui.fragment.profit.zhengjian.CarLicenseFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import standin.server.StandinServer;

/** Income history: the coin and cash lists page through all the stand-in holds; withdrawing needs the vehicle licence. */
public class MyProfitFragmentTest extends EarningsTestBase {

    @Test
    public void historyListsEveryCoinAndIncome() {
        userWithVehicle("13900000111");
        long now = System.currentTimeMillis();
        for (int i = 0; i < 12; i++)
            StandinServer.grantCoins(uId, uvId, 1, i + 1, "常规数据被浏览", new Date(now - i * 60000L));
        StandinServer.addIncome(uId, uvId, 8f, "行车数据收益", new Date(now));
        // A -2 entry from a day earlier.
        StandinServer.addIncome(uId, uvId, -2f, "微信提现", new Date(now - 86400000L));
        Activity history = tapFragment(openEarnings(), R.id.profi_check_more_money_ll, MyProfitFragment.class);

        ListView list = (ListView) history.findViewById(R.id.common_refresh_list_lv);
        // Twelve rows means the second page has been appended.
        waitFor("the second page of coins", () -> list.getAdapter().getCount() == 12);
        assertEquals("+1", row(list, 0));
        assertEquals("+12", row(list, 11));

        history.findViewById(R.id.layout_common_tab_right_yellow_tv).performClick();
        waitFor("the cash list", () -> list.getAdapter().getCount() == 2);
        // Cash amounts show signed and with one decimal place, newest first.
        assertEquals("+8.0", row(list, 0));
        assertEquals("-2.0", row(list, 1));

        ((View) history.findViewById(R.id.head_right_tv).getParent()).performClick();
        next(ShouYiDetailActivity.class);
    }

    @Test
    public void withdrawingWithoutTheVehicleLicenceLeadsToIt() {
        userWithVehicle("13900000112");
        StandinServer.addIncome(uId, uvId, 8f, "行车数据收益", new Date());
        Activity history = tapFragment(openEarnings(), R.id.profi_check_more_money_ll, MyProfitFragment.class);
        // The balance reads 8.0元 once the income has loaded.
        waitFor("the income", () -> text(history, R.id.my_profit_money).equals("8.0元"));

        // Withdrawing is refused while the vehicle licence is missing.
        history.findViewById(R.id.profit_reflect).performClick();
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertTrue(texts(refusal.getWindow().getDecorView()).contains("完成车辆身份认证后可提现"));
        // Earlier starts are cleared so that opened() finds the licence screen the refusal starts.
        shadowOf(app).clearNextStartedActivities();
        tapText(refusal.getWindow().getDecorView(), "去认证");
        Activity licence = opened(CarLicenseFragment.class);
        assertEquals("请拍摄本人的行驶证", text(licence, R.id.drivers_license_top_tv));
        licence.findViewById(R.id.drivers_camera_tv).performClick();
        assertEquals("ocrToken还未成功获取", toast());
        // Without an OCR token, the camera tap only shows a toast and starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Coins loaded first stay in the adapter, so switching back from an empty cash list shows the
     * row again without another wait.
     */
    @Test
    public void cachedCoinsShowAgainAfterTheEmptyCashList() {
        userWithVehicle("13900000113");
        StandinServer.grantCoins(uId, uvId, 1, 5, "常规数据被浏览", new Date());
        Activity history = tapFragment(openEarnings(), R.id.profi_check_more_money_ll, MyProfitFragment.class);
        ListView list = (ListView) history.findViewById(R.id.common_refresh_list_lv);
        waitFor("the coins", () -> list.getAdapter().getCount() == 1);

        history.findViewById(R.id.layout_common_tab_right_yellow_tv).performClick();
        waitFor("the empty cash list", () -> text(history, R.id.not_datail_tv).equals("暂无现金明细"));
        history.findViewById(R.id.layout_common_tab_left_yellow_tv).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("+5", row(list, 0));
    }

    /**
     * Builds a fresh row view from the adapter and reads its count text, so the result does not
     * depend on which children are laid out.
     */
    private static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.count)).getText().toString();
    }
}
