/*
 * Copies the trips that an old database still marks as not uploaded (LR_UPLOAD=0) into a
 * VehicleDatabase, together with each trip's sample rows. startImport reads the pending trips from
 * the source ROUTE table, oldest start time first. While it holds the destination's lock and one
 * write transaction, it inserts each trip to get a new LR_ID, then copies each sample table's rows
 * for the old id under that new id. mOldVersion, fixed at construction, decides which route
 * columns are read and written and which sample tables are read at all. The transaction is marked
 * successful only after every trip is copied, so an exception that reaches startImport leaves none
 * of the trips in the destination.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddrivernew.model.bean.ROUTE;
import com.prirevan.gooddrivernew.sqlite.DataBaseHelper;
import com.prirevan.gooddrivernew.tools.LogHelper;
import com.prirevan.gooddrivernew.tools.StringHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * 顾名思义，就是旧版本的数据库中检索出来的数据.<br/>
 * 将此数据库中的数据统一导入<code>VehicleDatabase{@link com.prirevan.gooddrivernew.sqlite.vehicle.VehicleDatabase}</code>中。<br/>
 * 导入时只考虑未上传的数据。<br/>
 * 
 */
public class OldRouteDatabase extends DataBaseHelper {
	
	private final static String TAG = "OldRouteDatabase";
	
	/**
	 * Each _OLD name is queried on the source database and its _NEW partner is written on the
	 * destination. Both names of a pair hold the same table name, so the split only marks which
	 * side a statement runs against.
	 */
	private static final String TABLE_ROUTE_OLD = "ROUTE";

	private static final String TABLE_DRIVING_OBD_DATA_OLD = "DRIVING_OBD_DATA";
	
	private static final String TABLE_DRIVING_GPS_DATA_OLD = "DRIVING_GPS_DATA";
	
	private static final String TABLE_DRIVING_CELL_DATA_OLD = "DRIVING_CELL_DATA";
	
	private static final String TABLE_DRIVING_PHONE_DATA_OLD = "DRIVING_PHONE_DATA";
	
	private static final String TABLE_DRIVING_SMS_DATA_OLD = "DRIVING_SMS_DATA";
	
	private static final String TABLE_DRIVING_DEVICE_SENSOR_DATA_OLD = "DRIVING_DEVICE_SENSOR_DATA";

	/** 旧数据库版本 */
	private final int mOldVersion;

	private static final String TABLE_ROUTE_NEW = "ROUTE";

	private static final String TABLE_DRIVING_OBD_DATA_NEW = "DRIVING_OBD_DATA";

	private static final String TABLE_DRIVING_GPS_DATA_NEW = "DRIVING_GPS_DATA";

	private static final String TABLE_DRIVING_CELL_DATA_NEW = "DRIVING_CELL_DATA";

	private static final String TABLE_DRIVING_PHONE_DATA_NEW = "DRIVING_PHONE_DATA";

	private static final String TABLE_DRIVING_SMS_DATA_NEW = "DRIVING_SMS_DATA";

	private static final String TABLE_DRIVING_DEVICE_SENSOR_DATA_NEW = "DRIVING_DEVICE_SENSOR_DATA";
	
	private static final String TABLE_DRIVING_CAMERA_DATA_OLD = "DRIVING_CAMERA_DATA";
	
	private static final String TABLE_DRIVING_CAMERA_DATA_NEW = "DRIVING_CAMERA_DATA";
	
	private static final String TABLE_DRIVING_TIRE_DATA_OLD = "DRIVING_TIRE_DATA";

	private static final String TABLE_DRIVING_TIRE_DATA_NEW = "DRIVING_TIRE_DATA";
	
	/**
	 * @param context 上下文
	 * @param dbFile 数据库文件
	 * @param oldVersion 数据库版本
	 */
	public OldRouteDatabase(Context context, File dbFile, int oldVersion) {
		// Only the file's name, not its path, is handed to DataBaseHelper, and the File itself is
		// not kept.
		super(context, dbFile.getName());
		
		// Version thresholds used below: 7 or higher adds LR_SO_JSON, LR_JSON and LR_TYPE to route
		// rows, 5 or higher copies sensor samples, above 2 copies camera samples, and 6 or higher
		// copies tire samples.
		mOldVersion = oldVersion;
	}
	
