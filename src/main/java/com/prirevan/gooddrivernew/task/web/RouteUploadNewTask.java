/*
 * Uploads one locally recorded route as a zip file to the UploadRoute service and merges the
 * server's answer back into local storage. The zip is looked up by the local route id and posted
 * with postFile, and the reply is parsed into a ROUTE. That ROUTE receives the local id and upload
 * flags before the local record is updated with it. When the server returns a positive route id
 * and a local power consumption record exists, a RouteUserEleAddTask is started to send it. The
 * zip is removed afterwards whether the upload succeeded or failed.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.model.bean.ROUTE;
import com.prirevan.gooddrivernew.model.bean.R_POWER_CONSUMPTION;
import com.prirevan.gooddrivernew.model.rearview.RearviewDeviceManager;
import com.prirevan.gooddrivernew.model.route.RouteResultDatabaseOperation;
import com.prirevan.gooddrivernew.model.route.VehicleRouteDatabaseOperation;
import com.prirevan.gooddrivernew.tools.CrashHandler;
import com.prirevan.gooddrivernew.tools.JsonHelper;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.io.File;

public class RouteUploadNewTask extends BaseRestTask_20190620_File {

    private ROUTE local;

    public RouteUploadNewTask(ROUTE local) {
        super("UploadRoute");
        this.local = local;
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception {

        // If there is no zip for this local id, nothing is sent and the method returns null.
        File routeFile = VehicleRouteDatabaseOperation.getZipFile(local.getLR_ID());
        if (routeFile != null) {

            String obj = "";
            try {
                obj = postFile(routeFile);
                ROUTE r = BaseControler.getObject(obj, ROUTE.class);
                if (r != null) {
                    // A zero id is logged together with the raw reply, but the reply is still
                    // written to the local record.
                    if(r.getR_ID() == 0){
                        LogHelper.write("上传行程后获取到的行程ID为0："+obj);
                    }

                    // The local id is copied from the local route so the update targets the record
                    // that was uploaded.
                    r.setLR_ID(local.getLR_ID());
                    r.setLR_UPLOAD(1);
                    r.setLR_TYPE(0);
                    // The second argument is true only when the app is not running on a rearview
                    // device.
                    VehicleRouteDatabaseOperation.updateRouteAfterUpload(r, !RearviewDeviceManager.isRearview(MainApp.mApp));

                    // Consumption is sent only once the server has assigned a positive route id,
                    // because the follow-up parameter carries that id.
                    if (r.getR_ID() > 0) {
                        R_POWER_CONSUMPTION consumption = RouteResultDatabaseOperation.getLocalRouteConsumption(r.getLR_ID());
                        if (consumption != null) {
                            new RouteUserEleAddTask(r.getLR_ID(), new RouteUserEleAddTask.RouteUseEleParam().setU_ID(r.getU_ID()).setUV_ID(r.getUV_ID()).setR_ID(r.getR_ID())
                                    .setR_POWER_CONSUMPTION(JsonHelper.toJSON(consumption))).start();

                        }
                    }

                    setParseResult(r);
                    return AbsWebTask.TaskResult.SUCCEED;
                }

            } catch (Exception e) {
                LogHelper.write("上传行程失败" + CrashHandler.getErrorMessage(e));
                // The exception is logged and rethrown, so the caller sees the failure instead of
                // a null result.
                throw e;
            } finally {
                // Runs after success, failure and an unparsable reply alike, so each zip serves a
                // single upload attempt.
                if (routeFile.exists()) routeFile.delete();
            }

        }

        return null;
    }

}
