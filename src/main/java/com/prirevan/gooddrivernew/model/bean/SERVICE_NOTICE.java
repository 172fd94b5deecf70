/*
 * Holds one notice record as plain fields with getters and setters, plus a few derived checks. The
 * like state is kept in two places: getLikeState and setLikeState work on the text in LEXTRA,
 * while isRead reads the integer LSTATE, so the two fields stay in step only if callers update
 * both. isRead combines VIEW_TIME and LSTATE and ignores STATE. getServiceCouponIds is a stateless
 * helper that turns comma-separated text into a long array, or null when any part does not parse.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.io.Serializable;
import java.util.Date;

public class SERVICE_NOTICE extends Bean implements Serializable {

	/**
	 * Like-state codes stored in LSTATE and, as decimal text, in LEXTRA; 0 is also what
	 * getLikeState falls back to when LEXTRA is null or unparsable.
	 */
	public static final int L_LIKE_STATE_UNDO = -1;
	public static final int L_LIKE_STATE_UNKNOWN = 0;
	public static final int L_LIKE_STATE_DONE = 1;

	/**
	 * Values for STATE; isRead does not look at STATE.
	 */
	public static final int STATE_UNREAD = 0;
	public static final int STATE_READ = 1;

	/**
	 * Single-bit masks meant to be OR-combined into an int flag word.
	 */
	public static final int FLAG_LOADING_LIKE = 1 << 0;
	public static final int FLAG_ADDING_LIKE = 1 << 1;

	public static final int FLAG_LOADING_LINK = 1 << 0;
	public static final int FLAG_MARK_READ = 1 << 2;

	/**
	 * Notice type codes that TYPE may hold.
	 */
	public static final int TYPE_SERVICE_NOTICE_0 = 0;
	public static final int TYPE_SERVICE_NOTICE_274 = 274;
	public static final int TYPE_SERVICE_NOTICE_281 = 281;
	public static final int TYPE_SERVICE_NOTICE_259 = 259;
	public static final int TYPE_SERVICE_NOTICE_260 = 260;
	public static final int TYPE_SERVICE_NOTICE_269 = 269;
	public static final int TYPE_SERVICE_NOTICE_197 = 197;
	public static final int TYPE_SERVICE_NOTICE_198 = 198;
	public static final int TYPE_SERVICE_NOTICE_279 = 279;


	private long ID = 0;
	private long DOMAIN_ID = 0;
	private int TYPE = 0;
	private String TITLE = null;
	private String SUB_TITLE = null;
	private String CONTENT = null;
	private String IMG = null;
	private String URL = null;
	private Date SEND_TIME = null;
	private long SP_ID = 0;
	private int U_ID = 0;
	private long MB_ID = 0;
	private Date VIEW_TIME = null;
	/**
	 * STATE starts as STATE_READ, so a notice built without setting STATE reports read through
	 * getSTATE.
	 */
	private int STATE = STATE_READ;
	private int SN_LEVEL = 0;
	private long SENDER = 0;// 消息发送者
	private String FD_NAME;
	private String FD_HEAD_PIC;
	private String HX;
	private String FD_MOBILEPHONE;
	/**
	 * Starts unknown; isRead reads this field, while getLikeState reads LEXTRA instead.
	 */
	private int LSTATE = L_LIKE_STATE_UNKNOWN;
	private String LEXTRA = null;



	/**
	 * Parses LEXTRA as an int and returns it as is: "1" gives L_LIKE_STATE_DONE, "-1" gives
	 * L_LIKE_STATE_UNDO, but "7" also returns 7, since the result is not checked against the three
	 * constants; null or text such as "abc" gives L_LIKE_STATE_UNKNOWN.
	 */
	public int getLikeState( ) {
		String lextra = this.LEXTRA ;
		if(lextra != null){
			try {
				return Integer.parseInt(lextra);
			} catch (Exception e) {
				// 无法解析时视为未知状态
			}
		}

		return L_LIKE_STATE_UNKNOWN;
	}

	public void setLikeState(int LSTATE) {
		// Writes decimal text so getLikeState can parse it back, e.g. -1 becomes "-1"; the
		// parameter shadows the LSTATE field, and the field itself is left unchanged.
		LEXTRA = "" + LSTATE ;
	}

	public boolean isRead( ){
		// True when a view time exists or LSTATE is DONE, so a notice with STATE_UNREAD but a
		// VIEW_TIME still counts as read.
		if(getVIEW_TIME() != null || getLSTATE() == L_LIKE_STATE_DONE){
			return true ;
		}
		return false ;
	}

	public SERVICE_NOTICE() {
		super();
	}

	public long getID() {
		return ID;
	}

	public void setID(long ID) {
		this.ID = ID;
	}

	public long getDOMAIN_ID() {
		return DOMAIN_ID;
	}

	public void setDOMAIN_ID(long DOMAIN_ID) {
		this.DOMAIN_ID = DOMAIN_ID;
	}

	public int getTYPE() {
		return TYPE;
	}

	public void setTYPE(int TYPE) {
		this.TYPE = TYPE;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String TITLE) {
		this.TITLE = TITLE;
	}

	public String getSUB_TITLE() {
		return SUB_TITLE;
	}

	public void setSUB_TITLE(String SUB_TITLE) {
		this.SUB_TITLE = SUB_TITLE;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public void setCONTENT(String CONTENT) {
		this.CONTENT = CONTENT;
	}

	public String getIMG() {
		return IMG;
	}

	public void setIMG(String IMG) {
		this.IMG = IMG;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public Date getSEND_TIME() {
		return SEND_TIME;
	}

	public void setSEND_TIME(Date SEND_TIME) {
		this.SEND_TIME = SEND_TIME;
	}

	public long getSP_ID() {
		return SP_ID;
	}

	public void setSP_ID(long SP_ID) {
		this.SP_ID = SP_ID;
	}

	/**
	 * The int field is widened to long on return, while the setter takes an int.
	 */
	public long getU_ID() {
		return U_ID;
	}

	public void setU_ID(int U_ID) {
		this.U_ID = U_ID;
	}

	public long getMB_ID() {
		return MB_ID;
	}

	public void setMB_ID(long MB_ID) {
		this.MB_ID = MB_ID;
	}

	public Date getVIEW_TIME() {
		return VIEW_TIME;
	}

	public void setVIEW_TIME(Date VIEW_TIME) {
		this.VIEW_TIME = VIEW_TIME;
	}

	public int getSTATE() {
		return STATE;
	}

	public void setSTATE(int STATE) {
		this.STATE = STATE;
	}

	public int getSN_LEVEL() {
		return SN_LEVEL;
	}

	public void setSN_LEVEL(int SN_LEVEL) {
		this.SN_LEVEL = SN_LEVEL;
	}

	public long getSENDER() {
		return SENDER;
	}

	public void setSENDER(long SENDER) {
		this.SENDER = SENDER;
	}

	public String getFD_NAME() {
		return FD_NAME;
	}

	public void setFD_NAME(String FD_NAME) {
		this.FD_NAME = FD_NAME;
	}

	public String getFD_HEAD_PIC() {
		return FD_HEAD_PIC;
	}

	public void setFD_HEAD_PIC(String FD_HEAD_PIC) {
		this.FD_HEAD_PIC = FD_HEAD_PIC;
	}

	public String getHX() {
		return HX;
	}

	public void setHX(String HX) {
		this.HX = HX;
	}

	public String getFD_MOBILEPHONE() {
		return FD_MOBILEPHONE;
	}

	public void setFD_MOBILEPHONE(String FD_MOBILEPHONE) {
		this.FD_MOBILEPHONE = FD_MOBILEPHONE;
	}

	public int getLSTATE() {
		return LSTATE;
	}

	public void setLSTATE(int LSTATE) {
		this.LSTATE = LSTATE;
	}

	public String getLEXTRA() {
		return LEXTRA;
	}

	public void setLEXTRA(String LEXTRA) {
		this.LEXTRA = LEXTRA;
	}

	/**
	 * 解析以逗号分隔的id列表
	 * @param carId
	 * @return null：为空或格式错误 否则：解析出的id数组
	 */
	public static long[] getServiceCouponIds(String carId) {
		// Examples: "12,34" gives [12, 34]; "12,34," also gives [12, 34], since split drops
		// trailing empty parts; "", "12,,34" and "12, 34" each give null, because an empty part or
		// " 34" fails Long.parseLong.
		long[] vehicleIds = null;
		try {

			if(carId == null)  {
				return null;
			}

			String[] vehicleIdStrs = carId.split(",");

			vehicleIds = new long[vehicleIdStrs.length];
			for (int i = 0; i < vehicleIdStrs.length; i++) {
				vehicleIds[i] = Long.parseLong(vehicleIdStrs[i]);
			}
		}catch(Exception e) {
			// Any parse failure discards the partly filled array, so callers see either every id
			// or null.
			return null;
		}
		return vehicleIds;
	}

}
