/*
 * Loads the latest vehicle check reports from the server and writes them to the local check
 * database. The constructor chosen sets the mode. The first constructor fetches the latest report
 * of every type for the vehicle, while the second fetches one report of the given VCRP_TYPE and
 * sets single. In single mode the report is added to the database and carries back its local id.
 * In list mode the vehicle's stored uploaded reports are deleted and replaced by the new list.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddriver.task.web.extra.WebResponseException;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.obd.VehicleCheckReport;
import com.prirevan.gooddrivernew.sqlite.vehicle2.check.CheckDatabaseAgent;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

import java.util.List;

//通过URL获取车辆体检报告
//UserServices/GetLastCheckReportListOfType/{U_ID}/{UV_ID}
//获取最后体检的各类检查项点数据
//UserServices/GetLastCheckReport/{U_ID}/{UV_ID}/{VCRP_TYPE}
//获取最后体检一份指定的检查项点数据
public class VehicleCheckReportLoadTask extends BaseNodeJsTask
{
    private int UV_ID = 0;

    private boolean single = false;

    public VehicleCheckReportLoadTask(USER_VEHICLE vehicle)
    {
        super("UserServices/GetLastCheckReportListOfType/" + vehicle.getU_ID() + "/" + vehicle.getUV_ID());
        UV_ID = vehicle.getUV_ID();
    }

    public VehicleCheckReportLoadTask(USER_VEHICLE vehicle, int VCRP_TYPE)
    {
        super("UserServices/GetLastCheckReport/" + vehicle.getU_ID() + "/" + vehicle.getUV_ID() + "/" + VCRP_TYPE);
        single = true;
        UV_ID = vehicle.getUV_ID();
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception
    {
        if (single)
        {
            try
            {
                String data = getData();
                if (data != null)
                {
                    VehicleCheckReport checkReport = (VehicleCheckReport) new VehicleCheckReport().parseJson(data);
                    if (checkReport != null)
                    {
                        // The id returned by the database insert is put on the report before it is
                        // published, so callers receive the locally stored id.
                        checkReport.setLUVCR_ID(CheckDatabaseAgent.addUploadReport(checkReport));
                        setParseResult(checkReport);
                        return AbsWebTask.TaskResult.SUCCEED;
                    }
                }
            } catch (WebResponseException ex)
            {
                // Only no-record counts as success, with no result published; every other server
                // error is thrown on to the base task.
                if (ex.getError().isNoRecord())
                    return AbsWebTask.TaskResult.SUCCEED;
                throw ex;
            }
        }
        else
        {
            List<VehicleCheckReport> list = BaseJson.parseList(getData(), VehicleCheckReport.class);
            if (list != null)
            {
                // Old rows are deleted only after the list parsed, so a null list leaves the
                // stored reports as they were.
                CheckDatabaseAgent.deleteUploadReport(UV_ID);
                CheckDatabaseAgent.addReportList(list);
                setParseResult(list);
                return AbsWebTask.TaskResult.SUCCEED;
            }
        }
        return null;
    }
}