	/**
	 * @return 老版本的所有列
	 */
	private String[] getOldColumns() {
		// The array order is a contract with getOldModelByCursor, which reads by position: index
		// 29 must stay LR_UPLOAD, and indexes 30 to 32 exist only in this 33-column branch.
		if (mOldVersion >= 7) {
			return new String[]{"LR_ID", "U_ID", "UV_ID", "R_FUEL", "R_MILEAGE", "R_COST",
					"R_AVG_FUEL_CONSUMPTION_KM", "R_AVG_FUEL_CONSUMPTION_H", "R_AVG_SPEED", "R_MAX_SPEED",
					"R_START_TIME", "R_END_TIME", "R_TIMELENGTH", "R_START_ADDRESS", "R_END_ADDRESS", "R_EXP_VALUE",
					"R_GOLD", "R_GPS_DEAL", "R_VOICE_REPORT", "R_MCC", "UV_VIN", "UV_DISPLACEMENT", "UV_GAS",
					"LR_WAIT_COUNT", "LR_WAIT_TIME", "LR_WAIT_FUEL", "LR_WAIT_COST", "LR_START_POINT", "LR_END_POINT",
					"LR_UPLOAD", "LR_SO_JSON", "LR_JSON", "LR_TYPE"};
		} else {
			// 30 columns, indexes 0 to 29, for versions below 7. Adding or reordering a name here
			// shifts every later index that getOldModelByCursor reads.
			return new String[]{"LR_ID", "U_ID", "UV_ID", "R_FUEL", "R_MILEAGE", "R_COST",
					"R_AVG_FUEL_CONSUMPTION_KM", "R_AVG_FUEL_CONSUMPTION_H", "R_AVG_SPEED", "R_MAX_SPEED",
					"R_START_TIME", "R_END_TIME", "R_TIMELENGTH", "R_START_ADDRESS", "R_END_ADDRESS", "R_EXP_VALUE",
					"R_GOLD", "R_GPS_DEAL", "R_VOICE_REPORT", "R_MCC", "UV_VIN", "UV_DISPLACEMENT", "UV_GAS",
					"LR_WAIT_COUNT", "LR_WAIT_TIME", "LR_WAIT_FUEL", "LR_WAIT_COST", "LR_START_POINT", "LR_END_POINT",
					"LR_UPLOAD"};
		}
	}
	
	/**
	 * 根据当前光标，组合在旧数据库中的数据
	 * 
	 * @param c 光标
	 * @return ROUTE
	 * 
	 */
	private ROUTE getOldModelByCursor(Cursor c) {
		// Each column is read by its position in getOldColumns, not by name, so the two methods
		// must be changed together.
		ROUTE route = new ROUTE();
		
		route.setLR_ID(c.getInt(0));
		route.setU_ID(c.getInt(1));
		route.setUV_ID(c.getInt(2));
		route.setR_FUEL(c.getFloat(3));
		route.setR_MILEAGE(c.getInt(4));
		route.setR_COST(c.getFloat(5));
		route.setR_AVG_FUEL_CONSUMPTION_KM(c.getFloat(6));
		route.setR_AVG_FUEL_CONSUMPTION_H(c.getFloat(7));
		route.setR_AVG_SPEED(c.getFloat(8));
		route.setR_MAX_SPEED(c.getFloat(9));
		long start_time = c.getLong(10);
		// A stored 0 means no time and becomes null. getContentValues turns null back into 0, so a
		// round trip keeps the value: 0 -> null -> 0.
		route.setR_START_TIME(start_time == 0 ? null : new Date(start_time));
		long end_time = c.getLong(11);
		route.setR_END_TIME(end_time == 0 ? null : new Date(end_time));
		route.setR_TIMELENGTH(c.getFloat(12));
		route.setR_START_ADDRESS(c.getString(13));
		route.setR_END_ADDRESS(c.getString(14));
		route.setR_EXP_VALUE(c.getInt(15));
		route.setR_GOLD(c.getInt(16));
		route.setR_GPS_DEAL(c.getInt(17));
		route.setR_VOICE_REPORT(c.getString(18));
		route.setR_MCC(c.getString(19));
		route.setUV_VIN(c.getString(20));
		route.setUV_DISPLACEMENT(c.getInt(21));
		route.setUV_GAS(c.getString(22));
		route.setLR_WAIT_COUNT(c.getInt(23));
		route.setLR_WAIT_TIME(c.getInt(24));
		route.setLR_WAIT_FUEL(c.getFloat(25));
		route.setLR_WAIT_COST(c.getFloat(26));
		route.setLR_START_POINT(c.getString(27));
		route.setLR_END_POINT(c.getString(28));
		route.setLR_UPLOAD(c.getInt(29));
		// For versions below 7 the JSON and type columns are not in the cursor, so only LR_TYPE is
		// set, to 0.
		if (mOldVersion >= 7) {
			route.setLR_SO_JSON(c.getString(30));
			route.setLR_JSON(c.getString(31));
			route.setLR_TYPE(c.getInt(32));
		} else {
			route.setLR_TYPE(0);
		}
		
		return route;
	}
	
