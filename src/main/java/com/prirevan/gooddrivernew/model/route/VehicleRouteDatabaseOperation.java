/*
 * Stores, queries and updates trip records in the ROUTE table, and packs one trip's recorded
 * driving data into a zip file for upload. Each method that opens the database first takes the
 * shared lock from VehicleRouteBaseHelper. It then closes its cursor and the database and releases
 * the lock in a finally block, so callers must not already hold the lock. Full-row reads pair
 * getColumns with getModelByCursor, and writes go through getContentValues. The simplified route
 * line is saved or loaded through RouteResultDatabaseOperation on the same open database. Caught
 * exceptions are logged and reported to the caller as -1 or null instead of being rethrown.
 */
package com.prirevan.gooddrivernew.model.route;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.DEVICE;
import com.prirevan.gooddrivernew.model.bean.ROUTE;
import com.prirevan.gooddrivernew.model.bean.ROUTE_ANALYZE_RESULT;
import com.prirevan.gooddrivernew.model.bean.ROUTE_SCORE;
import com.prirevan.gooddrivernew.model.bean.ROUTE_TAG;
import com.prirevan.gooddrivernew.model.bean.SMART_ORANGE_DATA;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.local.VehicleGas;
import com.prirevan.gooddrivernew.model.phone.WifiHelper;
import com.prirevan.gooddrivernew.sqlite.vehicle.driving.DrivingCameraDatabaseOperation;
import com.prirevan.gooddrivernew.sqlite.vehicle.driving.DrivingCanDatabaseOperation;
import com.prirevan.gooddrivernew.sqlite.vehicle.driving.DrivingDeviceSensorDatabaseOperation;
import com.prirevan.gooddrivernew.sqlite.vehicle.driving.DrivingOBDDatabaseOperation;
import com.prirevan.gooddrivernew.sqlite.vehicle.driving.DrivingPhoneDatabaseOperation;
import com.prirevan.gooddrivernew.sqlite.vehicle.driving.DrivingSMSDatabaseOperation;
import com.prirevan.gooddrivernew.sqlite.vehicle.driving.DrivingTireDatabaseOperation;
import com.prirevan.gooddrivernew.tools.CrashHandler;
import com.prirevan.gooddrivernew.tools.DebugMarker;
import com.prirevan.gooddrivernew.tools.JsonHelper;
import com.prirevan.gooddrivernew.tools.LogHelper;
import com.prirevan.gooddrivernew.tools.PhoneHelper;
import com.prirevan.gooddrivernew.tools.StringHelper;
import com.prirevan.gooddrivernew.tools.TimeHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class VehicleRouteDatabaseOperation extends VehicleRouteBaseHelper
{
	/**
	 * Prefix for every LogHelper message written by this class.
	 */
	private final static String TAG = "VehicleRouteDatabaseOperation";

	/**
	 * Column list for full-row reads. Its order is exactly the positional order that
	 * getModelByCursor reads, so adding, removing or moving a column here needs the same change
	 * there. A new array is built on every call.
	 */
	private static String[] getColumns()
	{
		return new String[] { "LR_ID", "R_ID", "U_ID", "UV_ID", "R_FUEL", "R_MILEAGE", "R_COST", "R_AVG_FUEL_CONSUMPTION_KM", "R_AVG_FUEL_CONSUMPTION_H", "R_AVG_FUEL_KM_NOTSTOP", "R_AVG_SPEED", "R_MAX_SPEED", "R_START_TIME", "R_END_TIME",
				"R_TIMELENGTH", "R_START_ADDRESS", "R_END_ADDRESS", "R_START_BAIDU", "R_END_BAIDU", "R_EXP_VALUE", "R_GOLD", "R_TOTALSCORE", "R_SAFE", "R_ECONOMIC", "R_GREEN", "R_SMOOTHSCORE", "R_CO2", "R_MAP_PATH_PHONE", "R_GPS_DEAL", "R_ANALYZE_RESULT", "R_ROUTE_SCORE", "R_VOICE_REPORT", "R_FAVORITE", "R_TAGs",
                "UV_VIN", "LR_WAIT_COUNT", "LR_WAIT_TIME", "LR_WAIT_FUEL", "LR_WAIT_COST", "LR_START_POINT", "LR_END_POINT", "LR_UPLOAD" };
	}

	/**
	 * Builds a ROUTE from the cursor's current row by advancing a running index, so it only works
	 * with cursors queried with getColumns(). The route line is not loaded here, and callers
	 * attach it separately when they need it.
	 */
	private static ROUTE getModelByCursor(Cursor cursor)
	{
		ROUTE mRoute = new ROUTE();

		int mColumnIndex = 0;
		mRoute.setLR_ID(cursor.getInt(mColumnIndex++));
		mRoute.setR_ID(cursor.getLong(mColumnIndex++));
		mRoute.setU_ID(cursor.getInt(mColumnIndex++));
		mRoute.setUV_ID(cursor.getInt(mColumnIndex++));
		mRoute.setR_FUEL(cursor.getFloat(mColumnIndex++));
		mRoute.setR_MILEAGE(cursor.getInt(mColumnIndex++));
		mRoute.setR_COST(cursor.getFloat(mColumnIndex++));
		mRoute.setR_AVG_FUEL_CONSUMPTION_KM(cursor.getFloat(mColumnIndex++));
		mRoute.setR_AVG_FUEL_CONSUMPTION_H(cursor.getFloat(mColumnIndex++));
		mRoute.setR_AVG_FUEL_KM_NOTSTOP(cursor.getFloat(mColumnIndex++));

		mRoute.setR_AVG_SPEED(cursor.getFloat(mColumnIndex++));
		mRoute.setR_MAX_SPEED(cursor.getFloat(mColumnIndex++));

		// A stored 0 is the sentinel for "no time" that getContentValues writes for a null Date.
		// For example, a row with R_END_TIME 0 gives getR_END_TIME() == null. The variable is
		// reused for the end time.
		long mStartTime = cursor.getLong(mColumnIndex++);
		mRoute.setR_START_TIME(mStartTime == 0 ? null : new Date(mStartTime));
		mStartTime = cursor.getLong(mColumnIndex++);
		mRoute.setR_END_TIME(mStartTime == 0 ? null : new Date(mStartTime));

		mRoute.setR_TIMELENGTH(cursor.getFloat(mColumnIndex++));

		mRoute.setR_START_ADDRESS(cursor.getString(mColumnIndex++));
		mRoute.setR_END_ADDRESS(cursor.getString(mColumnIndex++));

		mRoute.setR_START_BAIDU(cursor.getString(mColumnIndex++));
		mRoute.setR_END_BAIDU(cursor.getString(mColumnIndex++));

		mRoute.setR_EXP_VALUE(cursor.getInt(mColumnIndex++));
		mRoute.setR_GOLD(cursor.getInt(mColumnIndex++));
		mRoute.setR_TOTALSCORE(cursor.getFloat(mColumnIndex++));
		mRoute.setR_SAFE(cursor.getFloat(mColumnIndex++));
		mRoute.setR_ECONOMIC(cursor.getFloat(mColumnIndex++));
		mRoute.setR_GREEN(cursor.getFloat(mColumnIndex++));
		mRoute.setR_SMOOTHSCORE(cursor.getFloat(mColumnIndex++));
		mRoute.setR_CO2(cursor.getFloat(mColumnIndex++));

		mRoute.setR_MAP_PATH_PHONE(cursor.getString(mColumnIndex++));
		mRoute.setR_GPS_DEAL(cursor.getInt(mColumnIndex++));

		// These columns hold JSON written by JsonHelper in getContentValues and are parsed back
		// here through BaseControler into the typed objects and the tag list.
		mRoute.setROUTE_ANALYZE_RESULT(BaseControler.getObject(cursor.getString(mColumnIndex++), ROUTE_ANALYZE_RESULT.class));
		mRoute.setROUTE_SCORE(BaseControler.getObject(cursor.getString(mColumnIndex++), ROUTE_SCORE.class));
		mRoute.setR_VOICE_REPORT(cursor.getString(mColumnIndex++));
		// Only a stored 1 counts as favorite, matching the 1/0 that this class writes.
		mRoute.setR_FAVORITE(cursor.getInt(mColumnIndex++) == 1);
		mRoute.setROUTE_TAGs(BaseControler.getList(cursor.getString(mColumnIndex++), ROUTE_TAG.class));

		mRoute.setUV_VIN(cursor.getString(mColumnIndex++));
		mRoute.setLR_WAIT_COUNT(cursor.getInt(mColumnIndex++));
		mRoute.setLR_WAIT_TIME(cursor.getInt(mColumnIndex++));
		mRoute.setLR_WAIT_FUEL(cursor.getFloat(mColumnIndex++));
		mRoute.setLR_WAIT_COST(cursor.getFloat(mColumnIndex++));
		mRoute.setLR_START_POINT(cursor.getString(mColumnIndex++));
		mRoute.setLR_END_POINT(cursor.getString(mColumnIndex++));
		mRoute.setLR_UPLOAD(cursor.getInt(mColumnIndex++));

		return mRoute;
	}

	/**
	 * Maps a ROUTE to column values for an insert or update. LR_ID is left out, so the table
	 * assigns it on insert, and updates select rows by LR_ID or R_ID instead. Floats are put as
	 * their Java string form, so 12.5f becomes "12.5". Times are stored as epoch milliseconds and
	 * object fields as JSON. The wait, VIN and point columns read by getModelByCursor are not
	 * written here.
	 */
	private static ContentValues getContentValues(ROUTE mRoute)
	{
		ContentValues mContentValues = new ContentValues();
		mContentValues.put("R_ID", mRoute.getR_ID());
		mContentValues.put("U_ID", mRoute.getU_ID());
		mContentValues.put("UV_ID", mRoute.getUV_ID());

		mContentValues.put("R_FUEL", "" + mRoute.getR_FUEL());
		mContentValues.put("R_MILEAGE", mRoute.getR_MILEAGE());
		mContentValues.put("R_COST", "" + mRoute.getR_COST());

		mContentValues.put("R_AVG_FUEL_CONSUMPTION_KM", "" + mRoute.getR_AVG_FUEL_CONSUMPTION_KM());
		mContentValues.put("R_AVG_FUEL_CONSUMPTION_H", "" + mRoute.getR_AVG_FUEL_CONSUMPTION_H());
		mContentValues.put("R_AVG_FUEL_KM_NOTSTOP", "" + mRoute.getR_AVG_FUEL_KM_NOTSTOP());

		mContentValues.put("R_AVG_SPEED", "" + mRoute.getR_AVG_SPEED());
		mContentValues.put("R_MAX_SPEED", "" + mRoute.getR_MAX_SPEED());

		// A null time is stored as 0, which getModelByCursor turns back into null.
		mContentValues.put("R_START_TIME", mRoute.getR_START_TIME() == null ? 0 : mRoute.getR_START_TIME().getTime());
		mContentValues.put("R_END_TIME", mRoute.getR_END_TIME() == null ? 0 : mRoute.getR_END_TIME().getTime());
		mContentValues.put("R_TIMELENGTH", "" + mRoute.getR_TIMELENGTH());

		// Addresses are only included when StringHelper.isNull reports them present, so an update
		// with an empty address leaves the stored one untouched.
		if (!StringHelper.isNull(mRoute.getR_START_ADDRESS()))
			mContentValues.put("R_START_ADDRESS", mRoute.getR_START_ADDRESS());
		if (!StringHelper.isNull(mRoute.getR_END_ADDRESS()))
			mContentValues.put("R_END_ADDRESS", mRoute.getR_END_ADDRESS());

		mContentValues.put("R_START_BAIDU", mRoute.getR_START_BAIDU());
		mContentValues.put("R_END_BAIDU", mRoute.getR_END_BAIDU());

		mContentValues.put("R_EXP_VALUE", mRoute.getR_EXP_VALUE());
		mContentValues.put("R_GOLD", mRoute.getR_GOLD());
		mContentValues.put("R_TOTALSCORE", "" + mRoute.getR_TOTALSCORE());
		mContentValues.put("R_SAFE", "" + mRoute.getR_SAFE());
		mContentValues.put("R_ECONOMIC", "" + mRoute.getR_ECONOMIC());
		mContentValues.put("R_GREEN", "" + mRoute.getR_GREEN());
		mContentValues.put("R_SMOOTHSCORE", "" + mRoute.getR_SMOOTHSCORE());
		mContentValues.put("R_CO2", "" + mRoute.getR_CO2());

		mContentValues.put("R_MAP_PATH_PHONE", mRoute.getR_MAP_PATH_PHONE());
		mContentValues.put("R_GPS_DEAL", mRoute.getR_GPS_DEAL());

		mContentValues.put("R_ANALYZE_RESULT", JsonHelper.toJSON(mRoute.getROUTE_ANALYZE_RESULT()));
		mContentValues.put("R_ROUTE_SCORE", JsonHelper.toJSON(mRoute.getROUTE_SCORE()));
		mContentValues.put("R_VOICE_REPORT", mRoute.getR_VOICE_REPORT());
		mContentValues.put("R_FAVORITE", mRoute.getR_FAVORITE() ? 1 : 0);
		mContentValues.put("R_TAGs", JsonHelper.toJSON(mRoute.getROUTE_TAGs()));

		// LR_UPLOAD is 0 for trips not yet uploaded and 1 for uploaded ones, as the queries below
		// rely on. The list queries only select LR_TYPE 0 and 2.
		mContentValues.put("LR_UPLOAD", mRoute.getLR_UPLOAD());
		mContentValues.put("LR_TYPE", mRoute.getLR_TYPE());
		return mContentValues;
	}

	/**
	 * Removes time columns before an update. R_START_TIME is always dropped, so an existing row
	 * keeps its start time, and R_END_TIME is kept only when mUpdateEndTime is true. Apply it only
	 * to values meant for update, after getContentValues, because an insert needs both times.
	 */
	private static void filterUpdateContentValues(ContentValues mContentValues, boolean mUpdateEndTime)
	{
		DebugMarker.markToDo("上传行程后，不更新起止时间");
		mContentValues.remove("R_START_TIME");
		if (!mUpdateEndTime)
			mContentValues.remove("R_END_TIME");
	}

	// 更新上传行程（更新路径）
	public static int updateRouteAfterUpload(ROUTE mRoute, boolean deleteDrivingData)
	{
		DebugMarker.markToDo("后视镜版一直不删除行程，会导致存储占用变大");

		// Updates the row with this LR_ID from mRoute and saves the route line first if the route
		// has one. Both stored times are kept, and the trip's per-sensor driving rows are deleted
		// when asked. Returns the number of rows updated, or -1 if any step throws.
		lock();
		SQLiteDatabase mSQLiteDatabase = null;
		try
		{
			mSQLiteDatabase = getWritableDatabase();
			// The line is written through the same open database, so it stays under the lock
			// already held.
			if (mRoute.getR_LINE() != null)
				RouteResultDatabaseOperation.setRouteSimpleLine(mSQLiteDatabase, mRoute);
			ContentValues mContentValues = getContentValues(mRoute);
			// Passing false keeps the stored end time as well as the start time.
			filterUpdateContentValues(mContentValues, false);
			int mNum = mSQLiteDatabase.update("ROUTE", mContentValues, "LR_ID=?", new String[] { mRoute.getLR_ID() + "" });
			if (deleteDrivingData)
				deleteRouteDrivingData(mSQLiteDatabase, mRoute.getLR_ID());
			return mNum;
		} catch (Exception e)
		{
			e.printStackTrace();
			LogHelper.write(TAG + " updateRouteAfterUpload " + e);
		} finally
		{
			closeDB(mSQLiteDatabase);
			unlock();
		}

		return -1;
	}

	/**
	 * Saves a batch of already-uploaded trips under one lock and one open database. Each trip is
	 * updated by R_ID if present, otherwise inserted. Only inserts are counted, because
	 * _updateOrInsertRoute returns 0 on update. For example, three trips of which one already
	 * existed give 2. Any exception returns -1, even though earlier rows may already be written.
	 */
	public static int addUploadRouteList(List<ROUTE> mRouteList)
	{
		int mResult = -1;
		lock();
		SQLiteDatabase mSQLiteDatabase = null;
		try
		{
			mSQLiteDatabase = getWritableDatabase();
			mResult = 0;
			for (ROUTE mRoute : mRouteList)
			{
				// Setting the flag before saving makes getContentValues write LR_UPLOAD=1, so
				// these rows never show up in the not-uploaded queries.
				mRoute.setLR_UPLOAD(1);

				// A new row id is always positive, so "> 0" counts exactly the inserts.
				if (_updateOrInsertRoute(mSQLiteDatabase, mRoute) > 0)
					mResult++;
			}
		} catch (Exception e)
		{
			LogHelper.write(TAG + " addUploadRouteList " + e);
			e.printStackTrace();
			mResult = -1;
		} finally
		{
			closeDB(mSQLiteDatabase);
			unlock();
		}
		return mResult;
	}

	/**
	 * Single-trip version of addUploadRouteList. Unlike the list version it does not set
	 * LR_UPLOAD, so whatever value the caller set is stored. Returns 0 on update, the new LR_ID on
	 * insert, or -1 on error.
	 */
	public static int addUploadRoute(ROUTE mRoute)
	{
		int mResult = -1;
		lock();
		SQLiteDatabase mSQLiteDatabase = null;
		try
		{
			mSQLiteDatabase = getWritableDatabase();
			mResult = _updateOrInsertRoute(mSQLiteDatabase, mRoute);
		} catch (Exception e)
		{
			LogHelper.write(TAG + " addUploadRoute " + e);
			e.printStackTrace();
			mResult = -1;
		} finally
		{
			closeDB(mSQLiteDatabase);
			unlock();
		}
		return mResult;
	}

	/**
	 * Upsert keyed by R_ID, not LR_ID. The caller must hold the lock and own the open database,
	 * which this method does not close. On a match, the existing LR_ID is copied into mRoute and
	 * the row is updated without its start time.
	 */
	private static int _updateOrInsertRoute(SQLiteDatabase mSQLiteDatabase, ROUTE mRoute)
	{
		if (mRoute.getR_LINE() != null)
			RouteResultDatabaseOperation.setRouteSimpleLine(mSQLiteDatabase, mRoute);
		Cursor mCursor = null;
		try
		{
			mCursor = mSQLiteDatabase.query("ROUTE", new String[] { "LR_ID", "R_END_TIME" }, "R_ID=?", new String[] { mRoute.getR_ID() + "" }, null, null, null);
			ContentValues mContentValues = getContentValues(mRoute);
			// The end time is replaced only when the new one differs from the stored one by at
			// least 5 seconds. For example, stored 1,000,000 ms and new 1,003,000 ms give a gap of
			// 3,000, so the stored end time stays, while a 6,000 ms gap replaces it.
			if (mCursor.moveToNext())
			{
				mRoute.setLR_ID(mCursor.getInt(0));
				// A null new end time is compared as 0.
				long mEndTimeSpace = mCursor.getLong(1) - (mRoute.getR_END_TIME() == null ? 0 : mRoute.getR_END_TIME().getTime());
				filterUpdateContentValues(mContentValues, Math.abs(mEndTimeSpace) >= 5 * 1000);
				mSQLiteDatabase.update("ROUTE", mContentValues, "R_ID=?", new String[] { mRoute.getR_ID() + "" });
				return 0; // 更新成功，但是没有插入
			} else
			{
				// insertOrThrow throws on failure rather than returning -1, so the caller's catch
				// handles it. The row id is narrowed to int to fit LR_ID.
				int mLrId = (int) mSQLiteDatabase.insertOrThrow("ROUTE", null, mContentValues); // 插入
				mRoute.setLR_ID(mLrId);
				return mLrId;
			}
		} finally
		{
			closeCursor(mCursor);
		}
	}

	/**
	 * Deletes the current user's uploaded trips (LR_UPLOAD=1) that started within the day
	 * containing mStartTime, using the day bounds from TimeUtils. Their driving data rows are not
	 * touched. Returns the number of rows deleted, or -1 on error.
	 */
	public static int deleteRouteByDate(long mStartTime, String exsitRIDString)
	{
		lock();
		SQLiteDatabase mSQLiteDatabase = null;
		int mResult = -1;
		try
		{
			int U_ID = UserControler.getUserId();
			mSQLiteDatabase = getReadableDatabase();

			long mStartTimeStart = TimeUtils.getDateStartTime(mStartTime);
			long mStartTimeEnd = TimeUtils.getDateEndTime(mStartTime);

			// When exsitRIDString is given, it is inserted as-is into a NOT IN list, so it must be
			// a comma-separated list of R_ID values. Trips with those ids are kept.
			if (exsitRIDString == null)
			{
				mResult = mSQLiteDatabase.delete("ROUTE", "U_ID=? and R_START_TIME>=? and R_START_TIME<=? and LR_UPLOAD=?", new String[] { U_ID + "", mStartTimeStart + "", mStartTimeEnd + "", "1" });
			} else
			{
				mResult = mSQLiteDatabase.delete("ROUTE", "U_ID=? and R_START_TIME>=? and R_START_TIME<=? and LR_UPLOAD=? and R_ID not in (" + exsitRIDString + ")", new String[] { U_ID + "", mStartTimeStart + "", mStartTimeEnd + "", "1" });
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			LogHelper.write(TAG + " deleteRouteByDate " + e);
		} finally
		{
			closeDB(mSQLiteDatabase);
			unlock();
		}
		return mResult;
	}

	/**
	 * Deletes the driving data rows for the LR_ID first, then the trip row limited to the current
	 * user, both through one open database. Returns the number of trip rows deleted: 0 when the id
	 * is absent or belongs to another user, -1 on error.
	 */
	public static int deleteRouteById(int Lr_ID)
	{
		lock();
		SQLiteDatabase mSQLiteDatabase = null;
		int mResult = -1;
		try
		{
			int U_ID = UserControler.getUserId();
			mSQLiteDatabase = getWritableDatabase();

			deleteRouteDrivingData(mSQLiteDatabase, Lr_ID);

			mResult = mSQLiteDatabase.delete("ROUTE", "U_ID=? and LR_ID=?", new String[] { U_ID + "", Lr_ID + "" });
		} catch (Exception e)
		{
			e.printStackTrace();
			LogHelper.write(TAG + " deleteRouteById " + e);
		} finally
		{
			closeDB(mSQLiteDatabase);
			unlock();
		}
		return mResult;
	}

	/**
	 * Loads the trip whose R_ID matches, with its route line attached. Only the first matching row
	 * is used, and null is returned when none matches or on error.
	 */
	public static ROUTE getRouteByRId(long mRId)
	{
		lock();
		Cursor mCursor = null;
		SQLiteDatabase mSQLiteDatabase = null;
		try
		{
			mSQLiteDatabase = getReadableDatabase();

			mCursor = mSQLiteDatabase.query("ROUTE", getColumns(), "R_ID=?", new String[] { mRId + "" }, null, null, null);
			if (mCursor.moveToNext())
			{
				ROUTE mRoute = getModelByCursor(mCursor);
				mRoute.setR_LINE(RouteResultDatabaseOperation.getRouteSimpleLine(mSQLiteDatabase, mRoute.getR_ID()));
				return mRoute;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			LogHelper.write(TAG + " getRouteByRId " + e);
		} finally
		{
			closeCursor(mCursor);
			closeDB(mSQLiteDatabase);
			unlock();
		}
		return null;
	}

	/**
	 * Same as getRouteByRId, but keyed by the local LR_ID.
	 */
	public static ROUTE getRouteById(long Lr_ID)
	{
		lock();
		Cursor mCursor = null;
		SQLiteDatabase mSQLiteDatabase = null;
		try
		{
			mSQLiteDatabase = getReadableDatabase();

			mCursor = mSQLiteDatabase.query("ROUTE", getColumns(), "LR_ID=?", new String[] { Lr_ID + "" }, null, null, null);
			if (mCursor.moveToNext())
			{
				ROUTE mRoute = getModelByCursor(mCursor);
				mRoute.setR_LINE(RouteResultDatabaseOperation.getRouteSimpleLine(mSQLiteDatabase, mRoute.getR_ID()));
				return mRoute;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			LogHelper.write(TAG + " getRouteById " + e);
		} finally
		{
			closeCursor(mCursor);
			closeDB(mSQLiteDatabase);
			unlock();
		}
		return null;
	}

	/**
	 * Returns the current user's trips for one vehicle that started on the same day as mStartTime,
	 * newest first, each with its route line. Only LR_TYPE 0 and 2 are included. Returns null on
	 * error.
	 */
	public static List<ROUTE> getRouteListByDate(long mStartTime, int UV_ID)
	{
		lock();
		Cursor mCursor = null;
		SQLiteDatabase mSQLiteDatabase = null;
		try
		{
			mSQLiteDatabase = getReadableDatabase();
			int U_ID = UserControler.getUserId();
			List<ROUTE> mRouteList = new ArrayList<ROUTE>();

			long mStartTimeStart;
			long mStartTimeEnd;

			// A value of 0 means "the day of the most recent trip". The newest start time is
			// looked up first (limit "0,1" means offset 0, one row), and an empty list is returned
			// when the vehicle has no trips.
			if (mStartTime == 0)
			{
				mCursor = mSQLiteDatabase.query("ROUTE", new String[] { "R_START_TIME" }, "U_ID=? and UV_ID=? and (LR_TYPE=? or LR_TYPE=?)", new String[] { U_ID + "", UV_ID + "", "0", "2" }, null, null, "R_START_TIME desc", "0,1");
				if (mCursor.moveToNext())
				{
					mStartTime = mCursor.getLong(0);
					// Closed here because mCursor is reassigned below, and the finally only sees
					// the last cursor.
					mCursor.close();
				} else
				{
					mCursor.close();
					return mRouteList;
				}
			}
			// The day window is taken around the resolved start time, so trips from 00:00 to the
			// end of that day all match.
			mStartTimeStart = TimeUtils.getDateStartTime(mStartTime);
			mStartTimeEnd = TimeUtils.getDateEndTime(mStartTime);

			mCursor = mSQLiteDatabase.query("ROUTE", getColumns(), "U_ID=? and UV_ID=? and R_START_TIME>=? and R_START_TIME<=? and (LR_TYPE=? or LR_TYPE=?)", new String[] { U_ID + "", UV_ID + "", mStartTimeStart + "", mStartTimeEnd + "", "0", "2" }, null,
					null, "R_START_TIME desc");
			while (mCursor.moveToNext())
			{
				ROUTE mRoute = getModelByCursor(mCursor);
				mRoute.setR_LINE(RouteResultDatabaseOperation.getRouteSimpleLine(mSQLiteDatabase, mRoute.getR_ID()));
				mRouteList.add(mRoute);
			}
			mCursor.close();
			return mRouteList;
		} catch (Exception e)
		{
			e.printStackTrace();
			LogHelper.write(TAG + " getRouteListByDate " + e);
		} finally
		{
			closeCursor(mCursor);
			closeDB(mSQLiteDatabase);
			unlock();
		}
		return null;
	}

	// 获取没有上传的行程
	public static List<ROUTE> getLocalRouteList(boolean mDeleteSmallMileageRoute)
	{
		lock();
		Cursor mCursor = null;
		SQLiteDatabase mSQLiteDatabase = null;
		try
		{
			int mU_ID = UserControler.getUserId();
			mSQLiteDatabase = getReadableDatabase();

			if (mDeleteSmallMileageRoute)
				mCursor = mSQLiteDatabase.query("ROUTE", getColumns(), "U_ID=? and LR_UPLOAD=? and (LR_TYPE=? or LR_TYPE=?) and R_MILEAGE>?", new String[] { mU_ID + "", "0", "0", "2", "1" }, null, null, "R_START_TIME ASC", null);
			else
				// 按照行程开始 时间排序
				mCursor = mSQLiteDatabase.query("ROUTE", getColumns(), "U_ID=? and LR_UPLOAD=? and (LR_TYPE=? or LR_TYPE=?)", new String[] { mU_ID + "", "0", "0", "2" }, null, null, "R_START_TIME ASC", null);

			List<ROUTE> mRouteList = new ArrayList<ROUTE>();
			while (mCursor.moveToNext())
			{
				ROUTE mRoute = getModelByCursor(mCursor);
				mRoute.setR_LINE(RouteResultDatabaseOperation.getRouteSimpleLine(mSQLiteDatabase, mRoute.getR_ID()));
				mRouteList.add(mRoute);
			}

			return mRouteList;
		} catch (Exception e)
		{
			e.printStackTrace();
			LogHelper.write(TAG + " getLocalRouteList " + e);
		} finally
		{
			closeCursor(mCursor);
			closeDB(mSQLiteDatabase);
			unlock();
		}
		return null;
	}

	// 获取没有上传的行程(行程条数)
	public static int getLocalRouteCount(boolean mDeleteSmallMileageRoute)
	{
		lock();
		Cursor mCursor = null;
		SQLiteDatabase mSQLiteDatabase = null;
		try
		{
			mSQLiteDatabase = getReadableDatabase();
			int mU_ID = UserControler.getUserId();

			if (mDeleteSmallMileageRoute)
				mCursor = mSQLiteDatabase.query("ROUTE", new String[] { "COUNT(*)" }, "U_ID=? and LR_UPLOAD=? and (LR_TYPE=? or LR_TYPE=?) and R_MILEAGE>?", new String[] { mU_ID + "", "0", "0", "2", "1" }, null, null, null);
			else
				mCursor = mSQLiteDatabase.query("ROUTE", new String[] { "COUNT(*)" }, "U_ID=? and LR_UPLOAD=? and (LR_TYPE=? or LR_TYPE=?)", new String[] { mU_ID + "", "0", "0", "2" }, null, null, null);

			// COUNT(*) always yields one row, so the fallback 0 only guards an unexpected empty
			// cursor.
			if (mCursor.moveToNext())
				return mCursor.getInt(0);
			return 0;
		} catch (Exception e)
		{
			e.printStackTrace();
			LogHelper.write(TAG + " getLocalRouteCount " + e);
		} finally
		{
			closeCursor(mCursor);
			closeDB(mSQLiteDatabase);
			unlock();
		}
		return -1;
	}

	// 获取没有上传的行程
	public static ROUTE getLastLocalRoute(int UV_ID)
	{
		lock();
		Cursor mCursor = null;
		SQLiteDatabase mSQLiteDatabase = null;
		try
		{
			mSQLiteDatabase = getReadableDatabase();
			mCursor = mSQLiteDatabase.query("ROUTE", getColumns(), "UV_ID=? and (LR_TYPE=? or LR_TYPE=?) and LR_UPLOAD=?", new String[] { UV_ID + "", "0", "2", "0" }, null, null, "R_START_TIME desc", "0,1");

			if (mCursor.moveToNext())
			{
				ROUTE mRoute = getModelByCursor(mCursor);
				mRoute.setR_LINE(RouteResultDatabaseOperation.getRouteSimpleLine(mSQLiteDatabase, mRoute.getR_ID()));
				return mRoute;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			LogHelper.write(TAG + " getLastLocalRoute " + e);
		} finally
		{
			closeCursor(mCursor);
			closeDB(mSQLiteDatabase);
			unlock();
		}
		return null;
	}

	/**
	 * Takes the newest trip for the vehicle that started at or before mStartTime, whatever its
	 * user or upload state. A not-uploaded trip is returned as is. An uploaded one is returned
	 * only if DrivingOBDDatabaseOperation still counts at least one OBD row for it. Only that
	 * single row is checked, so a failed check returns null instead of looking at older trips. The
	 * route line is not attached.
	 */
	public static ROUTE getLastHasLocalDataRoute(int UV_ID, long mStartTime)
	{
		lock();
		Cursor mCursor = null;
		SQLiteDatabase mSQLiteDatabase = null;
		try
		{
			mSQLiteDatabase = getReadableDatabase();
			mCursor = mSQLiteDatabase.query("ROUTE", getColumns(), "UV_ID=? and (LR_TYPE=? or LR_TYPE=?) and R_START_TIME<=?", new String[] { UV_ID + "", "0", "2", mStartTime + "" }, null, null, "R_START_TIME desc", "0,1");

			if (mCursor.moveToNext())
			{
				ROUTE mRoute = getModelByCursor(mCursor);
				// 已上传的行程需本地仍有OBD数据
				if (mRoute.getLR_UPLOAD() == 1)
				{
					int mLocalCount = DrivingOBDDatabaseOperation.count(mSQLiteDatabase, mRoute.getLR_ID());
					if (mLocalCount <= 0)
						return null;
				}
				return mRoute;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			LogHelper.write(TAG + " getLastHasLocalDataRoute " + e);
		} finally
		{
			closeCursor(mCursor);
			closeDB(mSQLiteDatabase);
			unlock();
		}
		return null;
	}

	// 获取上次上传的时间
	public static Date getLastUploadRouteDate()
	{
		lock();
		Cursor mCursor = null;
		SQLiteDatabase mSQLiteDatabase = null;
		try
		{
			int mU_ID = UserControler.getUserId();
			mSQLiteDatabase = getReadableDatabase();

			mCursor = mSQLiteDatabase.query("ROUTE", new String[] { "R_START_TIME" }, "U_ID=? and LR_UPLOAD=? and (LR_TYPE=? or LR_TYPE=?)", new String[] { mU_ID + "", "1", "0", "2" }, null, null, "R_START_TIME desc", "0,1");

			if (mCursor.moveToNext())
				return new Date(mCursor.getLong(0));
		} catch (Exception e)
		{
			e.printStackTrace();
			LogHelper.write(TAG + " getLastUploadRouteDate " + e);
		} finally
		{
			closeCursor(mCursor);
			closeDB(mSQLiteDatabase);
			unlock();
		}
		return null;
	}

	/**
	 * Newest trip of type 0 or 2 for the current user and vehicle, with its route line.
	 * LR_UPLOAD>=0 matches both local (0) and uploaded (1) rows and excludes any negative value.
	 */
	public static ROUTE getLastRoute(int UV_ID)
	{
		lock();
		Cursor mCursor = null;
		SQLiteDatabase mSQLiteDatabase = null;
		try
		{
			int mU_ID = UserControler.getUserId();
			mSQLiteDatabase = getReadableDatabase();

			mCursor = mSQLiteDatabase.query("ROUTE", getColumns(), "U_ID=? and UV_ID=? and (LR_TYPE=? or LR_TYPE=?) and LR_UPLOAD>=0", new String[] { mU_ID + "", UV_ID + "", "0", "2" }, null, null, "R_START_TIME desc", "0,1");
			if (mCursor.moveToNext())
			{
				ROUTE mRoute = getModelByCursor(mCursor);
				mRoute.setR_LINE(RouteResultDatabaseOperation.getRouteSimpleLine(mSQLiteDatabase, mRoute.getR_ID()));
				return mRoute;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			LogHelper.write(TAG + " getLastRoute " + e);
		} finally
		{
			closeCursor(mCursor);
			closeDB(mSQLiteDatabase);
			unlock();
		}
		return null;
	}

	/**
	 * Unlike getContentValues, both addresses are written without a check, so a null argument
	 * clears the stored address. Returns the rows updated, or -1.
	 */
	public static int updateAddressById(int LR_ID, String mStartAddress, String mEndAddress)
	{
		lock();
		SQLiteDatabase mSQLiteDatabase = null;
		try
		{
			mSQLiteDatabase = getWritableDatabase();
			ContentValues mContentValues = new ContentValues();
			mContentValues.put("R_START_ADDRESS", mStartAddress);
			mContentValues.put("R_END_ADDRESS", mEndAddress);
			return mSQLiteDatabase.update("ROUTE", mContentValues, "LR_ID=?", new String[] { LR_ID + "" });
		} catch (Exception e)
		{
			e.printStackTrace();
			LogHelper.write(TAG + " updateAddressById " + e);
			return -1;
		} finally
		{
			closeDB(mSQLiteDatabase);
			unlock();
		}
	}

	/**
	 * Stored as 1/0, the form that getModelByCursor and getFavoriteByRId read. Returns the rows
	 * updated, so 0 means no trip has that R_ID, or -1 on error.
	 */
	public static int updateFavoriteByRId(long Lr_rID, boolean R_FAVORITE)
	{
		lock();
		SQLiteDatabase mSQLiteDatabase = null;
		try
		{
			mSQLiteDatabase = getWritableDatabase();
			ContentValues mContentValues = new ContentValues();
			mContentValues.put("R_FAVORITE", R_FAVORITE ? 1 : 0);
			return mSQLiteDatabase.update("ROUTE", mContentValues, "R_ID=?", new String[] { Lr_rID + "" });
		} catch (Exception e)
		{
			e.printStackTrace();
			LogHelper.write(TAG + " updateFavoriteByRId " + e);
			return -1;
		} finally
		{
			closeDB(mSQLiteDatabase);
			unlock();
		}
	}

	/**
	 * Removes the first tag in the trip's list whose RT_ID matches. See doTag.
	 */
	public static int deleteTag(ROUTE_TAG mTagRoute)
	{
		return doTag(mTagRoute, -1);
	}

	/**
	 * Replaces the first tag whose RT_ID matches. If none matches, the list is unchanged but the
	 * column is still rewritten.
	 */
	public static int updateTag(ROUTE_TAG mTagRoute)
	{
		return doTag(mTagRoute, 0);
	}

	/**
	 * Appends without checking for an existing RT_ID, so adding the same tag twice stores it
	 * twice.
	 */
	public static int addTag(ROUTE_TAG mTagRoute)
	{
		return doTag(mTagRoute, 1);
	}

	/**
	 * Reads and parses the trip's R_TAGs JSON. Returns null when no trip has that R_ID or on
	 * error.
	 */
	public static List<ROUTE_TAG> getRouteTags(long Lr_rID)
	{
		lock();
		SQLiteDatabase mSQLiteDatabase = null;
		Cursor mCursor = null;
		try
		{
			mSQLiteDatabase = getReadableDatabase();
			mCursor = mSQLiteDatabase.query("ROUTE", new String[] { "R_TAGs" }, "R_ID=?", new String[] { Lr_rID + "" }, null, null, null);
			if (mCursor.moveToNext())
				return BaseControler.getList(mCursor.getString(0), ROUTE_TAG.class);
		} catch (Exception e)
		{
			e.printStackTrace();
			LogHelper.write(TAG + " getRouteTags " + e);
		} finally
		{
			closeCursor(mCursor);
			closeDB(mSQLiteDatabase);
			unlock();
		}
		return null;
	}

	/**
	 * Returns the stored R_FAVORITE (1 or 0 as written here), or -1 when no trip matches or on
	 * error, so callers can tell "not found" from "not favorite".
	 */
	public static int getFavoriteByRId(long Lr_rID)
	{
		lock();
		SQLiteDatabase mSQLiteDatabase = null;
		Cursor mCursor = null;
		try
		{
			mSQLiteDatabase = getReadableDatabase();
			mCursor = mSQLiteDatabase.query("ROUTE", new String[] { "R_FAVORITE" }, "R_ID=?", new String[] { Lr_rID + "" }, null, null, null);
			if (mCursor.moveToNext())
				return mCursor.getInt(0);
		} catch (Exception e)
		{
			e.printStackTrace();
			LogHelper.write(TAG + " getFavoriteByRId " + e);
		} finally
		{
			closeCursor(mCursor);
			closeDB(mSQLiteDatabase);
			unlock();
		}
		return -1;
	}

	/**
	 * Read-modify-write of a trip's tag list under the lock. It reads R_TAGs for the tag's R_ID
	 * and parses it, using an empty list when there is no row or no list. It then applies mType
	 * (-1 remove, 0 replace, 1 append) and writes the whole list back as JSON. Returns the rows
	 * updated, so 0 means no trip has that R_ID; -1 on error. Any other mType rewrites the list
	 * unchanged.
	 */
	private static int doTag(ROUTE_TAG mTagRoute, int mType) // -1 0 1
	{
		lock();
		SQLiteDatabase mSQLiteDatabase = null;
		Cursor mCursor = null;
		try
		{
			mSQLiteDatabase = getWritableDatabase();
			mCursor = mSQLiteDatabase.query("ROUTE", new String[] { "R_TAGs" }, "R_ID=?", new String[] { mTagRoute.getR_ID() + "" }, null, null, null);

			List<ROUTE_TAG> mTagRouteList = null;
			if (mCursor.moveToNext())
				mTagRouteList = BaseControler.getList(mCursor.getString(0), ROUTE_TAG.class);
			// Closed once read so it is not held during the update. The finally still passes it to
			// closeCursor.
			mCursor.close();

			if (mTagRouteList == null)
				mTagRouteList = new ArrayList<ROUTE_TAG>();

			switch (mType)
			{
			case -1:
				for (int i = 0; i < mTagRouteList.size(); i++)
				{
					if (mTagRouteList.get(i).getRT_ID() == mTagRoute.getRT_ID())
					{
						mTagRouteList.remove(i);
						break;
					}
				}
				break;
			case 0:
				for (int i = 0; i < mTagRouteList.size(); i++)
				{
					if (mTagRouteList.get(i).getRT_ID() == mTagRoute.getRT_ID())
					{
						mTagRouteList.set(i, mTagRoute);
						break;
					}
				}
				break;
			case 1:
				mTagRouteList.add(mTagRoute);
				break;
			}

			ContentValues mContentValues = new ContentValues();
			mContentValues.put("R_TAGs", JsonHelper.toJSON(mTagRouteList));
			return mSQLiteDatabase.update("ROUTE", mContentValues, "R_ID=?", new String[] { mTagRoute.getR_ID() + "" });
		} catch (Exception e)
		{
			e.printStackTrace();
			LogHelper.write(TAG + " doTag " + e);
			return -1;
		} finally
		{
			closeCursor(mCursor);
			closeDB(mSQLiteDatabase);
			unlock();
		}
	}

	/**
	 * Stores the map path for a trip by R_ID and returns the rows updated. Only SQLException is
	 * caught here, so other runtime exceptions propagate after the finally closes the database and
	 * releases the lock.
	 */
	public static int updateMapPathByRId(long Lr_rID, String mPath)
	{
		lock();
		SQLiteDatabase mSQLiteDatabase = null;
		try
		{
			mSQLiteDatabase = getWritableDatabase();
			ContentValues mContentValues = new ContentValues();
			mContentValues.put("R_MAP_PATH_PHONE", mPath);
			return mSQLiteDatabase.update("ROUTE", mContentValues, "R_ID=?", new String[] { Lr_rID + "" });
		} catch (SQLException e)
		{
			e.printStackTrace();
			LogHelper.write(TAG + " updateMapPathByRId " + e);
			return -1;
		} finally
		{
			closeDB(mSQLiteDatabase);
			unlock();
		}
	}

	/**
	 * Builds the three text lines that frame an upload file, only for a trip not yet uploaded
	 * (LR_UPLOAD=0). Element 0 is the file base name made from the user id and start time, element
	 * 1 the comma-separated header, and element 2 the end line. getZipFile depends on this exact
	 * order. Returns null when the trip is missing or already uploaded, or on error.
	 */
	private static List<String> getRouteLines(int mRouteId)
	{
		lock();
		SQLiteDatabase mSQLiteDatabase = null;
		Cursor mCursor = null;
		try
		{
			mSQLiteDatabase = getReadableDatabase();
			mCursor = mSQLiteDatabase.query("ROUTE", new String[] { "UV_VIN", "UV_DISPLACEMENT", "UV_GAS", "R_START_TIME", "R_MCC", "UV_ID", "R_END_TIME", "R_GPS_DEAL", "LR_SO_JSON", "LR_TYPE" }, "LR_ID=? and LR_UPLOAD=?",
					new String[] { mRouteId + "", "0" }, null, null, null);
			if (mCursor.moveToNext())
			{
				List<String> mLineList = new ArrayList<String>();
				String mVIN = mCursor.getString(0);
				// Line breaks are stripped so the VIN cannot split the line-based header.
				if (mVIN != null)
					mVIN = mVIN.replace("\r", "").replace("\n", "");
				int mDisplacement = mCursor.getInt(1);
				String mGas = new VehicleGas(mCursor.getString(2)).getGas();
				long mRouteStartTime = mCursor.getLong(3);
				String mMCC = mCursor.getString(4);
				int UV_ID = mCursor.getInt(5);
				long mEndTime = mCursor.getLong(6);
				int mGPS_DEAL = mCursor.getInt(7);

				String U_ACCOUNT = UserControler.getUser().getU_ACCOUNT();

				int LR_TYPE = mCursor.getInt(9);

				mLineList.add(UserControler.getUserId() + "_up_" + TimeHelper.getSimpleTime(mRouteStartTime));
				// The header holds, in order: "00", account, VIN, displacement, gas, start time
				// with milliseconds, four literal zeros, MCC, a fixed map tag, and "UV_" plus the
				// vehicle id. Optional fields follow.
				String mRouteLine = "00," + U_ACCOUNT + "," + mVIN + "," + mDisplacement + "," + mGas + "," + TimeUtils.date2String(new Date(mRouteStartTime), "yyyy-MM-dd HH:mm:ss.SSS") + "," + 0 + "," + 0 + "," + 0 + "," + 0 + ","
						+ mMCC + ",baidu,UV_" + UV_ID;
				// GPS_DEAL 1 appends ",GPS_UD" and 2 appends ",GPS_SQ". Any other value adds
				// nothing.
				if (mGPS_DEAL == 1)
				{
					mRouteLine += ",GPS_UD";
				} else if (mGPS_DEAL == 2)
				{
					mRouteLine += ",GPS_SQ";
				}

				// With the isSmartOrange flag set, two SO_ fields are added. They come from the
				// trip's stored LR_SO_JSON when it parses. Otherwise they come from the vehicle's
				// device number and the MAC that WifiHelper returns, or a fixed fallback string
				// when it returns null. If the vehicle, its device or the device number is
				// missing, no SO_ fields are added.
				if (PhoneHelper.isSmartOrange)
				{
					SMART_ORANGE_DATA mSmartOrangeData = BaseControler.getObject(mCursor.getString(8), SMART_ORANGE_DATA.class);
					if (mSmartOrangeData == null)
					{
						USER_VEHICLE mUserVehicle = VehicleControler.getVehicleById(UV_ID);
						if (mUserVehicle != null)
						{
							DEVICE mDevice = mUserVehicle.getDEVICE();
							if (mDevice != null)
							{
								String D_NUMBER = mDevice.getD_NUMBER();
								if (D_NUMBER != null)
								{
									String mMacString = new WifiHelper(MainApp.mApp).getMacAddress(10000L);
									if (mMacString == null)
										mMacString = "00:00:00:00:00:00";
									mRouteLine += ",SO_" + D_NUMBER;
									mRouteLine += ",SO_" + mMacString;
								}
							}
						}
					} else
					{
						mRouteLine += ",SO_" + mSmartOrangeData.getD_NUMBER();
						mRouteLine += ",SO_" + mSmartOrangeData.getWIFI_MAC();
					}
				}

				// Trips of LR_TYPE 2 also carry ",P_" with the vehicle device's P_ID, when that
				// vehicle and device are found.
				if (LR_TYPE == 2)
				{
					USER_VEHICLE mUserVehicle = VehicleControler.getVehicleById(UV_ID);
					if (mUserVehicle != null)
					{
						DEVICE mDevice = mUserVehicle.getDEVICE();
						if (mDevice != null)
							mRouteLine += ",P_" + mDevice.getP_ID();
					}
				}

				mLineList.add(mRouteLine);
				// The end line is "00," followed by the end time in the same format as the start
				// time.
				mLineList.add("00," + TimeUtils.date2String(new Date(mEndTime), "yyyy-MM-dd HH:mm:ss.SSS"));
				return mLineList;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			LogHelper.write(TAG + " getRouteLines " + CrashHandler.getErrorMessage(e));
		} finally
		{
			closeCursor(mCursor);
			closeDB(mSQLiteDatabase);
			unlock();
		}

		return null;
	}

	/**
	 * Writes a trip's upload archive into the app files directory. The zip holds one entry,
	 * <name>.txt: the header line, then each sensor table's rows through its write2ZipFile in a
	 * fixed order, then the end line. This method takes no lock itself; getRouteLines takes it
	 * only while it runs. Returns null when getRouteLines finds nothing or on error.
	 */
	public static File getZipFile(int Lr_ID)
	{
		ZipOutputStream mOutputStream = null;
		File mZipFile = null;
		try
		{
			List<String> mRouteLineList = getRouteLines(Lr_ID);
			if (mRouteLineList == null)
				return null;
			String mFileName = mRouteLineList.get(0);
			File mPath = getContext().getFilesDir();
			if (!mPath.exists())
				mPath.mkdirs();
			// A leftover file with the same name is replaced, so each call produces a fresh
			// archive.
			mZipFile = new File(mPath, mFileName + ".zip");
			if (mZipFile.exists())
				mZipFile.delete();
			mZipFile.createNewFile();
			mOutputStream = new ZipOutputStream(new FileOutputStream(mZipFile));
			ZipEntry mZipEntry = new ZipEntry(mFileName + ".txt");
			mOutputStream.putNextEntry(mZipEntry);
			// Index 1 is the header line, which has to come before all data rows.
			String mStartTime = mRouteLineList.get(1);
			mOutputStream.write((mStartTime + "\r\n").getBytes());
			mOutputStream.flush(); // 先写入行程起始行
			// 将行程的各项数据写入到Zip文件里
			DrivingOBDDatabaseOperation.write2ZipFile(Lr_ID, mOutputStream);
			DrivingPhoneDatabaseOperation.write2ZipFile(Lr_ID, mOutputStream);
			DrivingSMSDatabaseOperation.write2ZipFile(Lr_ID, mOutputStream);
			DrivingCameraDatabaseOperation.write2ZipFile(Lr_ID, mOutputStream);
			DrivingDeviceSensorDatabaseOperation.write2ZipFile(Lr_ID, mOutputStream);
			DrivingTireDatabaseOperation.write2ZipFile(Lr_ID, mOutputStream);
			DrivingCanDatabaseOperation.write2ZipFile(Lr_ID, mOutputStream);

			String mEndLine = mRouteLineList.get(2);
			mOutputStream.write(mEndLine.getBytes());
			mOutputStream.flush();
			mRouteLineList.clear();
			// Closing writes the zip's central directory before the file is returned. The second
			// close in the finally has no further effect on an already closed stream.
			mOutputStream.close();
			LogHelper.i(TAG, "getZipFile succeed");
			return mZipFile;
		} catch (Exception e)
		{
			// A partly written archive is removed so no truncated zip is left for upload.
			if (mZipFile != null)
				mZipFile.delete();
			e.printStackTrace();
			LogHelper.write(TAG + " getZipFile " + e);
		} finally
		{
			if (mOutputStream != null)
			{
				try
				{
					mOutputStream.close();
				} catch (IOException e1)
				{
					e1.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Deletes the per-sensor rows for one LR_ID through the caller's open database, and the caller
	 * must hold the lock. The first failure throws, leaving the remaining tables untouched, and
	 * the caller's catch logs it.
	 */
	private static void deleteRouteDrivingData(SQLiteDatabase mSQLiteDatabase, int mLrId) throws Exception
	{
		DrivingOBDDatabaseOperation.deleteData(mSQLiteDatabase, mLrId);
		DrivingPhoneDatabaseOperation.deleteData(mSQLiteDatabase, mLrId);
		DrivingSMSDatabaseOperation.deleteData(mSQLiteDatabase, mLrId);
		DrivingCameraDatabaseOperation.deleteData(mSQLiteDatabase, mLrId);
		DrivingDeviceSensorDatabaseOperation.deleteData(mSQLiteDatabase, mLrId);
		DrivingTireDatabaseOperation.deleteData(mSQLiteDatabase, mLrId);
	}
}
