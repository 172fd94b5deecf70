/*
 * Follows a withdrawal from the income history to WeChat, answering each authorization request
 * handed to WeChat through replyFromWeChat. The first test seeds 30 of income and a certified
 * vehicle licence, then picks 20. It authorizes three accounts, choosing one of them, submits, and
 * checks the last withdrawal record on StandinServer. The second test stores an account in the
 * app's preferences before start and checks that it is listed next to a newly authorized one.
 * authorized builds the replies, and authorizeAnother pairs each new request with its own reply.
 */
package com.prirevan.gooddrivernew.ui.fragment.tixian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.prirevan.gooddriver.task.web.AbsWebTask.TaskResult;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.config.CommonConfig;
import com.prirevan.gooddrivernew.module.tixian.WeChatAuth;
import com.prirevan.gooddrivernew.module.zhengjian.ID_DrivingLicense;
import com.prirevan.gooddrivernew.module.zhengjian.UploadIDPhoto;
import com.prirevan.gooddrivernew.task.web.newgooddrver.profit.PostUploadIDPhotoTask;
import com.prirevan.gooddrivernew.tools.JsonHelper;
import com.prirevan.gooddrivernew.ui.MainFragmentActivity;
import com.prirevan.gooddrivernew.ui.activity.LoginByAccountActivity;
import com.prirevan.gooddrivernew.ui.fragment.profit.EarningsTestBase;
import com.prirevan.gooddrivernew.ui.fragment.profit.MyProfitFragment;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import standin.server.StandinServer;

/**
 * Withdraw to WeChat from the income history: pick an amount, authorize a WeChat account (its
 * reply comes through the entry activity), apply, and follow the application.
 */
public class WithdrawToWeChatTest extends EarningsTestBase {

    @Test
    public void withdrawsToTheAuthorizedWeChatAccount() throws Exception {
        userWithVehicle("13900000121");
        StandinServer.addIncome(uId, uvId, 30f, "行车数据收益", new Date());
        // The licence is certified through the app's upload before any screen opens, so the
        // withdrawal runs with it on record.
        vehicleLicenceOnRecord();
        installWeChat();
        Activity history = tapFragment(openEarnings(), R.id.profi_check_more_money_ll, MyProfitFragment.class);
        waitFor("the income", () -> text(history, R.id.my_profit_money).equals("30.0元"));

        history.findViewById(R.id.profit_reflect).performClick();
        CashOutActivity cashOut = next(CashOutActivity.class);
        assertEquals("30.0", text(cashOut, R.id.cash_out_money_tv));
        cashOut.findViewById(R.id.cash_out_submit_tv).performClick();
        // Submitting before any amount is picked gives this toast.
        assertEquals("请选择提现金额", toast());
        // The 50元 option is disabled because 50 exceeds the 30.0 of income, while 20 fits.
        assertFalse("more than the income", withText(cashOut.getWindow().getDecorView(), "50元").isEnabled());
        tapText(cashOut.getWindow().getDecorView(), "20元");
        cashOut.findViewById(R.id.cash_out_submit_tv).performClick();

        WeChatApplyingActivity applying = next(WeChatApplyingActivity.class);
        applying.findViewById(R.id.we_chat_create_fg).performClick();
        SendAuth.Req request = new SendAuth.Req(sentToWeChat());
        assertEquals("snsapi_userinfo", request.scope);
        ListView accounts = (ListView) applying.findViewById(R.id.we_chat_lv);
        // A reply carrying another request's transaction must be ignored, so the list stays empty
        // until the matching reply on the next line.
        replyFromWeChat(authorized(request.transaction + "-old", "wx-code-old"));
        assertEquals("a reply to another request is not taken", 0, accounts.getAdapter().getCount());
        replyFromWeChat(authorized(request.transaction, "wx-code-121"));
        waitFor("the WeChat account", () -> accounts.getAdapter().getCount() == 1);
        authorizeAnother(applying, "wx-code-121b");
        waitFor("the second account", () -> accounts.getAdapter().getCount() == 2);
        // The second account (position 1) is chosen before a third is added, to check that the
        // choice survives the list growing.
        accounts.performItemClick(accounts.getAdapter().getView(1, null, accounts), 1, 1);
        String chosen = ((WeChatAuth) accounts.getAdapter().getItem(1)).getUA_OPENID();
        authorizeAnother(applying, "wx-code-121c");
        waitFor("the third account", () -> accounts.getAdapter().getCount() == 3);

        applying.findViewById(R.id.we_chat_submit_tv).performClick();
        WithdrawalProgressActivity progress = next(WithdrawalProgressActivity.class);
        // 20.0 is the amount picked on the cash-out screen, carried through the applying screen.
        assertEquals("20.0", text(progress, R.id.progress_money_tv));
        List<JSONObject> withdrawals = StandinServer.records("withdrawals");
        // The last record in the list is taken as this run's withdrawal.
        JSONObject withdrawal = withdrawals.get(withdrawals.size() - 1);
        assertEquals(uvId, withdrawal.getInt("UV_ID"));
        assertEquals(20, withdrawal.getDouble("UW_MONEY"), 0.001);
        assertFalse(withdrawal.getString("UW_WX_OPENID").isEmpty());
        // The open id must be that of the account chosen at position 1, not of the third one
        // authorized after it.
        assertEquals("the chosen account", chosen, withdrawal.getString("UW_WX_OPENID"));
    }

