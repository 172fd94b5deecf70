/*
 * Holds one message record as a serializable bean with plain getters and setters, and defines a
 * nested JSON mapping for a message value payload. The outer bean does no parsing itself: it keeps
 * the payload as the raw string M_VALUE. The nested M_VALUE type uses BaseJson's fromJson and
 * toJson hooks to copy fixed keys between a JSONObject and its fields. Its CheckResult list is
 * built by handing the "CheckResult" array and the CheckResult class to BaseJson.parseList. All
 * fields are mutable and have no synchronization.
 */
package com.prirevan.gooddrivernew.model.bean;

import com.prirevan.gooddriver.model.BaseJson;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息
 */
public class M_MESSAGE extends Bean implements Serializable {

	/**
	 * Declared explicitly so the serialized form's version does not depend on the hash Java would
	 * otherwise compute from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Static nested, so it holds no reference to an enclosing message and can be built from JSON
	 * alone; the outer field of the same name is a String, and Java keeps field names and type
	 * names apart.
	 */
	public static class M_VALUE extends BaseJson {

		/**
		 * Pairs an int id with a list of strings, mapped through the same BaseJson hooks as its
		 * parent.
		 */
		public static class CheckResult extends BaseJson {

			private int UV_ID = 0;

			private List<String> ListResult = null;

			public int getUV_ID() {
				return UV_ID;
			}

			public List<String> getListResult() {
				return ListResult;
			}

