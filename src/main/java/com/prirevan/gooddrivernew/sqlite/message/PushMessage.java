/*
 * Push message that adds a background image and a close time to the shared fields. fromTask builds
 * one from a server task object with UPM_ keys. The JSON hooks store it with bgUrl and closeTime
 * added, and updateLocalData carries closeTime over as well. isPop and isShow decide visibility
 * from the background, the display position and closeTime; markShow stamps closeTime, so a popup
 * stops qualifying and a non-popup waits seven days.
 */
package com.prirevan.gooddrivernew.sqlite.message;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage extends BaseMessage
{
    // 弹窗背景地址并不能说明此弹窗是否有效，需要结合closeTime，详见isShow，isPop
    private String bgUrl = null;

    /**
     * Null until markShow runs or a stored value is loaded.
     */
    private Date closeTime = null;

    /**
     * <pre>
     * UPM_TITLE                           标题
     * UPM_CONTENT                         内容
     * UPM_ICON_URL                        图标URL
     * UPM_ADD_TIME                        发送时间
     * UPM_IMAGE_URL                       图片URL
     * UPM_LINK_URL                        链接地址
     * UPM_EXT                             扩展属性
     * UPM_BACKGROUND_URL                  背景图像URL
     *
     * UPM_SHOW_POSITION                   消息显示位置：0：弹窗；1：首页消息条；2：记录消息条；
     * -1：加载界面；3：车况消息条；4：用户界面消息条
     * UPM_START_TIME                      消息开始时间
     * UPM_END_TIME                        消息结束时间
     * </pre>
     */
    public static PushMessage fromTask(JSONObject jsonObject)
    {
        if (jsonObject == null) return null;

        PushMessage pushMessage = new PushMessage();

        pushMessage._fromTaskJson(jsonObject);

        return pushMessage;
    }

    /**
     * A missing UPM_ADD_TIME, UPM_START_TIME or UPM_END_TIME becomes the parse moment, so with no
     * end time isIncludeTime rejects any later moment. The read flag is reset, and childId is the
     * decimal text of UPM_ID, "0" when the key is absent.
     */
    private void _fromTaskJson(JSONObject jsonObject)
    {
        // 标题
        setTitle(BaseJson.getString(jsonObject, "UPM_TITLE"));
        // 内容
        setContent(BaseJson.getString(jsonObject, "UPM_CONTENT"));
        // 图标地址
        setIconUrl(BaseJson.getString(jsonObject, "UPM_ICON_URL"));
        // 消息时间
        Date date = BaseJson.getTime(jsonObject, "UPM_ADD_TIME");
        setTime(date == null ? new Date() : date);
        // 图片地址
        setImageUrl(BaseJson.getString(jsonObject, "UPM_IMAGE_URL"));
        // 链接地址
        setLinkUrl(BaseJson.getString(jsonObject, "UPM_LINK_URL"));
        // 扩展数据
        setExtra(BaseJson.getString(jsonObject, "UPM_EXT"));
        // 背景图像URL
        bgUrl = BaseJson.getString(jsonObject, "UPM_BACKGROUND_URL");
        // 读取状态
        setRead(false);
        // 远程ID
        setChildId("" + BaseJson.getInt(jsonObject, "UPM_ID", 0));
        // 显示位置
        setWhereShow(BaseJson.getInt(jsonObject, "UPM_SHOW_POSITION", SHOW_POSITION_POP));

        date = BaseJson.getTime(jsonObject, "UPM_START_TIME");
        setFromTime(date == null ? new Date() : date);

        date = BaseJson.getTime(jsonObject, "UPM_END_TIME");
        setToTime(date == null ? new Date() : date);

        // upmId and upmToken are set only here and are not among the keys that toJson writes.
        upmId = BaseJson.getInt(jsonObject, "UPM_ID", 0);
        upmToken = BaseJson.getString(jsonObject, "UPM_TOKEN");
    }

    private String upmToken = null;
    private int upmId = 0;

    public String getUpmToken()
    {
        return upmToken;
    }

    public int getUpmId()
    {
        return upmId;
    }

    @Override
    public int getFrom()
    {
        return FROM_PUSH;
    }

    @Override
    protected void fromJson(JSONObject jsonObject)
    {
        super.fromJson(jsonObject);

        this.bgUrl = BaseJson.getString(jsonObject, "bgUrl");
        this.closeTime = BaseJson.getTime(jsonObject, "closeTime", "yyyy-MM-dd HH:mm:ss.SSS");
    }

    @Override
    protected void toJson(JSONObject jsonObject)
    {
        super.toJson(jsonObject);

        try
        {
            jsonObject.put("bgUrl", this.bgUrl);
            BaseJson.putTime(jsonObject, "closeTime", this.closeTime, "yyyy-MM-dd HH:mm:ss.SSS");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public boolean isPop()
    {
        // True only for an unclosed popup with a background; after markShow sets closeTime it
        // stays false.
        return bgUrl != null && closeTime == null && getWhereShow() == SHOW_POSITION_POP;
    }

    /**
     * True for a non-popup position with a background that was never closed, or closed at least
     * 604800000 ms (7 × 24 × 3600 × 1000, seven days) ago. Because of Math.abs, a closeTime seven
     * or more days in the future also passes.
     */
    public boolean isShow()
    {
        // 关闭后7天再次显示
        return (bgUrl != null && getWhereShow() != SHOW_POSITION_POP && (closeTime == null || Math.abs(System.currentTimeMillis() - closeTime.getTime()) >= 604800000L));
    }

    public String getBackgroundUrl()
    {
        return bgUrl;
    }

    public void setBackgroundUrl(String backgroundUrl)
    {
        this.bgUrl = backgroundUrl;
    }

    /**
     * Records the current time as closeTime; isPop then turns false and isShow waits seven days.
     */
    public void markShow()
    {
        this.closeTime = new Date();
    }

    /**
     * Also copies closeTime when the other message is a PushMessage, so this copy keeps the closed
     * state.
     */
    @Override
    public void updateLocalData(BaseMessage message)
    {
        super.updateLocalData(message);

        if (message instanceof PushMessage)
        {
            PushMessage pushMessage = (PushMessage) message;

            this.closeTime = pushMessage.closeTime;
        }
    }
}