    /**
     * Each call sends a fresh authorization request and answers it with that request's own
     * transaction and the given code, so each call should add one account.
     */
    private void authorizeAnother(Activity applying, String code) {
        applying.findViewById(R.id.we_chat_create_fg).performClick();
        replyFromWeChat(authorized(new SendAuth.Req(sentToWeChat()).transaction, code));
    }

    @Test
    public void keepsTheAccountsAuthorizedOnAnEarlierRun() throws Exception {
        userWithVehicle("13900000122");
        installWeChat();
        WeChatAuth earlier = new WeChatAuth();
        earlier.setUA_OPENID("wx-open-earlier");
        earlier.setUA_NICKNAME("早先授权的微信");
        // The earlier account is written as a JSON list under CommonConfig.WXAUTH in the
        // COMMONCONFIG preferences, and commit writes it synchronously before the app starts.
        app.getSharedPreferences("COMMONCONFIG", Context.MODE_PRIVATE).edit()
                .putString(CommonConfig.WXAUTH, JsonHelper.toJSON(Collections.singletonList(earlier))).commit();
        startApp();
        next(LoginByAccountActivity.class);
        // The applying screen is started straight from the main screen with a SubmitMoney extra of
        // 20, without going through the cash-out screen.
        Intent intent = new Intent(next(MainFragmentActivity.class), WeChatApplyingActivity.class); // as the cash-out screen does
        WeChatApplyingActivity applying = start(intent.putExtra("SubmitMoney", 20f));
        authorizeAnother(applying, "wx-code-122");
        ListView accounts = (ListView) applying.findViewById(R.id.we_chat_lv);
        // Two rows are expected: the stored account plus the one just authorized.
        waitFor("the new WeChat account", () -> accounts.getAdapter().getCount() == 2);
        assertTrue("the account authorized on an earlier run", texts(accounts).contains("早先授权的微信"));
    }

    /**
     * Builds a successful SendAuth reply carrying the given transaction and code.
     */
    private static SendAuth.Resp authorized(String transaction, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = transaction;
        resp.code = code;
        return resp;
    }

    /** The vehicle licence the user certified on an earlier run, through the app's own upload. */
    private void vehicleLicenceOnRecord() {
        ID_DrivingLicense licence = new ID_DrivingLicense();
        licence.setPLATE_NO("粤B12345");
        licence.setOWNER("张三");
        licence.setVIN("LSVAB2BM5FN123456");
        UploadIDPhoto photo = new UploadIDPhoto();
        photo.setU_ID(uId);
        photo.setUV_ID(uvId);
        photo.setIPU_TYPE_ID(20101);
        photo.setIPU_TYPE_DESC("行驶证正证");
        photo.setIPU_DATA_JSON(licence.toJson());
        // The upload, with a three-byte photo, must report SUCCEED so the licence is on record
        // before the withdrawal is tried.
        assertEquals(TaskResult.SUCCEED, run(new PostUploadIDPhotoTask(photo, new byte[]{1, 2, 3})));
    }
}
