/*
 * Drives the share flow from the earnings home's menu to WeChat and back through Robolectric
 * shadows. shareTo reaches the share dialog and taps a target, the test reads the request handed
 * to WeChat, and replyFromWeChat feeds a response back. One test checks the timeline share and its
 * success toast. The other checks that a WeChat reporting an older SDK level gets only a toast
 * asking for an update.
 */
package com.prirevan.gooddrivernew.ui.fragment.tixian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.ui.fragment.profit.EarningsTestBase;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Share to earn, from the earnings menu: the poster goes to WeChat, and WeChat's reply comes back. */
public class ShareCashOutActivityTest extends EarningsTestBase {

    @Test
    public void sharesThePosterOnWeChat() throws Exception {
        userWithVehicle("13900000171");
        installWeChat();
        shareTo("朋友圈");
        // The request is rebuilt from what was handed to WeChat so its scene and transaction can
        // be checked.
        SendMessageToWX.Req request = new SendMessageToWX.Req(sentToWeChat());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, request.scene);
        assertEquals("一款能挣钱的智能驾驶助手，一边驾驶一边挣钱",
                ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        // Echoing the request's transaction ties this reply to the share that was sent.
        shared.transaction = request.transaction;
        replyFromWeChat(shared);
        assertEquals("分享成功", toast());
    }

    @Test
    public void anOldWeChatIsAskedToUpdate() throws Exception {
        userWithVehicle("13900000172");
        installWeChat(Build.TIMELINE_SUPPORTED_SDK_INT);
        shareTo("微信好友");
        assertEquals("请下载微信最新版本", toast());
        // Nothing was started after the share screen, so the old WeChat was not opened.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** From the earnings menu to the share screen, then the dialog's target. */
    private void shareTo(String target) {
        Activity home = openEarnings();
        home.findViewById(R.id.profit_menu_img).performClick();
        // Clearing the started activities first lets next find the share screen rather than an
        // activity started earlier.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.profit_menu_share).performClick();
        next(ShareCashOutActivity.class).findViewById(R.id.share_tv).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), target);
    }
}
