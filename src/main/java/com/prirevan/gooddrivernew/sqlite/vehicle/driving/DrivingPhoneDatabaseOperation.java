/*
 * Saves and exports the call rows of one record in DRIVING_PHONE_DATA. insertPhoneDatas opens a
 * writable database under lock and inserts shifted copies of the given calls through insertData.
 * getLines reads them back in PD_ID order as 'type,startDelta,endDelta,audio' lines, and
 * write2ZipFile writes those lines into an open zip entry.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle.driving;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddrivernew.model.phone.call.DrivingCallData;
import com.prirevan.gooddrivernew.sqlite.vehicle.VehicleBaseHelper;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipOutputStream;

public class DrivingPhoneDatabaseOperation extends VehicleBaseHelper{
	
	private static final String TAG = "DrivingPhoneDatabaseOperation";
	
	private static final String TABLE_DRIVING_PHONE_DATA = "DRIVING_PHONE_DATA";

	private static String[] getColumns() {
		return new String[]{
				"PD_TYPE","PD_START_TIME","PD_END_TIME","PD_AUDIO",
		};
	}
	
	private static ContentValues getContentValues(int lr_id, DrivingCallData drivingCallData){
		ContentValues values = new ContentValues();
		String[] columns = getColumns();
		values.put("LR_ID", lr_id);
		values.put(columns[0], drivingCallData.getPD_TYPE());
		values.put(columns[1], drivingCallData.getPD_START_TIME());
		values.put(columns[2], drivingCallData.getPD_END_TIME());
		values.put(columns[3], drivingCallData.getPD_AUDIO());
		return values;
	}
		
	/**
	 * Each call's times are moved from the jl_startTime base onto lr_startTime, so with
	 * jl_startTime 1000, lr_startTime 200 and a start of 1500 the stored start is 700. Copies are
	 * inserted and the caller's list is left unchanged. Returns the number inserted, or -1 when
	 * any insert throws or phoneDatas is null; rows inserted before the failure are not removed
	 * here.
	 */
	public static int insertPhoneDatas(int lr_id, List<DrivingCallData> phoneDatas, long jl_startTime, long lr_startTime) {
		lock();
		SQLiteDatabase sqliteDb = null;
		int count = 0;
		try {
			sqliteDb = getWritableDatabase();
			DrivingCallData drivingCallData1;
			for(DrivingCallData drivingCallData: phoneDatas) {
				drivingCallData1 = new DrivingCallData();
				drivingCallData1.setPD_TYPE(drivingCallData.getPD_TYPE());
				drivingCallData1.setPD_START_TIME((drivingCallData.getPD_START_TIME()-jl_startTime+lr_startTime));
				drivingCallData1.setPD_END_TIME((drivingCallData.getPD_END_TIME()-jl_startTime+lr_startTime));
				drivingCallData1.setPD_AUDIO(drivingCallData.getPD_AUDIO());
				insertData(sqliteDb, lr_id, drivingCallData1);
				count ++;
			}
		} catch (Exception e) {
			count = -1;
			LogHelper.write(TAG + " insertPhoneDatas " + e);
			e.printStackTrace();
		} finally {
			closeDB(sqliteDb);
			unlock();
		}
		return count;
	}
		
	/**
	 * Uses the caller's open database without locking or closing it.
	 */
	public static long insertData(SQLiteDatabase sqliteDb, int lr_id, DrivingCallData drivingCallData) {
		return sqliteDb.insert(TABLE_DRIVING_PHONE_DATA, null, getContentValues(lr_id, drivingCallData));
	}
	
	public static int deleteData(SQLiteDatabase sqliteDb, int lr_id){
		return sqliteDb.delete(TABLE_DRIVING_PHONE_DATA, "LR_ID=?", new String[]{lr_id+""});
	}
	
	public static List<String> getLines(int lr_id) {
		lock();
		SQLiteDatabase sqliteDb = null; 
		Cursor cursor = null;
		try {
			sqliteDb = getReadableDatabase();
			cursor = sqliteDb.query(
					TABLE_DRIVING_PHONE_DATA, 
					getColumns(), 
					"LR_ID=?", 
					new String[]{lr_id+""}, null, null, "PD_ID ASC"
			);
			List<String> ls = new ArrayList<String>();
			// Start and end each become the difference from the previous row's same column,
			// starting from 0: rows A,100,160 and B,300,320 give A,100,160 and then B,200,160.
			int pd_start_time_temp = 0;
			int pd_end_time_temp = 0;
			while(cursor.moveToNext()){
				String pd_type = cursor.getString(0);
				int pd_start_time = cursor.getInt(1);
				int pd_end_time = cursor.getInt(2);
				int pd_audio = cursor.getInt(3);
				StringBuilder sb = new StringBuilder();
				sb.append(pd_type).append(",")
					.append(pd_start_time-pd_start_time_temp).append(",")
					.append(pd_end_time-pd_end_time_temp).append(",")
					.append(pd_audio);
				ls.add(sb.toString());
				pd_start_time_temp = pd_start_time;
				pd_end_time_temp = pd_end_time;
			}
			return ls;
		} catch (Exception e) {
			e.printStackTrace();
			LogHelper.write(TAG + " getLines " + e);
		} finally {
			closeCursor(cursor);
			closeDB(sqliteDb);
			unlock();
		}
		return null;
	}
	
	public static void write2ZipFile(int lr_id, ZipOutputStream zipOutputStream) throws IOException{
		// getLines takes and releases the lock itself, so the zip writes below run outside it; a
		// null or empty result writes nothing.
		List<String> ls = getLines(lr_id);
		if(ls != null && !ls.isEmpty()){
			for(String data : ls) {
				data += "\r\n";
				zipOutputStream.write(data.getBytes());
				zipOutputStream.flush();
			}
			ls.clear();
		}
	}
}
