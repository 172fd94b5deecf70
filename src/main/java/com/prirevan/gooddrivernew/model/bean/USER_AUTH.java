/*
 * Holds one external login binding for a user, with type, union and open ids, avatar URL and
 * nickname; type 1 is the only named type.
 */
package com.prirevan.gooddrivernew.model.bean;

public class USER_AUTH extends Bean{
	/**
	 * Unset fields keep Java defaults, 0 or null.
	 */
	private int UA_TYPE;	// 1:微信
	private String UA_UNIONID;
	private String UA_OPENID;
	private String UA_HEADIMGURL;
	private String UA_NICKNAME;
	private int U_ID;

    /**
     * Named form of the type value 1 noted on UA_TYPE.
     */
    public static final int UA_TYPE_WEIXIN = 1;

	public int getUA_TYPE() {
		return UA_TYPE;
	}
	public void setUA_TYPE(int uA_TYPE) {
		UA_TYPE = uA_TYPE;
	}
	public String getUA_UNIONID() {
		return UA_UNIONID;
	}
	public void setUA_UNIONID(String uA_UNIONID) {
		UA_UNIONID = uA_UNIONID;
	}
	public String getUA_OPENID() {
		return UA_OPENID;
	}
	public void setUA_OPENID(String uA_OPENID) {
		UA_OPENID = uA_OPENID;
	}
	public String getUA_HEADIMGURL() {
		return UA_HEADIMGURL;
	}
	public void setUA_HEADIMGURL(String uA_HEADIMGURL) {
		UA_HEADIMGURL = uA_HEADIMGURL;
	}
	public String getUA_NICKNAME() {
		return UA_NICKNAME;
	}
	public void setUA_NICKNAME(String uA_NICKNAME) {
		UA_NICKNAME = uA_NICKNAME;
	}
	public int getU_ID() {
		return U_ID;
	}
	public void setU_ID(int u_ID) {
		U_ID = u_ID;
	}
}
