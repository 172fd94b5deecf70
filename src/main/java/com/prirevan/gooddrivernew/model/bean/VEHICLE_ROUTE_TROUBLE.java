/*
 * Represents one trouble record for a vehicle route: identifiers, time and position, a list of
 * trouble codes, an overall level, a state and inherited flag bits for ignore and warning light.
 * toTrouble builds such a record from OBD code strings and CAN bus DTC readings. It merges
 * duplicate codes into one entry, tags each entry with its source, checks the vehicle's ignore
 * list, then queries the trouble-code dictionary with the collected codes to derive per-code and
 * overall levels. The boolean helpers read the record's level, code count and flags.
 */
package com.prirevan.gooddrivernew.model.bean;

import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_BUS_CAN;
import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_BUS_CAN_DTC;
import com.prirevan.gooddrivernew.model.json.check.VEHICLE_TROUBLE_CODE_IGNORE;
import com.prirevan.gooddrivernew.sqlite.gooddriver.DictTroubleCodeDatabaseOperation;
import com.prirevan.gooddrivernew.sqlite.model.DOF;
import com.prirevan.gooddrivernew.sqlite.vehicle2.TroubleDatabaseAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VEHICLE_ROUTE_TROUBLE extends Bean {

    /**
     * UNDO is the initial state of every record and the state toTrouble sets.
     */
    private static final int VRT_STATE_UNDO = 0;
    public static final int VRT_STATE_DONE = 1;

    /**
     * These bits are kept through the inherited addFlags/containFlags. They are separate from the
     * per-code bits 1 and 2 used inside toTrouble.
     */
    private static final int FLAG_IGNORE = 1 << 3;
    private static final int FLAG_LIGHT_ON = 1 << 4;

    public void markIgnore() {
        addFlags(FLAG_IGNORE);
    }

    public boolean isIgnore() {
        return containFlags(FLAG_IGNORE);
    }

    public void markLightOn() {
        addFlags(FLAG_LIGHT_ON);
    }

    public boolean isLightOn() {
        return containFlags(FLAG_LIGHT_ON);
    }

    /**
     * True only for levels 0, 10, 20 and 25. The default level of -1, meaning no dictionary match,
     * gives false.
     */
    public boolean isLevelHigh() {
        int VRT_LEVEL = getVRT_LEVEL();

        return VRT_LEVEL == 0 || VRT_LEVEL == 10 || VRT_LEVEL == 20 || VRT_LEVEL == 25;
    }

    /**
     * toTrouble marks a record ignored only when every code is on the ignore list, so a single
     * code that is not ignored keeps this true.
     */
    public boolean isError() {
        return getVRT_CODE_COUNT() > 0 && !isIgnore();
    }

    public boolean isLevelShow() {
        return true;
    }

    /**
     * Depends only on the light-on flag, which nothing in this class sets except markLightOn.
     */
    public boolean isLevelVoice() {
        return isLightOn();
    }

    private int LVRT_ID = 0;

    public int getLVRT_ID() {
        return LVRT_ID;
    }

    public void setLVRT_ID(int LVRT_ID) {
        this.LVRT_ID = LVRT_ID;
    }

    private int VRT_ID = 0;

    public int getVRT_ID() {
        return VRT_ID;
    }

    public void setVRT_ID(int VRT_ID) {
        this.VRT_ID = VRT_ID;
    }

    private int U_ID = 0;

    public int getU_ID() {
        return U_ID;
    }

    public void setU_ID(int u_ID) {
        U_ID = u_ID;
    }

    private int UV_ID = 0;

    public int getUV_ID() {
        return UV_ID;
    }

    public void setUV_ID(int UV_ID) {
        this.UV_ID = UV_ID;
    }

    private Date R_START_TIME = null;

    public Date getR_START_TIME() {
        return R_START_TIME;
    }

    public void setR_START_TIME(Date r_START_TIME) {
        R_START_TIME = r_START_TIME;
    }

    private Date VRT_TIME = null;

    public Date getVRT_TIME() {
        return VRT_TIME;
    }

    public void setVRT_TIME(Date VRT_TIME) {
        this.VRT_TIME = VRT_TIME;
    }

    private double VRT_LNG = 0;

    public double getVRT_LNG() {
        return VRT_LNG;
    }

    public void setVRT_LNG(double VRT_LNG) {
        this.VRT_LNG = VRT_LNG;
    }

    private double VRT_LAT = 0;

    public double getVRT_LAT() {
        return VRT_LAT;
    }

    public void setVRT_LAT(double VRT_LAT) {
        this.VRT_LAT = VRT_LAT;
    }

    private String VRT_ADDRESS = null;

    public String getVRT_ADDRESS() {
        return VRT_ADDRESS;
    }

    public void setVRT_ADDRESS(String VRT_ADDRESS) {
        this.VRT_ADDRESS = VRT_ADDRESS;
    }

    private int VRT_CODE_COUNT = 0;

    public int getVRT_CODE_COUNT() {
        return VRT_CODE_COUNT;
    }

    public void setVRT_CODE_COUNT(int VRT_CODE_COUNT) {
        this.VRT_CODE_COUNT = VRT_CODE_COUNT;
    }

    private String VRT_FREEZE_FRAMES = null;

    public String getVRT_FREEZE_FRAMES() {
        return VRT_FREEZE_FRAMES;
    }

    public void setVRT_FREEZE_FRAMES(String VRT_FREEZE_FRAMES) {
        this.VRT_FREEZE_FRAMES = VRT_FREEZE_FRAMES;
    }

    /**
     * -1 means no level was found. toTrouble leaves -1 when there are no codes or when the
     * dictionary returns no rows.
     */
    private int VRT_LEVEL = -1;

    public int getVRT_LEVEL() {
        return VRT_LEVEL;
    }

    public void setVRT_LEVEL(int VRT_LEVEL) {
        this.VRT_LEVEL = VRT_LEVEL;
    }

    private int VRT_STATE = VRT_STATE_UNDO;

    public int getVRT_STATE() {
        return VRT_STATE;
    }

    public void setVRT_STATE(int VRT_STATE) {
        this.VRT_STATE = VRT_STATE;
    }

    private List<VEHICLE_ROUTE_TROUBLE_CODE> VEHICLE_ROUTE_TROUBLE_CODEs = null;

    public List<VEHICLE_ROUTE_TROUBLE_CODE> getVEHICLE_ROUTE_TROUBLE_CODEs() {
        return VEHICLE_ROUTE_TROUBLE_CODEs;
    }

    public void setVEHICLE_ROUTE_TROUBLE_CODEs(List<VEHICLE_ROUTE_TROUBLE_CODE> VEHICLE_ROUTE_TROUBLE_CODEs) {
        this.VEHICLE_ROUTE_TROUBLE_CODEs = VEHICLE_ROUTE_TROUBLE_CODEs;
    }

    private String VRT_FILE_PATH = null;

    public String getVRT_FILE_PATH() {
        return VRT_FILE_PATH;
    }

    public void setVRT_FILE_PATH(String VRT_FILE_PATH) {
        this.VRT_FILE_PATH = VRT_FILE_PATH;
    }

    /**
     * 将故障列表以及能读取的总线内容转换为 VEHICLE_ROUTE_TROUBLE
     */
    public static VEHICLE_ROUTE_TROUBLE toTrouble(List<String> troubleList, List<DATA_BUS_CAN> cans, USER_VEHICLE vehicle) {
        // Starts with an empty code list, so every later loop can call
        // getVEHICLE_ROUTE_TROUBLE_CODEs without a null check.
        VEHICLE_ROUTE_TROUBLE trouble = new VEHICLE_ROUTE_TROUBLE();
        trouble.setR_START_TIME(null);
        trouble.setVEHICLE_ROUTE_TROUBLE_CODEs(new ArrayList<VEHICLE_ROUTE_TROUBLE_CODE>());
        trouble.setVRT_STATE(VEHICLE_ROUTE_TROUBLE.VRT_STATE_UNDO);

        if (troubleList != null) {
            // Each code is looked up by a linear scan of the entries built so far, so a repeated
            // string collapses into one entry. New entries start at level -1 with bit 1 marking an
            // OBD source.
            for (String dtc : troubleList) {
                VEHICLE_ROUTE_TROUBLE_CODE vehicleRouteTroubleCode = null;

                for (VEHICLE_ROUTE_TROUBLE_CODE vrtc : trouble.getVEHICLE_ROUTE_TROUBLE_CODEs()) {
                    if (vrtc.getVRTC_CODE().equals(dtc)) {
                        vehicleRouteTroubleCode = vrtc;
                        break;
                    }
                }

                if (vehicleRouteTroubleCode == null) {
                    vehicleRouteTroubleCode = new VEHICLE_ROUTE_TROUBLE_CODE();
                    vehicleRouteTroubleCode.setVRTC_CODE(dtc);
                    vehicleRouteTroubleCode.setVRTC_LEVEL(-1);
                    vehicleRouteTroubleCode.addFlags(1); // OBD
                    trouble.getVEHICLE_ROUTE_TROUBLE_CODEs().add(vehicleRouteTroubleCode);
                }
            }
        }

        // Only supported, non-history DATA_BUS_CAN_DTC readings with a non-null code list
        // contribute. Any other reading is skipped.
        if (cans != null) {
            for (DATA_BUS_CAN dataBusCan : cans) {
                if (!(dataBusCan instanceof DATA_BUS_CAN_DTC)) {
                    continue;
                }

                if (!dataBusCan.isSupport()) {
                    continue;
                }

                DATA_BUS_CAN_DTC dataBusCanDTC = (DATA_BUS_CAN_DTC) dataBusCan;
                if (dataBusCanDTC.isHistory()) {
                    continue;
                }

                List<String> dbcTroubleList = dataBusCanDTC.getTroubleCodes();
                if (dbcTroubleList == null) {
                    continue;
                }

                for (String dtc : dbcTroubleList) {
                    VEHICLE_ROUTE_TROUBLE_CODE vehicleRouteTroubleCode = null;

                    for (VEHICLE_ROUTE_TROUBLE_CODE vrtc : trouble.getVEHICLE_ROUTE_TROUBLE_CODEs()) {
                        if (vrtc.getVRTC_CODE().equals(dtc)) {
                            vehicleRouteTroubleCode = vrtc;
                            break;
                        }
                    }

                    // A code already collected from OBD keeps bit 1 and gains bit 2 below. A code
                    // seen only on CAN gets bit 2 alone.
                    if (vehicleRouteTroubleCode == null) {
                        vehicleRouteTroubleCode = new VEHICLE_ROUTE_TROUBLE_CODE();
                        vehicleRouteTroubleCode.setVRTC_CODE(dtc);
                        vehicleRouteTroubleCode.setVRTC_LEVEL(-1);
                        trouble.getVEHICLE_ROUTE_TROUBLE_CODEs().add(vehicleRouteTroubleCode);
                    }

                    vehicleRouteTroubleCode.addFlags(1 << 1); // CAN
                    // The module is overwritten on every match, so a code reported by several
                    // readings ends with the data code of the last one.
                    vehicleRouteTroubleCode.setVRTC_MODULE(dataBusCanDTC.getDataCode());
                }

            }
        }

        // Counts entries after merging. For example, OBD ["P0300", "P0300"] plus CAN ["P0300",
        // "U0100"] gives 2.
        trouble.setVRT_CODE_COUNT(trouble.getVEHICLE_ROUTE_TROUBLE_CODEs().size());

        int vrtLevel = -1;

        if (!trouble.getVEHICLE_ROUTE_TROUBLE_CODEs().isEmpty()) {
            for (VEHICLE_ROUTE_TROUBLE_CODE routeTroubleCode : trouble.getVEHICLE_ROUTE_TROUBLE_CODEs()) {
                // Both bits give type 3, CAN only gives 2, and OBD only gives 1. In the example
                // above, P0300 becomes 3 and U0100 becomes 2.
                if (routeTroubleCode.containFlags(1 << 1)) {
                    if (routeTroubleCode.containFlags(1)) {
                        routeTroubleCode.setVRTC_TYPE(3);
                    } else {
                        routeTroubleCode.setVRTC_TYPE(2);
                    }
                } else {
                    routeTroubleCode.setVRTC_TYPE(1);
                }
            }

            // The ignore list is looked up for the vehicle's UV_ID; a null vehicle falls back to this record's UV_ID.
            List<VEHICLE_TROUBLE_CODE_IGNORE> troubleCodeIgnores = TroubleDatabaseAgent.getIgnoreList((vehicle != null) ? vehicle.getUV_ID() : trouble.getUV_ID());
            int ignoreCount = 0;

            // Each code's VRTC_LEVEL_CUSTOM is set to 1 if it matches an ignore entry and 0
            // otherwise. The break makes each code add at most 1 to ignoreCount.
            for (VEHICLE_ROUTE_TROUBLE_CODE routeTroubleCode : trouble.getVEHICLE_ROUTE_TROUBLE_CODEs()) {
                boolean ignore = false;
                if (troubleCodeIgnores != null) {
                    for (VEHICLE_TROUBLE_CODE_IGNORE troubleCodeIgnore : troubleCodeIgnores) {
                        if (routeTroubleCode.getVRTC_CODE().equals(troubleCodeIgnore.getVTCI_CODE())) {
                            ignoreCount++;
                            ignore = true;
                            break;
                        }
                    }
                }
                routeTroubleCode.setVRTC_LEVEL_CUSTOM(ignore ? 1 : 0);
            }

            // The whole record is flagged only when every code matched. With 2 of 2 codes ignored
            // it is marked; with 1 of 2 it is not.
            if (ignoreCount == trouble.getVEHICLE_ROUTE_TROUBLE_CODEs().size()) {
                trouble.markIgnore();
            }

            // Builds a comma-separated list of quoted codes, such as 'P0300','U0100', for the
            // dictionary query. The list is non-empty in this branch, so sql is non-null
            // afterwards.
            StringBuilder sql = null;
            for (VEHICLE_ROUTE_TROUBLE_CODE VEHICLE_ROUTE_TROUBLE_CODE : trouble.getVEHICLE_ROUTE_TROUBLE_CODEs()) {
                if (sql == null) {
                    sql = new StringBuilder();
                } else {
                    sql.append(",");
                }

                sql.append("'");
                // quotes are doubled so the code stays inside its SQL literal
                sql.append(String.valueOf(VEHICLE_ROUTE_TROUBLE_CODE.getVRTC_CODE()).replace("'", "''"));
                sql.append("'");
            }

            if (sql != null) {
                // With no vehicle, a null database name is passed and the vehicle's UV_ID is not
                // involved here.
                List<DOF> dofList = DictTroubleCodeDatabaseOperation.getDOFsByPidsWithVehicle((vehicle != null) ? vehicle.getDB_NAME() : null, new String(sql));

                if (dofList != null) {
                    // The overall level is the smallest DOF_ADVICE_ID among all returned rows,
                    // with -1 treated as unset. Rows with advice IDs 30 and 10 give 10, which
                    // isLevelHigh then reports as true.
                    for (DOF dof : dofList) {
                        if (vrtLevel == -1 || vrtLevel > dof.getDOF_ADVICE_ID()) {
                            vrtLevel = dof.getDOF_ADVICE_ID();
                        }
                    }

                    // Each code takes the smallest advice ID among rows whose DOF_NAME equals it.
                    // A code with no matching row keeps level -1.
                    for (VEHICLE_ROUTE_TROUBLE_CODE routeTroubleCode : trouble.getVEHICLE_ROUTE_TROUBLE_CODEs()) {
                        for (DOF dof : dofList) {
                            if (routeTroubleCode.getVRTC_CODE().equals(dof.getDOF_NAME())) {
                                if (routeTroubleCode.getVRTC_LEVEL() == -1 || routeTroubleCode.getVRTC_LEVEL() > dof.getDOF_ADVICE_ID()) {
                                    routeTroubleCode.setVRTC_LEVEL(dof.getDOF_ADVICE_ID());
                                }
                            }
                        }
                    }
                }
            }
        }

        // Assigned on every path, so an empty code list or a null dictionary result leaves -1.
        trouble.setVRT_LEVEL(vrtLevel);

        return trouble;
    }

}
