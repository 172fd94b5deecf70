/*
 * Wraps a VehicleCheckReport as the model type the report table works with; get() returns it.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle2.check;

import com.prirevan.gooddriver.db.BaseTableModelAgent;
import com.prirevan.gooddrivernew.obd.VehicleCheckReport;

class VehicleCheckReportAgent extends BaseTableModelAgent<VehicleCheckReport> {

    VehicleCheckReportAgent(VehicleCheckReport t) {
        super(t);
    }

}
