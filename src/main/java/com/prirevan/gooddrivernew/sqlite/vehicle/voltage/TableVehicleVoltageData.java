/*
 * Maps VehicleVoltageData onto the VEHICLE_VOLTAGE_DATA table on top of BaseTable, storing each
 * sample's time and value under a parent LVV_ID. Rows are written in bulk by insertVoltageDatas
 * and read back by getLines as delta-timed text between ATRV_BEGIN and ATRV_END markers.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle.voltage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddriver.db.BaseTable;
import com.prirevan.gooddriver.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TableVehicleVoltageData extends BaseTable<VehicleVoltageData>
{
    /**
     * Package-level factory that returns a new instance on every call.
     */
    static TableVehicleVoltageData getInstance(){ return new TableVehicleVoltageData(); }
    private TableVehicleVoltageData(){ super("VEHICLE_VOLTAGE_DATA"); }

    @Override
    public String[] getColumns()
    {
        return new String[]{"LVVD_ID","LVV_ID","VVD_TIME","VVD_VALUE"};
    }

    /**
     * Leaves out LVV_ID; insertVoltageDatas goes through the private overload below, which adds
     * it.
     */
    @Override
    public ContentValues getContentValues(VehicleVoltageData vehicleVoltageData)
    {
        ContentValues cv = new ContentValues();
        cv.put("VVD_TIME",vehicleVoltageData.getVVD_TIME());
        cv.put("VVD_VALUE",vehicleVoltageData.getVVD_VALUE()+"");
        return cv;
    }

    /**
     * Reads the cursor by index, so positions 2 and 3 must stay VVD_TIME and VVD_VALUE in
     * getColumns. The two id columns are not copied into the model.
     */
    @Override
    public VehicleVoltageData getModelByCursor(Cursor cursor)
    {
        VehicleVoltageData vvd = new VehicleVoltageData();
        vvd.setVVD_TIME(cursor.getInt(2));
        vvd.setVVD_VALUE(cursor.getFloat(3));
        return vvd;
    }

    private ContentValues getContentValues(int lvv_id,VehicleVoltageData vehicleVoltageData)
    {
        ContentValues cv = getContentValues(vehicleVoltageData);
        cv.put("LVV_ID",lvv_id);
        return cv;
    }

    /**
     * Inserts one row per item on the caller's handle and returns the list size, whatever each
     * insert returned.
     */
    int insertVoltageDatas(SQLiteDatabase db, int lvv_id, List<VehicleVoltageData> vehicleVoltageDatas)
    {
        for (VehicleVoltageData vehicleVoltageData:vehicleVoltageDatas)
        {
            insert(db,getContentValues(lvv_id,vehicleVoltageData));
        }
        return vehicleVoltageDatas.size();
    }

    /**
     * Times become deltas from the previous row, so 50, 52 and 60 give 50, 2 and 8. An LVV_ID with
     * no rows yields an empty list with no markers.
     */
    List<String> getLines(SQLiteDatabase db, int lvv_id)
    {
        List<VehicleVoltageData> voltageDatas = find(db,"LVV_ID=?",new String[]{"" +
                ""+lvv_id},"LVVD_ID ASC");
        List<String> lines = new ArrayList<>();
        int temp = 0;
        for (VehicleVoltageData vvd : voltageDatas)
        {
            int vvd_time = vvd.getVVD_TIME();
            lines.add((vvd_time-temp)+","+ StringUtils.format1(vvd.getVVD_VALUE()));
            temp = vvd_time;
        }
        if(!lines.isEmpty())
        {
            lines.add(0,"ATRV_BEGIN");
            lines.add("ATRV_END");
        }
        return lines;
    }

    @Override
    public String getCreateSQL()
    {
        return "CREATE TABLE [VEHICLE_VOLTAGE_DATA] (" +
                " [LVVD_ID] INTEGER PRIMARY KEY AUTOINCREMENT," +
                " [LVV_ID] INTEGER," +
                " [VVD_TIME] INTEGER," +
                " [VVD_VALUE] FLOAT(4, 1) " +
                ");";
    }
}
