/*
 * Checks the server's registration, login and device-binding rules end to end through the app's
 * own web tasks, with `StandinServer` answering them. Each `run` returns a `TaskResult`, and the
 * task's payload or error is left in the inherited `result` field for the next lines to inspect.
 * `StandinServer.smsCode` reads back the code the server issued, so tests can use the exact code
 * rather than guess one. Login state lives in `UserControler`, and each step relies on what the
 * step before it signed in.
 */
package com.prirevan.gooddrivernew.task.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prirevan.gooddriver.task.web.AbsWebTask.TaskResult;
import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddriver.util.MD5Utils;
import com.prirevan.gooddrivernew.AppTestBase;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.DEVICE;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.ui.model.RearviewQrCodeBeanMESSAGE;

import org.junit.Test;

import standin.server.StandinServer;

/**
 * The server's account and binding rules, reached through the app's own tasks.
 */
public class AccountTasksTest extends AppTestBase {

    /**
     * The cast holds only when the last `run` left an `AbsWebResponseResult`, so call this right
     * after an `ERROR` whose message is checked.
     */
    private String error() {
        return ((AbsWebResponseResult) result).getErrorMessage();
    }

    @Test
    public void registersOnlyWithTheCodeSentToThatMobile() {
        assertEquals(TaskResult.SUCCEED, run(new MobileCodeByTypeLoadTask("13900000001", MobileCodeByTypeLoadTask.TYPE_REGISTER)));
        String code = StandinServer.smsCode("13900000001", MobileCodeByTypeLoadTask.TYPE_REGISTER);
        // Picks a code that surely differs from the issued one: if the issued code is `0000` this
        // gives `1111`, otherwise `0000`.
        String wrong = code.equals("0000") ? "1111" : "0000";

        assertEquals(TaskResult.ERROR, run(new UserRegisterTask(new UserRegisterTask.UserRegisterParam().setU_MOBILE("13900000001").setUC_CODE(wrong))));
        assertEquals("验证码错误", error());
        assertEquals(TaskResult.SUCCEED, run(new UserRegisterTask(new UserRegisterTask.UserRegisterParam().setU_MOBILE("13900000001").setUC_CODE(code))));
        assertEquals("13900000001", UserControler.getUser().getU_MOBILE());
        // A self-registered account is not type 2, unlike the account made with type 2 in the next
        // test.
        assertFalse(UserControler.isType2());

        // The same register-code request now fails because the mobile already has an account.
        assertEquals(TaskResult.ERROR, run(new MobileCodeByTypeLoadTask("13900000001", MobileCodeByTypeLoadTask.TYPE_REGISTER)));
        assertEquals("该手机号已注册", error());
    }

    @Test
    public void logsInByPasswordOrOnceByCodeAndKeepsTheTrialFlag() {
        // The password is stored as its MD5 hash, matching what `LoginTask` sends, and the final 2
        // is the type that `isType2` reads back after login.
        StandinServer.addUser("trial", "13900000002", MD5Utils.MD5("secret"), 2);
        assertEquals(TaskResult.ERROR, run(new LoginTask("trial", MD5Utils.MD5("guess"))));
        assertEquals(TaskResult.SUCCEED, run(new LoginTask("trial", MD5Utils.MD5("secret"))));
        assertTrue(UserControler.isType2());

        assertEquals(TaskResult.SUCCEED, run(new MobileCodeByTypeLoadTask("13900000002", MobileCodeByTypeLoadTask.TYPE_LOGIN)));
        String code = StandinServer.smsCode("13900000002", MobileCodeByTypeLoadTask.TYPE_LOGIN);
        // The MD5 of the SMS code acts as the password; the repeat on the next line fails, so each
        // code logs in once.
        assertEquals(TaskResult.SUCCEED, run(new LoginTask("13900000002", MD5Utils.MD5(code))));
        assertEquals(TaskResult.ERROR, run(new LoginTask("13900000002", MD5Utils.MD5(code))));
    }

    @Test
    public void bindsAKnownBoxToOneVehicleOnly() {
        // `userWithVehicle` signs in a new user and leaves that user's vehicle id in `uvId`.
        userWithVehicle("13900000003");
        USER_VEHICLE first = VehicleControler.getVehicleById(uvId);
        // Content the server does not recognise is refused; only the second code names a known
        // box.
        assertEquals(TaskResult.ERROR, run(new RearviewQrCodeScanTask3(first.getU_ID(), "86019999999999999999")));
        assertEquals(TaskResult.SUCCEED, run(new RearviewQrCodeScanTask3(first.getU_ID(), "86010000000000000002ABCDEFGH")));
        RearviewQrCodeBeanMESSAGE box = (RearviewQrCodeBeanMESSAGE) result;
        assertEquals(1, box.getTYPE());

        // With this type-1 box the HUD binding task fails, while `DeviceBindTask` succeeds.
        assertEquals(TaskResult.ERROR, run(new DeviceBindHUDTask(first, box.getCODE())));
        assertEquals(TaskResult.SUCCEED, run(new DeviceBindTask(first, box.getCODE())));
        assertEquals(box.getCODE(), ((DEVICE) result).getD_MARK_CODE());
        // Binding also updates the signed-in user's own vehicle list, not just the returned
        // `DEVICE`.
        assertEquals(box.getCODE(), UserControler.getUser().getUSER_VEHICLEs().get(0).getDEVICE().getD_MARK_CODE());

        // This replaces the signed-in user and `uvId`, so `second` belongs to another account that
        // tries to bind the already-bound box.
        userWithVehicle("13900000004");
        USER_VEHICLE second = VehicleControler.getVehicleById(uvId);
        assertEquals(TaskResult.ERROR, run(new DeviceBindTask(second, box.getCODE())));
        assertEquals("该设备已被其他车辆绑定", error());
    }
}
