/*
 * Maps vehicle check reports to one SQLite table and runs the queries the agent needs. Each row
 * keeps the full report as JSON plus copied fields that the queries filter and sort on; reading a
 * row parses the JSON and then sets the local id from LVCR_ID. Rows with UVCR_ID 0 are treated as
 * local, while a positive UVCR_ID is used to skip duplicates and to pick rows for deletion.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle2.check;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddriver.db.BaseTable;
import com.prirevan.gooddrivernew.obd.VehicleCheckReport;

import java.util.ArrayList;
import java.util.List;

class TableVehicleCheckReport extends BaseTable<VehicleCheckReportAgent> {

    /**
     * Written to LVCR_STATE from isUpload(); no query in this class reads that column back.
     */
    private static final int LVCR_STATE_LOCAL = 0; // 本地
    private static final int LVCR_STATE_UPLOAD = 1; // 上传

    /**
     * Returns a fresh helper on every call; the class keeps no fields of its own.
     */
    static TableVehicleCheckReport getAgent() {
        return new TableVehicleCheckReport();
    }

    private TableVehicleCheckReport() {
        super("VEHICLE_CHECK_REPORT");
    }

    @Override
    public String[] getColumns() {
        return new String[]{"LVCR_ID",
                "UVCR_ID",
                "U_ID",
                "UV_ID",
                "UVCR_TYPE",
                "UVCR_TIME",
                "R_START_TIME",
                "LVCR_JSON",
                "LVCR_STATE"};
    }

    @Override
    public String getCreateSQL() {
        return "CREATE TABLE [VEHICLE_CHECK_REPORT] (" +
                " [LVCR_ID] INTEGER PRIMARY KEY AUTOINCREMENT," +
                " [UVCR_ID] INTEGER," +
                " [U_ID] INTEGER," +
                " [UV_ID] INTEGER," +
                " [UVCR_TYPE] INTEGER," +
                " [UVCR_TIME] BIGINT," +
                " [R_START_TIME] BIGINT," +
                " [LVCR_JSON] TEXT," +
                " [LVCR_STATE] INTEGER" +
                ");";
    }

    @Override
    public ContentValues getContentValues(VehicleCheckReportAgent agent) {
        VehicleCheckReport model = agent.get();
        ContentValues cv = new ContentValues();
        String[] keys = getColumns();

        // LVCR_ID is left out so SQLite assigns it through AUTOINCREMENT.
        cv.put(keys[1], model.getUVCR_ID());
        cv.put(keys[2], model.getU_ID());
        cv.put(keys[3], model.getUV_ID());
        cv.put(keys[4], model.getUVCR_TYPE());
        // Null dates are stored as 0, so a report with no UVCR_TIME sorts last under UVCR_TIME
        // desc.
        cv.put(keys[5], model.getUVCR_TIME() == null ? 0 : model.getUVCR_TIME()
                .getTime());
        cv.put(keys[6],
                model.getR_START_TIME() == null ? 0 : model.getR_START_TIME()
                        .getTime());
        cv.put(keys[7], model.toJson());
        cv.put(keys[8], model.isUpload() ? LVCR_STATE_UPLOAD : LVCR_STATE_LOCAL);

        return cv;
    }

    @Override
    public VehicleCheckReportAgent getModelByCursor(Cursor c) {
        // The report is rebuilt from its JSON, then the local id is taken from the LVCR_ID column
        // so it always matches the row.
        VehicleCheckReport model = (VehicleCheckReport) new VehicleCheckReport().parseJson(c.getString(c.getColumnIndex("LVCR_JSON")));
        model.setLUVCR_ID(c.getInt(c.getColumnIndex("LVCR_ID")));
        return new VehicleCheckReportAgent(model);
    }

    private static List<VehicleCheckReport> _toReportList(List<VehicleCheckReportAgent> agents) {
        List<VehicleCheckReport> models = new ArrayList<>();
        for (VehicleCheckReportAgent agent : agents) {
            models.add(agent.get());
        }
        return models;
    }

    int addReport(SQLiteDatabase db, VehicleCheckReport report) {
        return insert(db, new VehicleCheckReportAgent(report));
    }
    
    int updateReport(SQLiteDatabase db, VehicleCheckReport report) {
        // Matches by local id, so the report must already carry the LUVCR_ID from an earlier read
        // or insert.
        return update(db, new VehicleCheckReportAgent(report), "LVCR_ID=?", new String[]{report.getLUVCR_ID() + ""});
    }

    int addUploadReport(SQLiteDatabase db, VehicleCheckReport report) {
        VehicleCheckReportAgent finded_report = findOne(db, "UVCR_ID=?", new String[]{report.getUVCR_ID() + ""});
        if (finded_report != null) //如果已经上传过，便不在上传
            return finded_report.get().getLUVCR_ID();
        return insert(db, new VehicleCheckReportAgent(report));
    }

    /**
     * Reports whose UVCR_ID is already stored are skipped but still get the stored local id; for
     * example, three reports with one already present give two inserts and a result of 2.
     */
    int addReportList(SQLiteDatabase db, List<VehicleCheckReport> reports) {
        int success = 0;
        VehicleCheckReportAgent finded_report;
        for (VehicleCheckReport model : reports) {
            finded_report = findOne(db, "UVCR_ID=?", new String[]{model.getUVCR_ID() + ""});
            if (finded_report != null) {
                model.setLUVCR_ID(finded_report.get().getLUVCR_ID());
                continue;
            }
            // The insert result is kept as the report's local id.
            model.setLUVCR_ID(insert(db, new VehicleCheckReportAgent(model)));
            success++;
        }
        return success;
    }

    VehicleCheckReport getLastReport(SQLiteDatabase db, int uvid) {
        // Newest row for the vehicle by UVCR_TIME, of any type.
        VehicleCheckReportAgent agent = findOne(db, "UV_ID=?", new String[]{uvid + ""}, "UVCR_TIME desc");
        if (agent == null) return null;
        VehicleCheckReport ret = agent.get();
        // a type 1 report is replaced by the latest type 2 report from the same route
        if (ret.getUVCR_TYPE() == 1) {
            VehicleCheckReportAgent last_deep_report = findOne(db, "UV_ID=? and UVCR_TYPE=?",
                    new String[]{uvid + "", "2"}, "UVCR_TIME desc");
            // A type 2 report replaces it only if one exists and isFromSameRoute agrees; otherwise
            // the type 1 report is kept.
            if (last_deep_report != null && last_deep_report.get().isFromSameRoute(ret))
                ret = last_deep_report.get();
        }
        return ret;
    }

    VehicleCheckReport getLastDeepReport(SQLiteDatabase db, int uvid) {
        return _getLastReport(db, "UV_ID=? and UVCR_TYPE=?", new String[]{uvid + "", "2"});
    }

    VehicleCheckReport getLastSimpleReport(SQLiteDatabase db, int uvid) {
        // Types 0 and 1 together; type 2 is what getLastDeepReport selects.
        return _getLastReport(db, "UV_ID=? and (UVCR_TYPE=? or UVCR_TYPE=?)",
                new String[]{uvid + "", "0",
                        "1"});
    }

    private VehicleCheckReport _getLastReport(SQLiteDatabase db, String whereClause, String[] whereArgs) {
        VehicleCheckReportAgent agent = findOne(db, whereClause, whereArgs, "UVCR_TIME desc");
        return agent == null ? null : agent.get();
    }

    /**
     * UVCR_ID>0 spares the local rows with UVCR_ID 0 that getLocalReportList returns.
     */
    int deleteUploadReport(SQLiteDatabase db, int uvid) {
        return delete(db, "UV_ID=? and UVCR_ID>0", new String[]{uvid + ""});
    }

    int deleteUploadReport(SQLiteDatabase db, int uvid, int type) {
        return delete(db, "UV_ID=? and UVCR_ID>0 and UVCR_TYPE=?", new String[]{uvid + "", type + ""});
    }

    List<VehicleCheckReport> getReportList(SQLiteDatabase db, int uvid) {
        // LVCR_ID ascending is insertion order, since AUTOINCREMENT never reuses ids.
        return _toReportList(find(db, "UV_ID=?", new String[]{uvid + ""}, "LVCR_ID asc"));
    }

    List<VehicleCheckReport> getLocalReportList(SQLiteDatabase db, int uvid) {
        return _toReportList(find(db, "UV_ID=? and UVCR_ID=0", new String[]{uvid + ""}, "LVCR_ID asc"));
    }

}
