/*
 * Posts a route's power consumption to the node service's RouteServices/AddRouteUseEle endpoint.
 * When the response counts as true, it clears the consumption stored on the local route LR_ID and
 * writes the value onto the server route record R_ID in the local database.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddrivernew.model.route.RouteResultDatabaseOperation;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.model.BaseJsonParam;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteUserEleAddTask extends BaseNodeJsTask {

	private int LR_ID = 0;
	private RouteUseEleParam mRouteUseEleParam = null;

	public RouteUserEleAddTask(int LR_ID, RouteUseEleParam routeUseEleParam) {
		super("RouteServices/AddRouteUseEle");
		this.LR_ID = LR_ID;
		this.mRouteUseEleParam = routeUseEleParam;
	}

	@Override
	protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception {
		// The local record is cleared only after the server accepts the value.
		if (AbsWebResponseResult.isTrue(postData(mRouteUseEleParam.toJson()))) {
			// 更新本地行程
			RouteResultDatabaseOperation.setLocalRouteConsumption(LR_ID, null);
			// 更新服务器行程
			RouteResultDatabaseOperation.setRouteConsumption(mRouteUseEleParam.getR_ID(), mRouteUseEleParam.getR_POWER_CONSUMPTION());
			return AbsWebTask.TaskResult.SUCCEED;
		}
		// Any other response returns null instead of SUCCEED.
		return null;
	}

	/**
	 * Request body holding user, vehicle, server route id and consumption; the setters return this
	 * so they can be chained.
	 */
	public static class RouteUseEleParam extends BaseJsonParam {

		private int U_ID = 0;
		private int UV_ID = 0;
		private long R_ID = 0;
		private String R_POWER_CONSUMPTION = null;

		@Override
		protected void toJson(JSONObject temp) {

			try {
				temp.put("U_ID", U_ID);
				temp.put("UV_ID", UV_ID);
				temp.put("R_ID", R_ID);
				temp.put("R_POWER_CONSUMPTION", R_POWER_CONSUMPTION);
			} catch (JSONException e) {
			}
		}

		public int getU_ID() {
			return U_ID;
		}

		public RouteUseEleParam setU_ID(int u_ID) {
			U_ID = u_ID;
			return this;
		}

		public int getUV_ID() {
			return UV_ID;
		}

		public RouteUseEleParam setUV_ID(int uV_ID) {
			UV_ID = uV_ID;
			return this;
		}

		public long getR_ID() {
			return R_ID;
		}

		public RouteUseEleParam setR_ID(long r_ID) {
			R_ID = r_ID;
			return this;
		}

		public String getR_POWER_CONSUMPTION() {
			return R_POWER_CONSUMPTION;
		}

		public RouteUseEleParam setR_POWER_CONSUMPTION(String r_POWER_CONSUMPTION) {
			R_POWER_CONSUMPTION = r_POWER_CONSUMPTION;
			return this;
		}

	}
}