	/**
	 * 获取驾驶日志Model对应的ContentValues对象
	 * 
	 * @param item
	 * @return ContentValues
	 * 
	 */
	private ContentValues getContentValues(ROUTE item) {
		// LR_ID is left out, so the trip's old id is not carried over; insertRoute uses the row id
		// returned by the insert instead.
		ContentValues values = new ContentValues();

		values.put("U_ID", item.getU_ID());
		values.put("UV_ID", item.getUV_ID());
		// Float measures are written in their Java string form, so 12.5f becomes "12.5".
		values.put("R_FUEL", "" + item.getR_FUEL());
		values.put("R_MILEAGE", item.getR_MILEAGE());
		values.put("R_COST", "" + item.getR_COST());
		values.put("R_AVG_FUEL_CONSUMPTION_KM", "" + item.getR_AVG_FUEL_CONSUMPTION_KM());
		values.put("R_AVG_FUEL_CONSUMPTION_H", "" + item.getR_AVG_FUEL_CONSUMPTION_H());
		values.put("R_AVG_SPEED", "" + item.getR_AVG_SPEED());
		values.put("R_MAX_SPEED", "" + item.getR_MAX_SPEED());
		Date startTime = item.getR_START_TIME();
		// A missing date is stored as 0, the same marker that getOldModelByCursor maps back to
		// null.
		values.put("R_START_TIME", startTime == null ? 0 : startTime.getTime());
		Date endTime = item.getR_END_TIME();
		values.put("R_END_TIME", endTime == null ? 0 : endTime.getTime());
		values.put("R_TIMELENGTH", "" + item.getR_TIMELENGTH());
		// An address column is left out of the insert when StringHelper.isNull reports its value
		// as null, so the destination's column default applies.
		if (!StringHelper.isNull(item.getR_START_ADDRESS())) {
			values.put("R_START_ADDRESS", item.getR_START_ADDRESS());
		}
		if (!StringHelper.isNull(item.getR_END_ADDRESS())) {
			values.put("R_END_ADDRESS", item.getR_END_ADDRESS());
		}
		values.put("R_EXP_VALUE", item.getR_EXP_VALUE());
		values.put("R_GOLD", item.getR_GOLD());
		values.put("R_GPS_DEAL", item.getR_GPS_DEAL());
		values.put("R_VOICE_REPORT", item.getR_VOICE_REPORT());
		values.put("R_MCC", item.getR_MCC());
		// 设备信息
		values.put("UV_VIN", item.getUV_VIN());
		values.put("UV_DISPLACEMENT", item.getUV_DISPLACEMENT());
		values.put("UV_GAS", item.getUV_GAS());
		// 等待数据
		values.put("LR_WAIT_COUNT", item.getLR_WAIT_COUNT());
		values.put("LR_WAIT_TIME", item.getLR_WAIT_TIME());
		values.put("LR_WAIT_FUEL", "" + item.getLR_WAIT_FUEL());
		values.put("LR_WAIT_COST", "" + item.getLR_WAIT_COST());
		// 位置数据
		values.put("LR_START_POINT", item.getLR_START_POINT());
		values.put("LR_END_POINT", item.getLR_END_POINT());
		
		values.put("LR_UPLOAD", item.getLR_UPLOAD());
		// These three columns are written only for versions 7 and up, matching the columns
		// getOldModelByCursor reads; for older files they are left out of the insert.
		if (mOldVersion >= 7) {
			values.put("LR_SO_JSON", item.getLR_SO_JSON());
			values.put("LR_JSON", item.getLR_JSON());
			values.put("LR_TYPE", item.getLR_TYPE());
		}

		return values;
	}

