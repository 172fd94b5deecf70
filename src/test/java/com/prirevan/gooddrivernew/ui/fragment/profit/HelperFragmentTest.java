/*
 * Opens help from the earnings tab after mainScreen() and checks it in order. First the header
 * with the signed-in name, account and version, then the FAQ list and one answer, then the log
 * upload and settings sync replies, and last the support phone intent. The upload and sync replies
 * show in dialogs read through message(), so each check waits after its click until the matching
 * text appears.
 */
package com.prirevan.gooddrivernew.ui.fragment.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.ui.MainFragmentActivity;
import com.prirevan.gooddrivernew.ui.SignedInTestBase;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Help, from the earnings tab: who is signed in, FAQ and answer, log upload, settings sync, support. */
public class HelperFragmentTest extends SignedInTestBase {

    /**
     * Returns the text of the latest dialog's whole window, as texts() joins it.
     */
    private static String message() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void showsTheFaqAndUploadsSyncsAndCalls() {
        MainFragmentActivity main = mainScreen();
        main.findViewById(R.id.layout_main_tab_profit_fl).performClick();
        idle(500);
        main.findViewById(R.id.profit_helper_img).performClick();
        Activity help = next(VehicleCommonActivity.class);
        ListView faq = help.findViewById(R.id.help_ques_lv);
        // Waits until the list holds three questions.
        waitFor("the questions", () -> faq.getAdapter().getCount() == 3);
        String page = texts(help.getWindow().getDecorView());
        assertTrue(page, page.contains("Hi，" + UserControler.getUser().getName()));
        assertTrue(page, page.contains("账号：" + mobile));
        assertTrue(page, page.contains("APP版本：V1.0"));
        assertEquals(View.GONE, help.findViewById(R.id.setting_help_qq_add_tv).getVisibility()); // no QQ app

        // Lets the list lay out its rows before the first one is clicked, since getChildAt needs
        // them.
        idle(500);
        faq.getChildAt(0).performClick();
        Activity answer = next(VehicleCommonActivity.class);
        // The answer opens in a new VehicleCommonActivity, with the first question's title at the
        // start of its text.
        waitFor("the answer", () -> texts(answer.getWindow().getDecorView()).contains("扫描盒子背面的二维码"));
        assertTrue(texts(answer.getWindow().getDecorView()).startsWith("如何绑定盒子？\n"));

        help.findViewById(R.id.setting_help_log_tv).performClick();
        // Either reply passes: one when logs were uploaded, the other when there were none left to
        // upload.
        waitFor("the log upload", () -> message().contains("日志上传成功") || message().contains("没有更多日志"));
        help.findViewById(R.id.setting_help_sync_tv).performClick();
        waitFor("the sync", () -> message().contains("同步设置信息成功"));

        help.findViewById(R.id.setting_help_call_tv).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        // The support call is an intent whose data is the tel: number.
        assertEquals("tel:4000000000", call.getDataString());
    }
}
