/*
 * Runs several command-loading tasks for one vehicle in sequence on the calling thread. It stops
 * at the first step that does not return SUCCEED and hands that result back. The order is vehicle
 * commands first, then the brand version check, whose flag decides whether brand and clear
 * commands still need filling. The dictionary comes last and is judged against the command list
 * stored by the earlier steps.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.AbsWebTask.TaskResult;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.bean.obd.can.CONFIG_DATA_COMMAND;
import com.prirevan.gooddrivernew.sqlite.common.VehicleCommandDatabaseAgent;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.web.newgooddrver.helper.BrandDataCommandClearLoadTask;
import com.prirevan.gooddrivernew.task.web.newgooddrver.helper.BrandDataCommandLoadTask;
import com.prirevan.gooddrivernew.task.web.newgooddrver.helper.DictCommandTableLoadTask2;
import com.prirevan.gooddrivernew.task.web.newgooddrver.helper.VehicleDataCommandLoadTask;

import java.util.List;

/**
 * Function：流水任务控制
 */
public class BrandCommandLoadTaskStack extends BaseNodeJsTask {

    /**
     * 车辆
     */
    private USER_VEHICLE mVehicle = null;

    public BrandCommandLoadTaskStack(USER_VEHICLE vehicle) {
        super("BrandCommandLoadTaskStack");
        this.mVehicle = vehicle;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {

        VehicleDataCommandLoadTask vehicleDataCommandLoadTask = new VehicleDataCommandLoadTask(mVehicle);
        List<CONFIG_DATA_COMMAND> commands = VehicleCommandDatabaseAgent.getVehicleCommandList(mVehicle);
        // setNODict is called before the load only when commands for this vehicle are already
        // stored.
        if (commands != null && !commands.isEmpty()) {
            vehicleDataCommandLoadTask.setNODict();
        }

        TaskResult vehicleDataCommandLoadTaskResult = vehicleDataCommandLoadTask.doTaskSync();
        if (vehicleDataCommandLoadTaskResult != TaskResult.SUCCEED) {
            return vehicleDataCommandLoadTaskResult;
        }

        BrandDataCommandVersionLoadTask brandCommandVersionLoadTask = new BrandDataCommandVersionLoadTask(mVehicle);
        TaskResult brandCommandVersionLoadTaskResult = brandCommandVersionLoadTask.doTaskSync();
        if (brandCommandVersionLoadTaskResult != TaskResult.SUCCEED) {
            return brandCommandVersionLoadTaskResult;
        }
        // False means the version task neither found a newer version (which already reloads both
        // lists) nor got a no-record reply. In that case each list is fetched only if nothing is
        // stored, so stored brand commands with no clear commands trigger only the clear load.
        if (!brandCommandVersionLoadTask.isLoadBrandCommand()) {
            // 无品牌指令数据
            List<CONFIG_DATA_COMMAND> list = VehicleCommandDatabaseAgent.getBrandCommandList(mVehicle);
            if (list == null || list.isEmpty()) {
                TaskResult brandCommandLoadTaskResult = new BrandDataCommandLoadTask(mVehicle).doTaskSync();
                // 获取指令数据
                if (brandCommandLoadTaskResult != TaskResult.SUCCEED) {
                    return brandCommandLoadTaskResult;
                }
            }

            // 无清码指令数据
            list = VehicleCommandDatabaseAgent.getClearCommandList(mVehicle);
            if (list == null || list.isEmpty()) {
                TaskResult brandCommandClearLoadTaskResult = new BrandDataCommandClearLoadTask(mVehicle).doTaskSync();
                // 获取清码指令数据
                if (brandCommandClearLoadTaskResult != TaskResult.SUCCEED) {
                    return brandCommandClearLoadTaskResult;
                }
            }
        }

        // 更新字典表
        List<CONFIG_DATA_COMMAND> commandList = VehicleCommandDatabaseAgent.getCommandList(mVehicle);
        // Runs after both command lists are settled, so isNeedLoadDict sees everything loaded
        // above. The dictionary load is keyed by the user id, not the vehicle id.
        if (CONFIG_DATA_COMMAND.isNeedLoadDict(commandList)) {
            TaskResult dictCommandTableLoadTaskResult = new DictCommandTableLoadTask2(mVehicle.getU_ID()).doTaskSync();
            if (dictCommandTableLoadTaskResult != TaskResult.SUCCEED) {
                return dictCommandTableLoadTaskResult;
            }
        }

        return TaskResult.SUCCEED;
    }
}