	/**
	 * 开始导入数据，并将其插入到目标数据库
	 * 
	 * @param database 要导入到的数据库
	 * @param listener 监听器，不能为null
	 * @return -1:出错<br/>0:无可导入数据<br/>N(N>0):导入数据个数
	 * 
	 */
	public int startImport(VehicleDatabase database, VehicleDatabase.OnImportDataListener listener) {
		SQLiteDatabase srcDb = null;
		SQLiteDatabase destDb = null;
		// Records whether lock() was reached, so the finally block only unlocks a lock this call
		// took. The lock is not taken when there is nothing to import.
		boolean isDestDbLocked = false;
		try {
			// 读取旧数据库
			srcDb = getReadableDatabase();
			// 筛选出未上传的数据
			ArrayList<ROUTE> list = getUnuploadRoute(srcDb);
			// With no pending trips the method returns 0 without locking, opening the destination
			// or calling the listener.
			if (!list.isEmpty()) {
				// 锁住目标数据库
				database.lock();
				isDestDbLocked = true;
				// 写入数据库
				destDb = database.getWritableDatabase();
				// All trips go into one transaction. Nothing is committed before
				// setTransactionSuccessful below, and the finally block's endTransaction then
				// commits or rolls back.
				destDb.beginTransaction();

				final int size = list.size();
				// The listener first gets the total, then the count done after each trip: with 3
				// trips it receives onImportRouteStart(3), then onImportRoute(3,1), (3,2) and
				// (3,3).
				listener.onImportRouteStart(size);
				for (int i = 0; i < size; i++) {
					insertRoute(list.get(i), srcDb, destDb);
					listener.onImportRoute(size, i + 1);
				}

				// Reached only if every insertRoute call returned normally. An exception skips
				// this line, so endTransaction rolls the whole batch back.
				destDb.setTransactionSuccessful();

				// The result counts trips, not sample rows, and the finally block still runs
				// before it is returned.
				return list.size();
			} else {
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			
			LogHelper.write(TAG + " startImport " + e);
			
			// -1 covers any failure that reaches here: reading the source, locking, or copying any
			// trip. The finally block still closes both databases and unlocks.
			return -1;
		} finally {
			// Teardown order: end the transaction and close the destination before releasing the
			// lock, then close the source last. Each close is wrapped so that its failure does not
			// stop the later steps.
			if (destDb != null) {
				try {
					destDb.endTransaction();
					destDb.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (isDestDbLocked) {
				database.unlock();
			}

			if (srcDb != null) {
				try {
					srcDb.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 筛选出未上传的数据
	 * 
	 * @param db 被筛选的数据库
	 * @return ArrayList<{@link ROUTE}>列表
	 * 
	 */
	private ArrayList<ROUTE> getUnuploadRoute(SQLiteDatabase db) {
		ArrayList<ROUTE> list = new ArrayList<ROUTE>();
		// Only rows with LR_UPLOAD=0 are selected, ordered by R_START_TIME ascending, so trips
		// reach the destination in that order.
		Cursor c = db.query(TABLE_ROUTE_OLD, getOldColumns(), "LR_UPLOAD=0",
				null, null, null, "R_START_TIME ASC", null);
		while (c.moveToNext()) {
			ROUTE item = getOldModelByCursor(c);
			list.add(item);
		}
		c.close();
		return list;
	}

	/**
	 * 插入一条行程信息，并导入其采样数据
	 * 
	 * @param route 行程信息
	 * @param srcDb 被筛选的数据库
	 * @param destDb 需要插入到的数据库
	 * 
	 */
	private void insertRoute(ROUTE route, SQLiteDatabase srcDb, SQLiteDatabase destDb) {
		// insertOrThrow raises an exception rather than returning -1 on failure, which aborts the
		// whole import. The returned row id is narrowed to int and becomes the LR_ID of every
		// copied sample.
		int lr_id = (int) destDb.insertOrThrow(TABLE_ROUTE_NEW, null, getContentValues(route));

		// Each importer queries the source by the trip's old LR_ID and writes under the new one.
		// The OBD, GPS, sensor and tire importers let exceptions propagate and so abort the
		// import. The cell, phone, SMS and camera importers catch and log them, so the trip stays
		// imported with whatever samples were copied before the error.
		importObdDatas(srcDb, route.getLR_ID(), destDb, lr_id);

		importGpsDatas(srcDb, route.getLR_ID(), destDb, lr_id);

		importCellDatas(srcDb, route.getLR_ID(), destDb, lr_id);

		importPhoneDatas(srcDb, route.getLR_ID(), destDb, lr_id);

		importSmsDatas(srcDb, route.getLR_ID(), destDb, lr_id);

		importSensorDatas(srcDb, route.getLR_ID(), destDb, lr_id);

		importCameraDatas(srcDb, route.getLR_ID(), destDb, lr_id);

		importTireDatas(srcDb, route.getLR_ID(), destDb, lr_id);
	}

	/**
	 * 保存obd采样数据
	 * 
	 * @param srcDb 被筛选的数据库
	 * @param srcLrId 源行程ID
	 * @param destDb 需要插入到的数据库
	 * @param destLrId 目标行程ID
	 * 
	 */
	private void importObdDatas(SQLiteDatabase srcDb, int srcLrId, SQLiteDatabase destDb, int destLrId) {
		// Offset into the source rows. Pages of MAX_SIZE rows are read with SQLite's
		// "offset,count" LIMIT form, so one cursor never holds all of a trip's rows at once.
		int limit = 0;
		while (true) {
			Cursor c = srcDb.query(TABLE_DRIVING_OBD_DATA_OLD,
					new String[]{"OD_TYPE", "OD_TIME", "OD_VALUE"},
					"LR_ID=?", new String[]{"" + srcLrId},
					null, null, "OD_ID ASC", limit + "," + MAX_SIZE);
			while (c.moveToNext()) {
				StringBuilder sb = new StringBuilder();
				sb.append("insert into ");
				sb.append(TABLE_DRIVING_OBD_DATA_NEW);
				sb.append('(');
				sb.append("LR_ID");
				sb.append(',');
				sb.append("OD_TYPE");
				sb.append(',');
				sb.append("OD_TIME");
				sb.append(',');
				sb.append("OD_VALUE");
				sb.append(')');
				// OD_TYPE is bound through the ? placeholder as text, and String.valueOf turns a
				// null column into the text "null". OD_TIME and OD_VALUE are spliced into the SQL
				// as literals.
				sb.append(" values(");
				sb.append(destLrId);
				sb.append(",");
				sb.append('?');
				sb.append(",");
				sb.append(c.getInt(1));
				sb.append(",");
				sb.append(c.getString(2));
				sb.append(")");
				
				destDb.execSQL(sb.toString(), new Object[]{String.valueOf(c.getString(0))});
			}
			
			final int COUNT = c.getCount();
			c.close();
			
			// A full page means more rows may follow, so the offset advances; a shorter page ends
			// the loop. With a MAX_SIZE of 500 and 1200 rows the pages hold 500, 500 and 200. With
			// exactly 1000 rows, a third query that returns no rows is needed to stop.
			if (COUNT == MAX_SIZE) {
				limit += COUNT;
			} else {
				break;
			}
		}
	}

	/**
	 * 保存GPS采样数据
	 * 
	 * @param srcDb 被筛选的数据库
	 * @param srcLrId 源行程ID
	 * @param destDb 需要插入到的数据库
	 * @param destLrId 目标行程ID
	 * 
	 */
	private void importGpsDatas(SQLiteDatabase srcDb, int srcLrId, SQLiteDatabase destDb, int destLrId) {
		int limit = 0;
		while (true) {
			// Paged the same way as importObdDatas. No placeholder is used: GD_TIME is read as an
			// int and the four remaining values as floats, and all are spliced into the SQL text.
			Cursor c = srcDb.query(TABLE_DRIVING_GPS_DATA_OLD, new String[]{
							"GD_TIME", "GD_LONGITUDE", "GD_LATITUDE",
							"GD_BEARING", "GD_SPEED"},
					"LR_ID=?", new String[]{"" + srcLrId},
					null, null, "GD_ID ASC", limit + "," + MAX_SIZE);
			while (c.moveToNext()) {
				StringBuilder sb = new StringBuilder();
				sb.append("insert into ");
				sb.append(TABLE_DRIVING_GPS_DATA_NEW);
				sb.append('(');
				sb.append("LR_ID");
				sb.append(',');
				sb.append("GD_TIME");
				sb.append(',');
				sb.append("GD_LONGITUDE");
				sb.append(',');
				sb.append("GD_LATITUDE");
				sb.append(',');
				sb.append("GD_BEARING");
				sb.append(',');
				sb.append("GD_SPEED");
				sb.append(')');
				sb.append(" values(");
				sb.append(destLrId);
				sb.append(",");
				sb.append(c.getInt(0));
				sb.append(",");
				sb.append(c.getFloat(1));
				sb.append(",");
				sb.append(c.getFloat(2));
				sb.append(",");
				sb.append(c.getFloat(3));
				sb.append(",");
				sb.append(c.getFloat(4));
				sb.append(")");
				
				destDb.execSQL(sb.toString());
			}
			
			final int COUNT = c.getCount();
			c.close();
			
			if (COUNT == MAX_SIZE) {
				limit += COUNT;
			} else {
				break;
			}
		}
	}

	/**
	 * 保存基站数据
	 * 
	 * @param srcDb 被筛选的数据库
	 * @param srcLrId 源行程ID
	 * @param destDb 需要插入到的数据库
	 * @param destLrId 目标行程ID
	 * 
	 */
	private void importCellDatas(SQLiteDatabase srcDb, int srcLrId, SQLiteDatabase destDb, int destLrId) {
		// Cell rows are read in one query without paging. c starts as null, and the finally
		// block's close has its own catch, so a failed query does not throw again.
		Cursor c = null;
		try {
			c = srcDb.query(TABLE_DRIVING_CELL_DATA_OLD,
					new String[]{"CD_TIME", "CD_LAC", "CD_CID"},
					"LR_ID=?", new String[]{"" + srcLrId},
					null, null, "CD_ID ASC", null);
			while (c.moveToNext()) {
				StringBuilder sb = new StringBuilder();
				sb.append("insert into ");
				sb.append(TABLE_DRIVING_CELL_DATA_NEW);
				sb.append('(');
				sb.append("LR_ID");
				sb.append(',');
				sb.append("CD_TIME");
				sb.append(',');
				sb.append("CD_LAC");
				sb.append(',');
				sb.append("CD_CID");
				sb.append(')');
				sb.append(" values(");
				sb.append(destLrId);
				sb.append(",");
				sb.append(c.getInt(0));
				sb.append(",");
				sb.append(c.getInt(1));
				sb.append(",");
				sb.append(c.getInt(2));
				sb.append(")");
				
				destDb.execSQL(sb.toString());
			}
		} catch (Exception e) {
			// The error is logged and swallowed: the import goes on, and the rows already inserted
			// for this trip stay in the transaction.
			LogHelper.write(TAG + " importCellDatas " + e);
		} finally {
			try {
				c.close();
			} catch (Exception e2) {}
		}
	}

	/**
	 * 保存通讯数据
	 * 
	 * @param srcDb 被筛选的数据库
	 * @param srcLrId 源行程ID
	 * @param destDb 需要插入到的数据库
	 * @param destLrId 目标行程ID
	 * 
	 */
	private void importPhoneDatas(SQLiteDatabase srcDb, int srcLrId, SQLiteDatabase destDb, int destLrId) {
		// Not paged, and errors are logged and swallowed as in importCellDatas.
		Cursor c = null;
		try {
			c = srcDb.query(TABLE_DRIVING_PHONE_DATA_OLD, new String[]{
					"PD_TYPE", "PD_START_TIME",
					"PD_END_TIME", "PD_AUDIO"},
					"LR_ID=?", new String[]{"" + srcLrId},
					null, null, "PD_ID ASC", null);
			while (c.moveToNext()) {
				StringBuilder sb = new StringBuilder();
				sb.append("insert into ");
				sb.append(TABLE_DRIVING_PHONE_DATA_NEW);
				sb.append('(');
				sb.append("LR_ID");
				sb.append(',');
				sb.append("PD_TYPE");
				sb.append(',');
				sb.append("PD_START_TIME");
				sb.append(',');
				sb.append("PD_END_TIME");
				sb.append(',');
				sb.append("PD_AUDIO");
				sb.append(')');
				sb.append(" values(");
				sb.append(destLrId);
				sb.append(",");
				// PD_TYPE is bound as text, while the start time, end time and audio values are
				// read as ints and spliced in.
				sb.append('?');
				sb.append(",");
				sb.append(c.getInt(1));
				sb.append(",");
				sb.append(c.getInt(2));
				sb.append(",");
				sb.append(c.getInt(3));
				sb.append(")");
				
				destDb.execSQL(sb.toString(), new Object[]{String.valueOf(c.getString(0))});
			}
		} catch (Exception e) {
			LogHelper.write(TAG + " importPhoneDatas " + e);
		} finally {
			try {
				c.close();
			} catch (Exception e2) {}
		}
	}

	/**
	 * 保存短信息数据
	 * 
	 * @param srcDb 被筛选的数据库
	 * @param srcLrId 源行程ID
	 * @param destDb 需要插入到的数据库
	 * @param destLrId 目标行程ID
	 * 
	 */
	private void importSmsDatas(SQLiteDatabase srcDb, int srcLrId, SQLiteDatabase destDb, int destLrId) {
		Cursor c = null;
		try {
			// Not paged, and errors are logged and swallowed as in importCellDatas.
			c = srcDb.query(TABLE_DRIVING_SMS_DATA_OLD,
					new String[]{"SD_TYPE", "SD_TIME"},
					"LR_ID=?", new String[]{"" + srcLrId},
					null, null, "SD_ID ASC", null);
			while (c.moveToNext()) {
				StringBuilder sb = new StringBuilder();
				sb.append("insert into ");
				sb.append(TABLE_DRIVING_SMS_DATA_NEW);
				sb.append('(');
				sb.append("LR_ID");
				sb.append(',');
				sb.append("SD_TYPE");
				sb.append(',');
				sb.append("SD_TIME");
				sb.append(')');
				sb.append(" values(");
				sb.append(destLrId);
				sb.append(",");
				// SD_TYPE goes through the placeholder, while SD_TIME is spliced in as the
				// column's text.
				sb.append('?');
				sb.append(",");
				sb.append(c.getString(1));
				sb.append(")");
				
				destDb.execSQL(sb.toString(), new Object[]{String.valueOf(c.getString(0))});
			}
		} catch (Exception e) {
			LogHelper.write(TAG + " importSmsDatas " + e);
		} finally {
			try {
				c.close();
			} catch (Exception e2) {}
		}
	}

	/**
	 * 保存手机传感器数据
	 * 
	 * @param srcDb 被筛选的数据库
	 * @param srcLrId 源行程ID
	 * @param destDb 需要插入到的数据库
	 * @param destLrId 目标行程ID
	 * 
	 */
	private void importSensorDatas(SQLiteDatabase srcDb, int srcLrId, SQLiteDatabase destDb, int destLrId) {
		// Files below version 5 are skipped entirely, so their trips arrive without sensor
		// samples.
		if (mOldVersion >= 5) {
			int limit = 0;
			while (true) {
				// Paged like importObdDatas, and an error here aborts the whole import. All seven
				// values are read with getInt and spliced into the SQL.
				Cursor c = srcDb.query(TABLE_DRIVING_DEVICE_SENSOR_DATA_OLD, new String[]{
						"DSD_TIME",
						"DSD_GRA_X", "DSD_GRA_Y", "DSD_GRA_Z",
						"DSD_GY_X", "DSD_GY_Y", "DSD_GY_Z"},
						"LR_ID=?", new String[]{"" + srcLrId},
						null, null, "DSD_ID ASC", limit + "," + MAX_SIZE);
				while (c.moveToNext()) {
					StringBuilder sb = new StringBuilder();
					sb.append("insert into ");
					sb.append(TABLE_DRIVING_DEVICE_SENSOR_DATA_NEW);
					sb.append('(');
					sb.append("LR_ID");
					sb.append(',');
					sb.append("DSD_TIME");
					sb.append(',');
					sb.append("DSD_GRA_X");
					sb.append(',');
					sb.append("DSD_GRA_Y");
					sb.append(',');
					sb.append("DSD_GRA_Z");
					sb.append(',');
					sb.append("DSD_GY_X");
					sb.append(',');
					sb.append("DSD_GY_Y");
					sb.append(',');
					sb.append("DSD_GY_Z");
					sb.append(')');
					sb.append(" values(");
					sb.append(destLrId);
					sb.append(",");
					sb.append(c.getInt(0));
					sb.append(",");
					sb.append(c.getInt(1));
					sb.append(",");
					sb.append(c.getInt(2));
					sb.append(",");
					sb.append(c.getInt(3));
					sb.append(",");
					sb.append(c.getInt(4));
					sb.append(",");
					sb.append(c.getInt(5));
					sb.append(",");
					sb.append(c.getInt(6));
					sb.append(")");
					
					destDb.execSQL(sb.toString());
				}
				
				final int COUNT = c.getCount();
				c.close();
				
				if (COUNT == MAX_SIZE) {
					limit += COUNT;
				} else {
					break;
				}
			}
		}
	}
	
	/** 保存摄像头数据 */
	private void importCameraDatas(SQLiteDatabase srcDb, int srcLrId, SQLiteDatabase destDb, int destLrId) {
		// Only versions above 2 are read. This importer is not paged, and like importCellDatas it
		// logs and swallows errors.
		if (mOldVersion > 2) {
			Cursor c = null;
			try {
				// The order of this column list fixes the indexes read below: 0 to 2, 5 and 6 as
				// ints, and 3 and 4 as floats.
				c = srcDb.query(TABLE_DRIVING_CAMERA_DATA_OLD, new String[]{"CD_TYPE", "DC_ID", "DC_TYPE",
						"DC_LNG", "DC_LAT", "DC_ANGLE", "DC_SPEEDLIMIT"},
						"LR_ID=?", new String[]{"" + srcLrId}, null, null, "CD_ID ASC", null);
				while (c.moveToNext()) {
					StringBuilder sb = new StringBuilder();
					sb.append("insert into ");
					sb.append(TABLE_DRIVING_CAMERA_DATA_NEW);
					sb.append('(');
					sb.append("LR_ID");
					sb.append(',');
					sb.append("CD_TYPE");
					sb.append(',');
					sb.append("DC_ID");
					sb.append(',');
					sb.append("DC_TYPE");
					sb.append(',');
					sb.append("DC_LNG");
					sb.append(',');
					sb.append("DC_LAT");
					sb.append(',');
					sb.append("DC_ANGLE");
					sb.append(',');
					sb.append("DC_SPEEDLIMIT");
					sb.append(')');
					sb.append(" values(");
					sb.append(destLrId);
					sb.append(",");
					sb.append(c.getInt(0));
					sb.append(",");
					sb.append(c.getInt(1));
					sb.append(",");
					sb.append(c.getInt(2));
					sb.append(",");
					sb.append(c.getFloat(3));
					sb.append(",");
					sb.append(c.getFloat(4));
					sb.append(",");
					sb.append(c.getInt(5));
					sb.append(",");
					sb.append(c.getInt(6));
					sb.append(")");
					
					destDb.execSQL(sb.toString());
				}
			} catch (Exception e) {
				LogHelper.write(TAG + " importCameraDatas " + e);
			} finally {
				try {
					c.close();
				} catch (Exception e2) {}
			}
		}
	}
	
	/** 导入胎压数据 */
	private void importTireDatas(SQLiteDatabase srcDb, int srcLrId, SQLiteDatabase destDb, int destLrId) {
		// Versions below 6 are skipped. Otherwise rows are paged like importObdDatas, and an error
		// aborts the whole import.
		if (mOldVersion >= 6) {
			int limit = 0;
			while (true) {
				Cursor c = srcDb.query(TABLE_DRIVING_TIRE_DATA_OLD, new String[]{"TD_TYPE", "TD_TIME",
						"TD_PRESSURE", "TD_TEMPERATURE",
						"TD_BATTERY_LOW", "TD_UPDATE_STATE"},
						"LR_ID=?", new String[]{"" + srcLrId},
						null, null, "TD_ID ASC", limit + "," + MAX_SIZE);
				while (c.moveToNext()) {
					StringBuilder sb = new StringBuilder();
					sb.append("insert into ");
					sb.append(TABLE_DRIVING_TIRE_DATA_NEW);
					sb.append('(');
					sb.append("LR_ID");
					sb.append(',');
					sb.append("TD_TYPE");
					sb.append(',');
					sb.append("TD_TIME");
					sb.append(',');
					sb.append("TD_PRESSURE");
					sb.append(',');
					sb.append("TD_TEMPERATURE");
					sb.append(',');
					sb.append("TD_BATTERY_LOW");
					sb.append(',');
					sb.append("TD_UPDATE_STATE");
					sb.append(')');
					sb.append(" values(");
					sb.append(destLrId);
					sb.append(",");
					// TD_TYPE and TD_PRESSURE fill the two placeholders in that order, matching
					// the argument array. TD_TIME, TD_TEMPERATURE (as text), TD_BATTERY_LOW and
					// TD_UPDATE_STATE are spliced in.
					sb.append('?');
					sb.append(",");
					sb.append(c.getInt(1));
					sb.append(",");
					sb.append('?');
					sb.append(",");
					sb.append(c.getString(3));
					sb.append(",");
					sb.append(c.getInt(4));
					sb.append(",");
					sb.append(c.getInt(5));
					sb.append(")");
					
					destDb.execSQL(sb.toString(),
							new Object[]{String.valueOf(c.getString(0)), String.valueOf(c.getString(2))});
				}
				
				final int COUNT = c.getCount();
				c.close();
				
				// The loop ends after the first page shorter than MAX_SIZE, as in the other paged
				// importers.
				if (COUNT == MAX_SIZE) {
					limit += COUNT;
				} else {
					break;
				}
			}
		}
	}
	
}
