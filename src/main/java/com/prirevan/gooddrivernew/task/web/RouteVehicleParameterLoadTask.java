/*
 * Loads the vehicle parameters of server route R_ID from a path ending in that id. When the
 * response parses into an object, it saves the raw JSON text against R_ID in the local database
 * and hands the parsed object to setParseResult.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.model.bean.ROUTE_VEHICLE_PARAMETER;
import com.prirevan.gooddrivernew.model.route.RouteResultDatabaseOperation;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

public class RouteVehicleParameterLoadTask extends BaseNodeJsTask {

	private long R_ID = 0;

	public RouteVehicleParameterLoadTask(long R_ID) {
		super("RouteServices/GetRouteVehicleParameter/" + R_ID);
		this.R_ID = R_ID;
	}

	@Override
	protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception {
		String data = getData();
		ROUTE_VEHICLE_PARAMETER routeVehicleParameter = BaseControler.getObject(data, ROUTE_VEHICLE_PARAMETER.class);
		if(routeVehicleParameter != null){
			// The raw response string is stored, not the parsed object.
			RouteResultDatabaseOperation.setVehicleParameter(R_ID, data);
		
			setParseResult(routeVehicleParameter);
			return AbsWebTask.TaskResult.SUCCEED;
		}
		return null;
	}

}
