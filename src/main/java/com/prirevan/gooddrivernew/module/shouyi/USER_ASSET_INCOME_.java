/*
 * Holds one member's asset, green-coin and income figures and moves them to and from a JSONObject
 * through the BaseJson hooks fromJson and toJson. fromJson reads each key into the field of the
 * same name, and toJson writes the same keys back. A key added to one method must also be added to
 * the other, or it will not survive a parse and re-serialise cycle. Dates go through the inherited
 * getTime and putTime instead of plain reads and puts. Two helpers at the end report whether the
 * car registration and driving licence image IDs are present.
 */
package com.prirevan.gooddrivernew.module.shouyi;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class USER_ASSET_INCOME_ extends BaseJson {
	
	/**
	 * 会员ID
	 */
	private int U_ID;

	/**
	 * 上次固定资产
	 */
	private int UAI_ASSET_PREV;
	
	/**
	 * 固定资产合计
	 */
	private int UAI_ASSET_SUM;
	
	/**
	 * 身份
	 */
	private int UAI_ASSET_IDENTITY;
	
	/**
	 * 固定资产
	 */
	private int UAI_ASSET_FIXED;
	
	/**
	 * 安全
	 */
	private int UAI_ASSET_SAFETY;
	
	/**
	 * 车辆
	 */
	private int UAI_ASSET_CAR;
	
	/**
	 * 偏好
	 */
	private int UAI_ASSET_PREFERENCE;
	
	/**
	 * 固定资产更新时间
	 */
	private Date UAI_ASSET_TIME;
	
	/**
	 * 累计绿币 
	 */
	private int UAI_COIN_SUM;
	
	/**
	 * 绿币更新时间 
	 */
	private Date UAI_COIN_TIME;
	
	/**
	 * 收入合计
	 */
	private float UAI_INCOME_SUM;
	
	/**
	 * 收入时间 
	 */
	private Date UAI_INCOME_TIME;
	
	/**
	 * 身份证图片ID
	 */
	private String UAI_DATA_ID_MAN;
	
	/**
	 * 车辆登记证图片ID 
	 */
	private String UAI_DATA_ID_CAR;
	
	/**
	 * 驾驶证图片ID 
	 */
	private String UAI_DATA_ID_DRIVING;
	
	/**
	 * 添加时间 
	 */
	private Date UAI_ADD_TIME;
	
	/**
	 * 上次收入
	 */
	private float UAI_INCOME_PREV;
	
	/**
	 * 超过百分比
	 */
	private int UAI_OVER_PERCENT;
	

	@Override
	protected void fromJson(JSONObject jsonObject) {
		// Each int, float and String read passes the field's current value as the third argument,
		// so on a freshly built object the values handed in are 0, 0f or null.
		this.U_ID = this.getInt(jsonObject, "U_ID", this.U_ID);
		this.UAI_ASSET_PREV = this.getInt(jsonObject, "UAI_ASSET_PREV", this.UAI_ASSET_PREV);
		this.UAI_ASSET_SUM = this.getInt(jsonObject, "UAI_ASSET_SUM", this.UAI_ASSET_SUM);
		this.UAI_ASSET_IDENTITY = this.getInt(jsonObject, "UAI_ASSET_IDENTITY", this.UAI_ASSET_IDENTITY);
		this.UAI_ASSET_FIXED = this.getInt(jsonObject, "UAI_ASSET_FIXED", this.UAI_ASSET_FIXED);
		this.UAI_ASSET_SAFETY = this.getInt(jsonObject, "UAI_ASSET_SAFETY", this.UAI_ASSET_SAFETY);
		this.UAI_ASSET_CAR = this.getInt(jsonObject, "UAI_ASSET_CAR", this.UAI_ASSET_CAR);
		this.UAI_ASSET_PREFERENCE = this.getInt(jsonObject, "UAI_ASSET_PREFERENCE", this.UAI_ASSET_PREFERENCE);
		// Unlike the other reads, the four Date reads pass no current value, so each of these
		// fields is set purely from what getTime returns for its key.
		this.UAI_ASSET_TIME = this.getTime(jsonObject, "UAI_ASSET_TIME");
		this.UAI_COIN_TIME = this.getTime(jsonObject, "UAI_COIN_TIME");
		this.UAI_INCOME_TIME = this.getTime(jsonObject, "UAI_INCOME_TIME");
		this.UAI_ADD_TIME = this.getTime(jsonObject, "UAI_ADD_TIME");
		this.UAI_COIN_SUM = this.getInt(jsonObject, "UAI_COIN_SUM", this.UAI_COIN_SUM);
		// UAI_INCOME_SUM and UAI_INCOME_PREV are floats and keep a fractional part, unlike the int
		// asset and coin figures.
		this.UAI_INCOME_SUM = this.getFloat(jsonObject, "UAI_INCOME_SUM", this.UAI_INCOME_SUM);
		this.UAI_DATA_ID_MAN = this.getString(jsonObject, "UAI_DATA_ID_MAN", this.UAI_DATA_ID_MAN);
		this.UAI_DATA_ID_CAR = this.getString(jsonObject, "UAI_DATA_ID_CAR", this.UAI_DATA_ID_CAR);
		this.UAI_DATA_ID_DRIVING = this.getString(jsonObject, "UAI_DATA_ID_DRIVING", this.UAI_DATA_ID_DRIVING);
		this.UAI_INCOME_PREV = this.getFloat(jsonObject, "UAI_INCOME_PREV", this.UAI_INCOME_PREV);
		this.UAI_OVER_PERCENT = this.getInt(jsonObject, "UAI_OVER_PERCENT", this.UAI_OVER_PERCENT);
	}
	

	@Override
	protected void toJson(JSONObject jsonObject) {

        // All puts share one try, so the first JSONException skips every later key, including the
        // four times written at the end. One example is a NaN or infinite income float, which
        // org.json rejects.
        try {
            jsonObject.put("U_ID", this.U_ID);
            jsonObject.put("UAI_ASSET_PREV", this.UAI_ASSET_PREV);
            jsonObject.put("UAI_ASSET_SUM", this.UAI_ASSET_SUM);
            jsonObject.put("UAI_ASSET_IDENTITY", this.UAI_ASSET_IDENTITY);
            jsonObject.put("UAI_ASSET_FIXED", this.UAI_ASSET_FIXED);
            jsonObject.put("UAI_ASSET_SAFETY", this.UAI_ASSET_SAFETY);
            jsonObject.put("UAI_ASSET_CAR", this.UAI_ASSET_CAR);
            jsonObject.put("UAI_ASSET_PREFERENCE", this.UAI_ASSET_PREFERENCE);
            jsonObject.put("UAI_COIN_SUM", this.UAI_COIN_SUM);
            jsonObject.put("UAI_INCOME_SUM", this.UAI_INCOME_SUM);
            // Under org.json, putting a null value removes the key instead of storing null, so an
            // image ID that was never set leaves no matching UAI_DATA_ID_* key in the output.
            jsonObject.put("UAI_DATA_ID_MAN", this.UAI_DATA_ID_MAN);
            jsonObject.put("UAI_DATA_ID_CAR", this.UAI_DATA_ID_CAR);
            jsonObject.put("UAI_DATA_ID_DRIVING", this.UAI_DATA_ID_DRIVING);
            

            jsonObject.put("UAI_INCOME_PREV", this.UAI_INCOME_PREV);
            jsonObject.put("UAI_OVER_PERCENT", this.UAI_OVER_PERCENT);  

            // The dates are written last and through putTime, the counterpart of the getTime reads
            // in fromJson, rather than with a raw put.
            this.putTime(jsonObject, "UAI_ASSET_TIME", this.UAI_ASSET_TIME);
            this.putTime(jsonObject, "UAI_COIN_TIME", this.UAI_COIN_TIME);
            this.putTime(jsonObject, "UAI_INCOME_TIME", this.UAI_INCOME_TIME);
            this.putTime(jsonObject, "UAI_ADD_TIME", this.UAI_ADD_TIME);
            
        } catch (JSONException e) {

            // The exception is only printed and toJson returns normally, so a caller cannot tell a
            // complete object from a partly filled one.
            e.printStackTrace();
        }
	}




	public int getUAI_OVER_PERCENT() {
		return UAI_OVER_PERCENT;
	}


	/**
	 * The percentage is stored as received with no range check, so values below 0 or above 100
	 * pass through unchanged.
	 */
	public void setUAI_OVER_PERCENT(int uAI_OVER_PERCENT) {
		UAI_OVER_PERCENT = uAI_OVER_PERCENT;
	}


	public int getU_ID() {
		return U_ID;
	}


	public void setU_ID(int u_ID) {
		U_ID = u_ID;
	}


	public int getUAI_ASSET_PREV() {
		return UAI_ASSET_PREV;
	}


	public void setUAI_ASSET_PREV(int uAI_ASSET_PREV) {
		UAI_ASSET_PREV = uAI_ASSET_PREV;
	}


	public int getUAI_ASSET_SUM() {
		return UAI_ASSET_SUM;
	}


	public void setUAI_ASSET_SUM(int uAI_ASSET_SUM) {
		UAI_ASSET_SUM = uAI_ASSET_SUM;
	}


	public int getUAI_ASSET_IDENTITY() {
		return UAI_ASSET_IDENTITY;
	}


	public void setUAI_ASSET_IDENTITY(int uAI_ASSET_IDENTITY) {
		UAI_ASSET_IDENTITY = uAI_ASSET_IDENTITY;
	}


	public int getUAI_ASSET_FIXED() {
		return UAI_ASSET_FIXED;
	}


	public void setUAI_ASSET_FIXED(int uAI_ASSET_FIXED) {
		UAI_ASSET_FIXED = uAI_ASSET_FIXED;
	}


	public int getUAI_ASSET_SAFETY() {
		return UAI_ASSET_SAFETY;
	}


	public void setUAI_ASSET_SAFETY(int uAI_ASSET_SAFETY) {
		UAI_ASSET_SAFETY = uAI_ASSET_SAFETY;
	}


	public int getUAI_ASSET_CAR() {
		return UAI_ASSET_CAR;
	}


	public void setUAI_ASSET_CAR(int uAI_ASSET_CAR) {
		UAI_ASSET_CAR = uAI_ASSET_CAR;
	}


	public int getUAI_ASSET_PREFERENCE() {
		return UAI_ASSET_PREFERENCE;
	}


	public void setUAI_ASSET_PREFERENCE(int uAI_ASSET_PREFERENCE) {
		UAI_ASSET_PREFERENCE = uAI_ASSET_PREFERENCE;
	}


	public Date getUAI_ASSET_TIME() {
		return UAI_ASSET_TIME;
	}


	public void setUAI_ASSET_TIME(Date uAI_ASSET_TIME) {
		UAI_ASSET_TIME = uAI_ASSET_TIME;
	}


	public int getUAI_COIN_SUM() {
		return UAI_COIN_SUM;
	}


	public void setUAI_COIN_SUM(int uAI_COIN_SUM) {
		UAI_COIN_SUM = uAI_COIN_SUM;
	}


	public Date getUAI_COIN_TIME() {
		return UAI_COIN_TIME;
	}


	public void setUAI_COIN_TIME(Date uAI_COIN_TIME) {
		UAI_COIN_TIME = uAI_COIN_TIME;
	}


	public float getUAI_INCOME_SUM() {
		return UAI_INCOME_SUM;
	}


	public void setUAI_INCOME_SUM(float uAI_INCOME_SUM) {
		UAI_INCOME_SUM = uAI_INCOME_SUM;
	}


	public Date getUAI_INCOME_TIME() {
		return UAI_INCOME_TIME;
	}


	public void setUAI_INCOME_TIME(Date uAI_INCOME_TIME) {
		UAI_INCOME_TIME = uAI_INCOME_TIME;
	}


	public String getUAI_DATA_ID_MAN() {
		return UAI_DATA_ID_MAN;
	}


	public void setUAI_DATA_ID_MAN(String uAI_DATA_ID_MAN) {
		UAI_DATA_ID_MAN = uAI_DATA_ID_MAN;
	}


	public String getUAI_DATA_ID_CAR() {
		return UAI_DATA_ID_CAR;
	}


	public void setUAI_DATA_ID_CAR(String uAI_DATA_ID_CAR) {
		UAI_DATA_ID_CAR = uAI_DATA_ID_CAR;
	}


	public String getUAI_DATA_ID_DRIVING() {
		return UAI_DATA_ID_DRIVING;
	}


	public void setUAI_DATA_ID_DRIVING(String uAI_DATA_ID_DRIVING) {
		UAI_DATA_ID_DRIVING = uAI_DATA_ID_DRIVING;
	}


	public Date getUAI_ADD_TIME() {
		return UAI_ADD_TIME;
	}


	public void setUAI_ADD_TIME(Date uAI_ADD_TIME) {
		UAI_ADD_TIME = uAI_ADD_TIME;
	}


	public float getUAI_INCOME_PREV() {
		return UAI_INCOME_PREV;
	}


	public void setUAI_INCOME_PREV(float uAI_INCOME_PREV) {
		this.UAI_INCOME_PREV = uAI_INCOME_PREV;
	}

    /**
     * 是否上传了车辆登记证信息
     */
    public boolean isUploadCarLicense(){
        // The registration document counts as uploaded whenever its ID is non-null; an empty
        // string still returns true, and only null returns false.
        return getUAI_DATA_ID_CAR() != null;
    }

    /**
     * 是否上传了驾驶证信息
     */
    public boolean isUploadDriverLicense(){
        // Applies the same rule to the driving licence image ID: any non-null value, even an empty
        // one, means uploaded.
        return getUAI_DATA_ID_DRIVING() != null;
    }
	
}