			/**
			 * Reads UV_ID before the array on purpose: a missing or non-array "ListResult" makes
			 * org.json's getJSONArray throw, yet UV_ID is already set. ListResult then keeps its
			 * previous value (null on a fresh object), and the exception is only printed.
			 */
			@Override
			protected void fromJson(JSONObject jsonObject) {
				this.UV_ID = getInt(jsonObject, "UV_ID", UV_ID);
				try {
					this.ListResult = BaseJson.toList(jsonObject.getJSONArray("ListResult"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void toJson(JSONObject jsonObject) {
				try {
					jsonObject.put("UV_ID", this.UV_ID);
					// Skips the key when the list is null, so an object parsed without
					// "ListResult" is written back without it too.
					if (this.ListResult != null)
						jsonObject.put("ListResult", BaseJson.stringList2JsonArray(this.ListResult));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		private int ExpValue = 0;

		private int Gold = 0;

		private int ExpLevel = 0;

		private float ExpLevelRank = 0;

		private float ExpPercent = 0;

		private int TaskUndone = 0;

		private int Title = 0;

		private String TitleMileage = null;

		private String TitleAssess = null;

		private String Ids = null;

		private String R_DAY = null;

		private float Mileage = 0;

		private List<CheckResult> CheckResultList = null;

		public int getExpValue() {
			return ExpValue;
		}

		public int getGold() {
			return Gold;
		}

		public int getExpLevel() {
			return ExpLevel;
		}

		public float getExpLevelRank() {
			return ExpLevelRank;
		}

		public int getTaskUndone() {
			return TaskUndone;
		}

		public int getTitle() {
			return Title;
		}

		public String getTitleMileage() {
			return TitleMileage;
		}

		public String getTitleAssess() {
			return TitleAssess;
		}

		public String getIds() {
			return Ids;
		}

		public float getMileage() {
			return Mileage;
		}

		public List<CheckResult> getCheckResult() {
			return CheckResultList;
		}

		public String getR_DAY() {
			return R_DAY;
		}

		/**
		 * Each numeric read passes the field's current value (0 on a fresh object) as the default
		 * argument, while string reads take none.
		 */
		@Override
		protected void fromJson(JSONObject jsonObject) {
			this.ExpValue = getInt(jsonObject, "ExpValue", ExpValue);
			this.Gold = getInt(jsonObject, "Gold", this.Gold);
			this.ExpLevel = getInt(jsonObject, "ExpLevel", this.ExpLevel);
			this.ExpLevelRank = getFloat(jsonObject, "ExpLevelRank", this.ExpLevelRank);
			this.ExpPercent = getFloat(jsonObject, "ExpPercent", this.ExpPercent);
			this.TaskUndone = getInt(jsonObject, "TaskUndone", this.TaskUndone);
			this.Title = getInt(jsonObject, "Title", this.Title);
			this.TitleMileage = getString(jsonObject, "TitleMileage");
			this.TitleAssess = getString(jsonObject, "TitleAssess");
			this.Ids = getString(jsonObject, "Ids");
			this.R_DAY = getString(jsonObject, "R_DAY");
			this.Mileage = getFloat(jsonObject, "Mileage", this.Mileage);
			// The array is read last: if "CheckResult" is absent, getJSONArray throws after every
			// field above is already assigned, and CheckResultList keeps its previous value, null
			// on a fresh object.
			try {
				this.CheckResultList = BaseJson
						.parseList(jsonObject.getJSONArray("CheckResult"), CheckResult.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void toJson(JSONObject jsonObject) {
			try {
				jsonObject.put("ExpValue", this.ExpValue);
				jsonObject.put("Gold", this.Gold);
				jsonObject.put("ExpLevel", this.ExpLevel);
				// Float fields widen to double when put, so a value of 0.1f is written as
				// 0.10000000149011612 rather than 0.1.
				jsonObject.put("ExpLevelRank", this.ExpLevelRank);
				jsonObject.put("ExpPercent", this.ExpPercent);
				jsonObject.put("TaskUndone", this.TaskUndone);
				jsonObject.put("Title", this.Title);
				// org.json removes a key when it is put with a null value, so null string fields
				// are left out of the output instead of being written as JSON null.
				jsonObject.put("TitleMileage", this.TitleMileage);
				jsonObject.put("TitleAssess", this.TitleAssess);
				jsonObject.put("Ids", this.Ids);
				jsonObject.put("R_DAY", this.R_DAY);
				jsonObject.put("Mileage", this.Mileage);
				// Written with no null check, unlike the list in CheckResult.toJson.
				jsonObject.put("CheckResult", BaseJson.toJsonArray(this.CheckResultList));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	public final static int M_TYPE_403 = 403;

	public final static int M_TYPE_404 = 404;

	public final static int M_TYPE_410 = 410;

	private long MC_ID = 0;

	private long SP_ID = 0;

	private String M_CONTENT = null;

	private long M_ID = 0;

	/**
	 * Back-end read flag; it is stored separately from M_ISREAD_LOCAL, and neither setter changes
	 * the other flag, so the two can disagree.
	 */
	private boolean M_ISREAD = false; // 是否已读

	private long M_RECEIVERID = 0;

	private String M_RECEIVERNAME = null;

	private Date M_SENDTIME = null;

	private String M_TITLE = null;

	/**
	 * Starts at -1, which equals none of the M_TYPE_ constants above, so an unset type cannot
	 * match any of them.
	 */
	private int M_TYPE = -1;

	/**
	 * Raw payload string that this bean never parses; the nested M_VALUE type is a separate class
	 * despite the shared name.
	 */
	private String M_VALUE = null;

	/**
	 * An int, unlike the long ids around it, so it cannot hold values above Integer.MAX_VALUE.
	 */
	private int UV_ID = 0;

	private long U_ID = 0;

	private long S_ID = 0;

	/**
	 * Also starts at -1, but it is independent of M_TYPE; no code here keeps the two in step.
	 */
	private int M_NEW_TYPE = -1;

	/**
	 * 内容
	 * 
	 * @return
	 */
	public String getM_CONTENT() {
		return M_CONTENT;
	}

	/**
	 * 内容
	 * 
	 * @param m_CONTENT
	 */
	public void setM_CONTENT(String m_CONTENT) {
		this.M_CONTENT = m_CONTENT;
	}

	/**
	 * 接收人Id
	 * 
	 * @return
	 */
	public long getM_RECEIVERID() {
		return M_RECEIVERID;
	}

	/**
	 * 接收人Id
	 * 
	 * @param m_RECEIVERID
	 */
	public void setM_RECEIVERID(long m_RECEIVERID) {
		this.M_RECEIVERID = m_RECEIVERID;
	}

	/**
	 * 接收人名称
	 * 
	 * @return
	 */
	public String getM_RECEIVERNAME() {
		return M_RECEIVERNAME;
	}

	/**
	 * 接收人名称
	 * 
	 * @param m_RECEIVERNAME
	 */
	public void setM_RECEIVERNAME(String m_RECEIVERNAME) {
		this.M_RECEIVERNAME = m_RECEIVERNAME;
	}

	/**
	 * 发送日期
	 * 
	 * @return
	 */
	public Date getM_SENDTIME() {
		// Returns the stored Date object itself, so a caller that mutates it also changes this
		// message's send time.
		return M_SENDTIME;
	}

	/**
	 * 发送日期
	 * 
	 * @param m_SENDTIME
	 */
	public void setM_SENDTIME(Date m_SENDTIME) {
		// Keeps the caller's Date object without copying it, so later changes to that object show
		// up here.
		this.M_SENDTIME = m_SENDTIME;
	}

	/**
	 * 标题
	 * 
	 * @return
	 */
	public String getM_TITLE() {
		return M_TITLE;
	}

	/**
	 * 标题
	 * 
	 * @param m_TITLE
	 */
	public void setM_TITLE(String m_TITLE) {
		this.M_TITLE = m_TITLE;
	}

	/**
	 * 信息类别
	 * 
	 * @return
	 */
	public int getM_TYPE() {
		return M_TYPE;
	}

	/**
	 * 信息类别
	 * 
	 * @param m_TYPE
	 */
	public void setM_TYPE(int m_TYPE) {
		this.M_TYPE = m_TYPE;
	}

	/**
	 * 服务的车辆Id
	 * 
	 * @return
	 */
	public int getUV_ID() {
		return UV_ID;
	}

	/**
	 * 服务的车辆Id
	 * 
	 * @param uV_ID
	 */
	public void setUV_ID(int uV_ID) {
		this.UV_ID = uV_ID;
	}

	public long getM_ID() {
		return M_ID;
	}

	public void setM_ID(long m_ID) {
		M_ID = m_ID;
	}

	/**
	 * 信息是否已读(后台同用户的已读)
	 *
	 * @return
	 */
	public boolean getM_ISREAD() {
		return M_ISREAD;
	}

	public void setM_ISREAD(boolean m_ISREAD) {
		M_ISREAD = m_ISREAD;
	}

	public long getU_ID() {
		return U_ID;
	}

	public void setU_ID(long u_ID) {
		U_ID = u_ID;
	}

	public String getM_VALUE() {
		return M_VALUE;
	}

	public void setM_VALUE(String m_VALUE) {
		M_VALUE = m_VALUE;
	}

	/**
	 * Defaults to false on every new bean, whatever M_ISREAD holds.
	 */
	private boolean M_ISREAD_LOCAL = false;

	/**
	 * 信息是否已读(本地已读，app用)
	 *
	 * @return
	 */
	public boolean getM_ISREAD_LOCAL() {
		return this.M_ISREAD_LOCAL;
	}

	public void setM_ISREAD_LOCAL(boolean mISREADLOCAL) {
		M_ISREAD_LOCAL = mISREADLOCAL;
	}

	/*
	 * 在计算员的工作量中调用，行程的状态
	 */
	private int M_SEND_STATUS = 0;

	/**
	 * （在计算员的工作量中使用）行程状态
	 */
	public int getM_SEND_STATUS() {
		return M_SEND_STATUS;
	}

	/**
	 * （在计算员的工作量中使用）行程状态
	 *
	 * @param m_SEND_STATUS
	 */
	public void setM_SEND_STATUS(int m_SEND_STATUS) {
		M_SEND_STATUS = m_SEND_STATUS;
	}

	/**
	 * 计算员ID
	 *
	 * @return
	 */
	public long getS_ID() {
		return this.S_ID;
	}

	public void setS_ID(long sID) {
		this.S_ID = sID;
	}

	/**
	 * @return newType 
	 */
	public int getM_NEW_TYPE() {
		return M_NEW_TYPE;
	}

	/**
	 * @param newType the newType to set
	 */
	public void setM_NEW_TYPE(int newType) {
		M_NEW_TYPE = newType;
	}

	private String U_USERAVATAR;

	private String U_NICKNAME;

	private String SENDER_NAME;

	/**互助消息，用户的头像信息
	 * @return
	 */
	public String getU_USERAVATAR() {
		return U_USERAVATAR;
	}

	public void setU_USERAVATAR(String u_USERAVATAR) {
		U_USERAVATAR = u_USERAVATAR;
	}

	/**
	 * 用户的昵称
	 * @return
	 */
	public String getU_NICKNAME() {
		return U_NICKNAME;
	}

	/**
	 * 设置用户的昵称
	 * @param u_NICKNAME
	 */
	public void setU_NICKNAME(String u_NICKNAME) {
		U_NICKNAME = u_NICKNAME;
	}

	/**
	 * 互助发送人的昵称
	 * @return
	 */
	public String getSENDER_NAME() {
		return SENDER_NAME;
	}

	/**
	 * 设置互助发送人的昵称
	 * @param sENDER_NAME
	 */
	public void setSENDER_NAME(String sENDER_NAME) {
		SENDER_NAME = sENDER_NAME;
	}

	private int R_ID;

	/**
	 * 行为的id
	 * @return
	 */
	public int getR_ID() {
		return R_ID;
	}

	/**
	 * 行为的id
	 * @param r_ID
	 */
	public void setR_ID(int r_ID) {
		R_ID = r_ID;
	}

	private int M_ALL_ROUTE_COUNT;

	public int getM_ALL_ROUTE_COUNT() {
		return M_ALL_ROUTE_COUNT;
	}

	public long getMC_ID() {
		return MC_ID;
	}

	public void setMC_ID(long MC_ID) {
		this.MC_ID = MC_ID;
	}

	public void setM_ALL_ROUTE_COUNT(int m_ALL_ROUTE_COUNT) {
		this.M_ALL_ROUTE_COUNT = m_ALL_ROUTE_COUNT;
	}

	private int M_LIMIT_ROUTE_COUNT;

	public int getM_LIMIT_ROUTE_COUNT() {
		return M_LIMIT_ROUTE_COUNT;
	}

	public void setM_LIMIT_ROUTE_COUNT(int m_LIMIT_ROUTE_COUNT) {
		this.M_LIMIT_ROUTE_COUNT = m_LIMIT_ROUTE_COUNT;
	}

	public long getSP_ID() {
		return SP_ID;
	}

	public void setSP_ID(long SP_ID) {
		this.SP_ID = SP_ID;
	}
}
