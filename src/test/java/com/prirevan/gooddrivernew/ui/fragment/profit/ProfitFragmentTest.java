/*
 * Checks the earnings tab against data seeded into StandinServer for the user and vehicle that
 * EarningsTestBase sets up. The first test seeds incomes, an asset assessment and coin grants. It
 * opens the tab, waits for each figure, then for the last-week income dialog and the new user's
 * red packet. The other tests follow the guide, certification and warranty links and the fuel
 * discount web page, and open the tab while StandinServer's lock is held.
 */
package com.prirevan.gooddrivernew.ui.fragment.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.prirevan.gooddriver.ui.view.BaseWebView;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.task.web.DeviceBindTask;
import com.prirevan.gooddrivernew.ui.MainFragmentActivity;
import com.prirevan.gooddrivernew.ui.activity.LoginByAccountActivity;
import com.prirevan.gooddrivernew.ui.activity.CommonTitleWebViewActivity;
import com.prirevan.gooddrivernew.ui.dialog.NewUserDialog;
import com.prirevan.gooddrivernew.ui.dialog.ProfitDialog;
import com.prirevan.gooddrivernew.ui.fragment.profit.gonglue.GongLueFragment;
import com.prirevan.gooddrivernew.ui.fragment.profit.gonglue.YouJiaAuthentiCationFragment;
import com.prirevan.gooddrivernew.ui.fragment.profit.yanbao.YanBaoFragment;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Date;

import standin.server.StandinServer;

/**
 * The earnings tab: what the stand-in holds for the vehicle (income, yesterday's, the change since
 * the last assessment, coins and reads by kind, the coin broadcast), the new user's red packet,
 * and the pages it leads to.
 */
public class ProfitFragmentTest extends EarningsTestBase {

    @Test
    public void showsTheIncomeCoinsAndBroadcast() {
        userWithVehicle("13900000101");
        StandinServer.addIncome(uId, uvId, 2.5f, "行车数据收益", new Date(System.currentTimeMillis() - 24 * 3600000L));
        // The assessment is taken after the first income only; the change line below is measured
        // against it.
        StandinServer.assessAssets(uId, uvId);
        // The two grants given 1 as third argument add up to 4 + 5 = 9 on the regular-data line,
        // counted as 2 reads; the one given 2 puts 3 on the performance line.
        StandinServer.grantCoins(uId, uvId, 1, 4, "常规数据被浏览", new Date(System.currentTimeMillis() - 120000));
        StandinServer.grantCoins(uId, uvId, 2, 3, "性能数据被浏览", new Date(System.currentTimeMillis() - 60000));
        StandinServer.grantCoins(uId, uvId, 1, 5, "常规数据被浏览", new Date());
        StandinServer.addIncome(uId, uvId, 12.5f, "行车数据收益", new Date());
        Activity home = openEarnings();

        // The total is the sum of both incomes, 2.5 + 12.5 = 15.0; the yesterday line shows the
        // 2.5 dated a day back.
        waitFor("the income", () -> text(home, R.id.profit_money_tv).equals("15.0"));
        assertEquals("昨日收益:2.5", text(home, R.id.profit_yesterday_earnings_tv));
        assertEquals("较上次评估:+13.0", text(home, R.id.profit_to_yesterday_tv));
        assertEquals("2", text(home, R.id.profit_changgui_brow_count_tv));
        assertEquals("9", text(home, R.id.profit_changgui_value_tv));
        assertEquals("3", text(home, R.id.profit_xingneng_value_tv));
        // The broadcast names the newest grant, 5 coins, and calls the owner by the mobile's last
        // four digits; the pattern accepts any one-digit seconds count, since the exact age
        // depends on timing.
        waitFor("the broadcast", () -> text(home, R.id.profit_broadcast_tv).matches("车主0101  \\d秒前 获得 5个U币 .*"));

        // The dialogs appear on their own after the tab loads; the income dialog shows the same
        // 15.0 total.
        waitFor("last week's income", () -> shown(ProfitDialog.class) != null);
        ProfitDialog lastWeek = shown(ProfitDialog.class);
        assertEquals("共获得收益15.0元", ((TextView) lastWeek.findViewById(R.id.profit_dialog_total_money_tv)).getText().toString());
        waitFor("the new user's red packet", () -> shown(NewUserDialog.class) != null);
        NewUserDialog redPacket = shown(NewUserDialog.class);
        // Tapping the red packet's image claims it, and success shows as a toast.
        redPacket.findViewById(R.id.dialog_new_user_message_iv).performClick();
        waitFor("the red packet", () -> "领取成功".equals(toast()));
    }

    @Test
    public void leadsToTheGuideCertificationAndWarranty() {
        userWithVehicle("13900000102");
        Activity home = openEarnings();

        Activity guide = tapFragment(home, R.id.profit_gonglue_tv, GongLueFragment.class);
        Activity certification = tapFragment(guide, R.id.gonglue_to_authentication, YouJiaAuthentiCationFragment.class);
        // The certification page uses the same owner name as the broadcast, and both of its items
        // are still marked incomplete.
        assertEquals("车主0102", text(certification, R.id.youjia_nick_tv));
        assertEquals("未完善", text(certification, R.id.youjia_jsz_state_tv));
        assertEquals("未完善", text(certification, R.id.youji_clrz_state_tv));

        Activity warranty = tapFragment(home, R.id.profit_yanbao, YanBaoFragment.class);
        // The warranty's buy button is only checked to be clickable, never tapped.
        assertTrue(((TextView) warranty.findViewById(R.id.yanbao_buy_tv)).isClickable());
    }

    @Test
    public void fuelDiscountsOpenThePartnersPage() throws Exception {
        userWithVehicle("13900000103");
        Activity home = openEarnings();
        Activity web = tap(home, R.id.profit_jiayou_tv, CommonTitleWebViewActivity.class);
        // The web page's parameters travel as JSON in an extra keyed by the WebParams class name;
        // the URL must end with the user's phone as a query parameter.
        String url = new JSONObject(web.getIntent().getStringExtra(BaseWebView.WebParams.class.getName())).getString("url");
        assertTrue(url, url.endsWith("partner/fuel/gasoline/home?phone=13900000103"));
    }

    /** A tire box's vehicle with no tires loaded yet: the tab opens even while the server is slow to answer. */
    @Test
    public void opensWhileTheTiresLoad() {
        userWithVehicle("13900000104");
        // Binds a box to the vehicle before the app starts, so the main screen loads with that
        // device.
        run(new DeviceBindTask(VehicleControler.getVehicleById(uvId), "GD0000000002"));
        startApp();
        // The login form opens on the way to the main screen and is passed over.
        next(LoginByAccountActivity.class);
        main = next(MainFragmentActivity.class);
        long start = System.currentTimeMillis();
        // Holding StandinServer's class lock keeps it from answering, so the tab is tapped while
        // no reply can come; the lock is released before the wait below.
        synchronized (StandinServer.class) { // the server answers nothing meanwhile
            main.findViewById(R.id.layout_main_tab_profit_fl).performClick();
            idle(100);
        }
        // Under 10 s elapsed shows the tap and the 100 ms idle did not block on the server.
        assertTrue("the tab waited for the server", System.currentTimeMillis() - start < 10000);
        // Once the lock is released the home fills in; a non-empty yesterday line marks it loaded.
        waitFor("the earnings home", () -> text(main, R.id.profit_yesterday_earnings_tv).length() > 0);
    }
}
