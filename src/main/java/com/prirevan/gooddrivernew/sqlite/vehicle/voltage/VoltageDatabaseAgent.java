/*
 * Static entry points for the voltage database. Each call takes the shared VoltageDatabase read or
 * write lock, passes the SQLiteDatabase to the TableVehicleVoltage or TableVehicleVoltageData
 * singleton, and releases the lock in finally. Failures are logged through BaseSqlite.error and
 * returned as -1 for writes or null for reads rather than thrown. getZipFile chains two reads, the
 * voltage record and then its data lines, into a zip file under the app's files directory.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle.voltage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddriver.db.BaseDatabase;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.sqlite.BaseSqlite;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class VoltageDatabaseAgent {

	private static BaseDatabase getDatabase() {
		return VoltageDatabase.getInstance();
	}

	private static SQLiteDatabase readLock() {
		return getDatabase().readLock();
	}

	private static SQLiteDatabase writeLock() {
		return getDatabase().writeLock();
	}

	/**
	 * Each method calls this in its finally block, so the lock is released when the table call
	 * throws as well.
	 */
	private static void unlockDb() {
		getDatabase().unlockDb();
	}

	private static void error(String method, Exception e) {
		BaseSqlite.error("VoltageDatabaseAgent", method, e);
	}

	public static int insertVoltage(VehicleVoltage item) {
		try {
			return TableVehicleVoltage.getInstance().insert(writeLock(), item);
		} catch (Exception e) {
			e.printStackTrace();
			error("insertVoltage", e);
			return -1;
		} finally {
			unlockDb();
		}
	}

	public static int insertVoltageList(List<VehicleVoltage> items) {
		try {
			return TableVehicleVoltage.getInstance().insertVoltageList(writeLock(), items);
		} catch (Exception e) {
			e.printStackTrace();
			error("insertVoltageList", e);
			return -1;
		} finally {
			unlockDb();
		}
	}

	public static int updateVoltage(VehicleVoltage item) {
		try {
			// Rewrites the row whose LVV_ID equals the item's local id, which is passed as a
			// string bind argument.
			return TableVehicleVoltage.getInstance().update(writeLock(), item, "LVV_ID=?",
					new String[] { "" + item.getLVV_ID() });
		} catch (Exception e) {
			e.printStackTrace();
			error("updateVoltage", e);
			return -1;
		} finally {
			unlockDb();
		}
	}

	public static List<VehicleVoltage> getVoltages(int uvId, int page) {
		try {
			return TableVehicleVoltage.getInstance().getVoltages(readLock(), uvId, page);
		} catch (Exception e) {
			e.printStackTrace();
			error("getVoltages", e);
			return null;
		} finally {
			unlockDb();
		}
	}

	public static List<VehicleVoltage> getLocalVoltages(int uvId) {
		try {
			return TableVehicleVoltage.getInstance().getLocalVoltages(readLock(), uvId);
		} catch (Exception e) {
			e.printStackTrace();
			error("getLocalVoltages", e);
			return null;
		} finally {
			unlockDb();
		}
	}

	public static VehicleVoltage getLastVoltage(int uvId) {
		try {
			return TableVehicleVoltage.getInstance().getLastVoltage(readLock(), uvId);
		} catch (Exception e) {
			e.printStackTrace();
			error("getLastVoltage", e);
			return null;
		} finally {
			unlockDb();
		}
	}

	public static int insertVoltageDatas(int voltageId, List<VehicleVoltageData> items) {
		try {
			return TableVehicleVoltageData.getInstance().insertVoltageDatas(writeLock(), voltageId, items);
		} catch (Exception e) {
			e.printStackTrace();
			error("insertVoltageDatas", e);
			return -1;
		} finally {
			unlockDb();
		}
	}

	public static int deleteVoltageDatas(int voltageId) {
		try {
			// Removes the sample rows whose LVV_ID column matches the given voltage id; the count
			// comes back from the table's delete.
			return TableVehicleVoltageData.getInstance().delete(writeLock(), "LVV_ID=?",
					new String[] { "" + voltageId });
		} catch (Exception e) {
			e.printStackTrace();
			error("deleteVoltageDatas", e);
			return -1;
		} finally {
			unlockDb();
		}
	}

	private static VehicleVoltage getVoltage(int voltageId) {
		try {
			return TableVehicleVoltage.getInstance().findOne(readLock(), voltageId);
		} catch (Exception e) {
			e.printStackTrace();
			error("getVoltage", e);
			return null;
		} finally {
			unlockDb();
		}
	}

	private static List<String> getLines(int voltageId) {
		try {
			return TableVehicleVoltageData.getInstance().getLines(readLock(), voltageId);
		} catch (Exception e) {
			e.printStackTrace();
			error("getLines", e);
			return null;
		} finally {
			unlockDb();
		}
	}

	/**
	 * Builds a zip named from the user id, "_v_" and the start time, replacing any older file with
	 * that name. It holds one .txt entry: the getLine header followed by each stored data line,
	 * each ending in CRLF. Returns null when the voltage is missing, the lines read returns null
	 * or anything throws.
	 */
	public static File getZipFile(Context context, int voltageId) {
		File zipFile = null;
		ZipOutputStream zos = null;
		try {
			// getVoltage and getLines each lock and unlock on their own, so the header and the
			// lines come from two separate reads.
			VehicleVoltage voltage = getVoltage(voltageId);
			if (voltage == null)
				return null;

			String fileName = voltage.getU_ID() + "_v_"
					+ TimeUtils.date2String(voltage.getVV_START_TIME(), "yyMMddHHmmssSSS");

            File dir = context.getFilesDir();
			if (!dir.exists())
                dir.mkdirs();
			zipFile = new File(dir, fileName + ".zip");
			if (zipFile.exists())
                zipFile.delete();
			zipFile.createNewFile();

			zos = new ZipOutputStream(new FileOutputStream(zipFile));
			zos.putNextEntry(new ZipEntry(fileName + ".txt"));
			// getBytes encodes with the platform default charset.
			zos.write((voltage.getLine() + "\r\n").getBytes());
			zos.flush();

			List<String> lines = getLines(voltageId);
			if (lines == null)
				return null;
			for (String line : lines) {
				zos.write((line + "\r\n").getBytes());
				zos.flush();
			}
			lines.clear();

			zos.close();
			LogHelper.i("VoltageDatabaseAgent", "getZipFile succeed");
			return zipFile;
		} catch (Exception e) {
			// A failure partway through deletes the half-written zip, so no truncated file is
			// handed back.
			if (zipFile != null)
                zipFile.delete();
			e.printStackTrace();
			error("getZipFile", e);
			return null;
		} finally {
			// Releases the file handle on every exit, including the early null returns inside the
			// try.
			if (zos != null) {
				try {
					zos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
