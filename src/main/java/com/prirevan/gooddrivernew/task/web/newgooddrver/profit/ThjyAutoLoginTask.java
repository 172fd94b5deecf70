/*
 * Requests an auto-login redirect URL for a phone number from an external HTTPS auth endpoint. It
 * builds a JSON body with fixed app and channel fields, the phone, an entrance and a timestamp in
 * seconds, and adds a signature over those same values. The body is posted as JSON, and
 * data.redirect_url from the reply is stored as a String parse result.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.profit;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddriver.util.MD5Utils;
import com.prirevan.gooddrivernew.task.BaseAppTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ThjyAutoLoginTask extends BaseAppTask {
    private String phone; // 录入电话号码

    public ThjyAutoLoginTask(String phone) {
        super("https://life-api.cars.shengxintech.com/api/auth/autoLogin");
        this.phone = phone;
    }

    @Override
    protected Map<String, String> getHeadExtras() {
        Map<String, String> heads = new HashMap<>();
        heads.put("Content-Type", "application/json");
        return heads;
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_id", "YOUR_APP_ID");
        jsonObject.put("channel_id", "YOUR_CHANNEL_ID");
        jsonObject.put("phone", phone);
        jsonObject.put("entrance", "gasoline/home");
        // Seconds rather than milliseconds: 5,250 ms divided by 1000 gives 5.
        long timestamp = System.currentTimeMillis() / 1000L;
        jsonObject.put("timestamp", timestamp);
        // Lists the fields in alphabetical key order (app_id, channel_id, entrance, phone,
        // timestamp) and then key. It reuses the exact phone and timestamp values placed in the
        // body above.
        String encryptStr = "app_id=YOUR_APP_ID&channel_id=YOUR_CHANNEL_ID&entrance=gasoline/home&phone=" + phone + "&timestamp=" + timestamp + "&key=YOUR_SIGN_KEY";
        String md5Str = MD5Utils.MD5(encryptStr);
        // The digest is upper-cased before it is sent as sign.
        jsonObject.put("sign", md5Str.toUpperCase());

        String s = post(jsonObject.toString());
        if (s != null) {
            JSONObject object = new JSONObject(s);
            // org.json throws JSONException if the reply lacks data or redirect_url, so that case
            // ends in an exception rather than a null return.
            String s1 = object.getJSONObject("data").getString("redirect_url");
            setParseResult(s1);
            return AbsWebTask.TaskResult.SUCCEED;
        }
        return null;
    }
}
