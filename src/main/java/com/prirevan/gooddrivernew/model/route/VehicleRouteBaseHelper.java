/*
 * Abstract VehicleBaseHelper subclass whose only addition is the ROUTE table name.
 */
package com.prirevan.gooddrivernew.model.route;

import com.prirevan.gooddrivernew.sqlite.vehicle.VehicleBaseHelper;

/**
 * 行程基本表
 *
 */
public abstract class VehicleRouteBaseHelper extends VehicleBaseHelper {
    public static final String TABLE_ROUTE = "ROUTE";
}
