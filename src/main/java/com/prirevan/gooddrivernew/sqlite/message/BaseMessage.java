/*
 * Holds one app message (title, content, links, time, read and hidden flags, display position and
 * an optional validity window) and converts it to and from a flat JSON string. Subclasses report
 * their source through getFrom and extend the protected toJson/fromJson pair; the shown subclasses
 * call super first, so the shared keys are always handled. The static fromJson picks the concrete
 * class from a source code and fills it from the string. updateLocalData copies the local id and
 * read/hidden flags onto a freshly received copy, and isIncludeTime tests a moment against the
 * fromTime/toTime window.
 */
package com.prirevan.gooddrivernew.sqlite.message;

import com.prirevan.gooddriver.db.BaseTableModel;
import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.tools.StringHelper;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMessage extends BaseTableModel
{
    /**
     * Source codes returned by getFrom and accepted by the static fromJson; any other code there
     * yields null.
     */
    public static final int FROM_LOCAL = 1;// 本地
    public static final int FROM_WEB = 2;// 网络
    public static final int FROM_PUSH = 3;// 推送

    /****************** 提示显示位置 BEGIN ******************/
    public static final int SHOW_POSITION_LOADING = -1;// 正在加载中
    /**
     * Position codes stored in whereShow; PushMessage reads them from UPM_SHOW_POSITION and
     * compares them with SHOW_POSITION_POP in its visibility checks.
     */
    public static final int SHOW_POSITION_POP = 0;// 弹窗
    public static final int SHOW_POSITION_INDEX_BOTTOM = 1;// 首页底部消息条
    public static final int SHOW_POSITION_ROUTE_BOTTOM = 2;// 记录底部按钮
    public static final int SHOW_POSITION_VEHICLE_BOTTOM = 3;// 车况底部消息条
    public static final int SHOW_POSITION_USER_BOTTOM = 4;// 用户界面底部消息条

    // 主键
    private int id;

    // 所属用户
    private int U_ID;

    // 所属车辆
    private int UV_ID;

    // 标题
    private String title;

    // 内容
    private String content;

    // 图标地址
    private String iconUrl;

    // 图片地址
    private String imageUrl;

    // 链接地址
    private String linkUrl;

    // 消息时间
    private Date time;

    // 扩展数据
    private String extra;

    // 是否已读
    private boolean isRead = false;

    // 是否隐藏
    private boolean isHidden = false;

    // 远程消息ID
    private String childId;

    // 显示位置
    private int whereShow = SHOW_POSITION_POP;

    /**
     * Start and end of the window checked by isIncludeTime; either may be null to leave that side
     * open.
     */
    private Date fromTime;

    private Date toTime;

    /**
     * Must match the code the static fromJson maps to this class, or a stored message comes back
     * as a different type.
     */
    public abstract int getFrom();

    /**
     * The flags become 1 or 0 so that fromJson can compare them with 1, and the three dates use
     * the same millisecond pattern that fromJson parses; both pairs must stay identical for a
     * round trip. A JSONException skips the remaining puts and is only printed.
     */
    protected void toJson(JSONObject jsonObject)
    {
        try
        {
            jsonObject.put("localId", this.id);

            jsonObject.put("U_ID", this.U_ID);

            jsonObject.put("UV_ID", this.UV_ID);

            jsonObject.put("title", this.title);

            jsonObject.put("content", this.content);

            jsonObject.put("iconUrl", this.iconUrl);

            jsonObject.put("imageUrl", this.imageUrl);

            jsonObject.put("linkUrl", this.linkUrl);

            BaseJson.putTime(jsonObject, "time", this.time, "yyyy-MM-dd HH:mm:ss.SSS");

            jsonObject.put("extra", this.extra);

            jsonObject.put("childId", this.childId);

            jsonObject.put("readState", this.isRead ? 1 : 0);

            jsonObject.put("hiddenState", this.isHidden ? 1 : 0);

            jsonObject.put("whereShow", this.whereShow);

            BaseJson.putTime(jsonObject, "fromTime", this.fromTime, "yyyy-MM-dd HH:mm:ss.SSS");

            BaseJson.putTime(jsonObject, "toTime", this.toTime, "yyyy-MM-dd HH:mm:ss.SSS");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh object, lets the most derived toJson fill it, and returns its text.
     */
    public final String toJson()
    {
        JSONObject jsonObject = new JSONObject();
        toJson(jsonObject);
        return jsonObject.toString();
    }

    /**
     * Numeric fields and flags pass their current value as the fallback to BaseJson.getInt, while
     * strings and dates are replaced outright. A stored readState other than 1, e.g. 2, becomes
     * false.
     */
    protected void fromJson(JSONObject jsonObject)
    {
        this.childId = BaseJson.getString(jsonObject, "childId");

        this.id = BaseJson.getInt(jsonObject, "localId", this.id);

        this.U_ID = BaseJson.getInt(jsonObject, "U_ID", this.U_ID);

        this.UV_ID = BaseJson.getInt(jsonObject, "UV_ID", this.UV_ID);

        this.title = BaseJson.getString(jsonObject, "title");

        this.content = BaseJson.getString(jsonObject, "content");

        this.iconUrl = BaseJson.getString(jsonObject, "iconUrl");

        this.imageUrl = BaseJson.getString(jsonObject, "imageUrl");

        this.linkUrl = BaseJson.getString(jsonObject, "linkUrl");

        this.time = BaseJson.getTime(jsonObject, "time", "yyyy-MM-dd HH:mm:ss.SSS");

        this.extra = BaseJson.getString(jsonObject, "extra");

        this.isRead = BaseJson.getInt(jsonObject, "readState", this.isRead ? 1 : 0) == 1;

        this.isHidden = BaseJson.getInt(jsonObject, "hiddenState", this.isHidden ? 1 : 0) == 1;

        this.whereShow = BaseJson.getInt(jsonObject, "whereShow", this.whereShow);

        this.fromTime = BaseJson.getTime(jsonObject, "fromTime", "yyyy-MM-dd HH:mm:ss.SSS");

        this.toTime = BaseJson.getTime(jsonObject, "toTime", "yyyy-MM-dd HH:mm:ss.SSS");
    }

    /**
     * Fills this instance and returns it. Null input or text that is not a JSON object gives null,
     * and on a parse failure no field has been changed, because parsing happens before fromJson
     * runs.
     */
    public final BaseMessage fromJson(String json)
    {
        if (json == null) return null;

        try
        {
            fromJson(new JSONObject(json));

            return this;
        }
        catch (JSONException e)
        {
            e.printStackTrace();

            return null;
        }
    }

    public boolean isHidden()
    {
        return isHidden;
    }

    public void setHidden(boolean isHidden)
    {
        this.isHidden = isHidden;
    }

    public String getChildId()
    {
        return childId;
    }

    public void setChildId(String childId)
    {
        this.childId = childId;
    }

    public int getLocalId()
    {
        return id;
    }

    public void setLocalId(int id)
    {
        this.id = id;
    }

    public int getU_ID()
    {
        return U_ID;
    }

    public void setU_ID(int u_ID)
    {
        U_ID = u_ID;
    }

    public int getUV_ID()
    {
        return UV_ID;
    }

    public void setUV_ID(int uV_ID)
    {
        UV_ID = uV_ID;
    }

    public boolean isRead()
    {
        return isRead;
    }

    public void setRead(boolean isRead)
    {
        this.isRead = isRead;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getIconUrl()
    {
        return iconUrl;
    }

    /**
     * Package-private, like setImageUrl, setWhereShow, setFromTime and setToTime, so only classes
     * in this package, such as PushMessage while parsing a task, can set these.
     */
    void setIconUrl(String iconUrl)
    {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl()
    {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl)
    {
        this.linkUrl = linkUrl;
    }

    public Date getTime()
    {
        return time;
    }

    public void setTime(Date time)
    {
        this.time = time;
    }

    public String getExtra()
    {
        return extra;
    }

    public void setExtra(String extra)
    {
        this.extra = extra;
    }

    public int getWhereShow()
    {
        return whereShow;
    }

    void setWhereShow(int whereShow)
    {
        this.whereShow = whereShow;
    }

    void setFromTime(Date fromTime)
    {
        this.fromTime = fromTime;
    }

    void setToTime(Date toTime)
    {
        this.toTime = toTime;
    }

    /**
     * Inclusive at both ends, with a null bound leaving that side open. Example: fromTime 10:00
     * and toTime 12:00 accept exactly 12:00 and reject 12:00:00.001. When both bounds are null it
     * returns true without reading time; otherwise time must not be null.
     */
    public final boolean isIncludeTime(Date time)
    {
        if (this.fromTime == null)
        {
            return this.toTime == null || time.getTime() <= this.toTime.getTime();
        }
        else if (this.toTime == null)
        {
            return this.fromTime.getTime() <= time.getTime();
        }
        else
        {
            return this.fromTime.getTime() <= time.getTime() && time.getTime() <= this.toTime.getTime();
        }
    }

    public CharSequence fromContent()
    {
        return StringHelper.formatHtml(getContent());
    }

    /**
     * Takes the local id and the read and hidden flags from the given message, and keeps every
     * other field of this object. A null argument changes nothing.
     */
    public void updateLocalData(BaseMessage message)
    {
        if (message == null) return;
        setLocalId(message.getLocalId());// 本地id

        setRead(message.isRead());// 是否已读
        setHidden(message.isHidden());// 是否隐藏
    }

    /**
     * Maps the source code to LocalMessage, WebMessage or PushMessage and parses the text into the
     * new instance. An unknown code, null text or bad JSON all give null.
     */
    public static BaseMessage fromJson(int from, String json)
    {
        BaseMessage baseMessage = null;
        switch (from)
        {
            case BaseMessage.FROM_LOCAL:
                baseMessage = new LocalMessage();
                break;
            case BaseMessage.FROM_WEB:
                baseMessage = new WebMessage();
                break;
            case BaseMessage.FROM_PUSH:
                baseMessage = new PushMessage();
                break;
        }

        return baseMessage != null ? baseMessage.fromJson(json) : null;
    }
}
