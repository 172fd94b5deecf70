/*
 * Drives the server's withdrawal rules through the app's own web tasks. A user and a vehicle are
 * created on StandinServer, income is added, a WeChat authorisation is obtained, and then
 * withdrawal applications are sent and their outcomes checked. Each task goes through run(), and
 * its data or error is read from the inherited result field straight after. The steps depend on
 * their order, since the user ID, the vehicle ID and the auth all come from earlier runs.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.profit;

import static org.junit.Assert.assertEquals;

import com.prirevan.gooddriver.task.web.AbsWebTask.TaskResult;
import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddriver.util.MD5Utils;
import com.prirevan.gooddrivernew.AppTestBase;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.module.shouyi.HistoryUserIncome;
import com.prirevan.gooddrivernew.module.tixian.AddWithdrawApply;
import com.prirevan.gooddrivernew.module.tixian.AddWithdrawApplyRequest;
import com.prirevan.gooddrivernew.module.tixian.WeChatAuth;
import com.prirevan.gooddrivernew.task.web.LoginTask;
import com.prirevan.gooddrivernew.task.web.VehicleUploadTask;

import org.junit.Test;

import java.util.Date;
import java.util.List;

import standin.server.StandinServer;

/**
 * The server's withdrawal rules, reached through the app's own tasks: a WeChat account, no more
 * than the income, one withdrawal applying at a time, and the amount leaves the income.
 */
public class WithdrawTasksTest extends AppTestBase {

    @Test
    public void withdrawsNoMoreThanTheIncomeOneAtATime() {
        StandinServer.addUser("13900000010", "13900000010", MD5Utils.MD5("pw"), 0);
        assertEquals(TaskResult.SUCCEED, run(new LoginTask("13900000010", MD5Utils.MD5("pw"))));
        USER_VEHICLE vehicle = new USER_VEHICLE();
        vehicle.setU_ID(UserControler.getUserId());
        vehicle.setDVN_ID(201);
        assertEquals(TaskResult.SUCCEED, run(new VehicleUploadTask(vehicle)));
        // uvId is read from the uploaded vehicle in result right after the upload, before another
        // task runs.
        int uId = UserControler.getUserId(), uvId = ((USER_VEHICLE) result).getUV_ID();
        // The income is 20: the later checks need 30 to exceed it and 15 to fit within it.
        StandinServer.addIncome(uId, uvId, 20f, "行车数据收益", new Date());

        assertEquals(TaskResult.SUCCEED, run(new GetWeChatAuthTask("wx-code-1")));
        WeChatAuth auth = (WeChatAuth) result;
        // The same WeChat code used a second time is refused, so each code yields one
        // authorisation.
        assertEquals(TaskResult.ERROR, run(new GetWeChatAuthTask("wx-code-1")));

        // 30 is more than the 20 of income, so it is refused with the server's message and nothing
        // is applied; that is why the 15 below still succeeds.
        assertEquals(TaskResult.ERROR, run(new AddWithdrawApplyTask(apply(uId, uvId, 30, auth))));
        assertEquals("可提现金额不足", ((AbsWebResponseResult) result).getErrorMessage());
        assertEquals(TaskResult.SUCCEED, run(new AddWithdrawApplyTask(apply(uId, uvId, 15, auth))));

        // The application still pending is the 15 just made.
        assertEquals(TaskResult.SUCCEED, run(new GetLastApplyingWithdrawTask(uId, uvId)));
        assertEquals(15f, ((AddWithdrawApplyRequest) result).getUW_MONEY(), 0.001f);
        // Even 1, which fits in the remaining 5, is refused while a withdrawal is still applying.
        assertEquals(TaskResult.ERROR, run(new AddWithdrawApplyTask(apply(uId, uvId, 1, auth))));
        assertEquals("您有一笔提现正在处理中", ((AbsWebResponseResult) result).getErrorMessage());

        assertEquals(TaskResult.SUCCEED, run(new GetHistoryUserIncomeTask(uId, uvId, 0, 10)));
        List<HistoryUserIncome> incomes = (List<HistoryUserIncome>) result;
        // There are two rows, the 20 of income and the withdrawal. They sum to 5, so the 15 is
        // recorded as -15.
        assertEquals(2, incomes.size());
        float sum = 0;
        for (HistoryUserIncome income : incomes) sum += income.getHUI_MONEY();
        assertEquals(5f, sum, 0.001f);
    }

    /**
     * Builds an application for the given user and vehicle with UW_PLATFORM 1 and both WeChat
     * account IDs taken from the auth, since the server requires a WeChat account to withdraw.
     */
    private static AddWithdrawApply apply(int uId, int uvId, float money, WeChatAuth auth) {
        AddWithdrawApply apply = new AddWithdrawApply();
        apply.setU_ID(uId);
        apply.setUV_ID(uvId);
        apply.setUW_PLATFORM(1);
        apply.setUW_MONEY(money);
        apply.setUW_WX_OPENID(auth.getUA_OPENID());
        apply.setUW_WX_UNIONID(auth.getUA_UNIONID());
        return apply;
    }
}
