/*
 * Exposes the report table to the rest of the app through static calls on the shared check
 * database. Each public method takes the read or write lock, hands the returned SQLiteDatabase to
 * a new table helper, and releases the lock in a finally block, so the lock is dropped whether the
 * query succeeds or throws. Failures are printed, logged under this class name and turned into -1
 * for count or id results and null for report or list results, so callers must check for these
 * values instead of catching.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle2.check;

import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddriver.db.BaseDatabase;
import com.prirevan.gooddrivernew.obd.VehicleCheckReport;
import com.prirevan.gooddrivernew.sqlite.BaseSqlite;

import java.util.List;

public class CheckDatabaseAgent {

    /**
     * Every helper below goes through the lazily created singleton, so all calls share one
     * database and one lock.
     */
    private static BaseDatabase getDatabase() {
        return CheckDatabase.getInstance();
    }

    /**
     * Each readLock or writeLock call must be paired with unlockDb, which every public method does
     * in finally.
     */
    private static SQLiteDatabase readLock() {
        return getDatabase().readLock();
    }

    private static SQLiteDatabase writeLock() {
        return getDatabase().writeLock();
    }

    private static void unlockDb() {
        getDatabase().unlockDb();
    }

    /**
     * Sends the failure to the shared SQLite error logger, tagged with this class and the failing
     * method's name.
     */
    private static void error(String what, Exception e) {
        BaseSqlite.error("CheckDatabaseAgent", what, e);
    }

    /**
     * Returns the table's insert result, or -1 when any exception occurs.
     */
    public static int addReport(VehicleCheckReport report) {
        try {
            return TableVehicleCheckReport.getAgent().addReport(writeLock(), report);
        } catch (Exception e) {
            e.printStackTrace();
            error("addReport", e);
            return -1;
        } finally {
            unlockDb();
        }
    }
    
    public static int updateReport(VehicleCheckReport report) {
        try {
            return TableVehicleCheckReport.getAgent().updateReport(writeLock(), report);
        } catch (Exception e) {
            e.printStackTrace();
            error("updateReport", e);
            return -1;
        } finally {
            unlockDb();
        }
    }

    /**
     * Inserts only when no stored row has the same UVCR_ID; otherwise it returns the existing
     * row's local id without writing.
     */
    public static int addUploadReport(VehicleCheckReport report) {
        try {
            return TableVehicleCheckReport.getAgent().addUploadReport(writeLock(), report);
        } catch (Exception e) {
            e.printStackTrace();
            error("addUploadReport", e);
            return -1;
        } finally {
            unlockDb();
        }
    }

    /**
     * The whole list runs under one write lock; the result is the number of newly inserted
     * reports, or -1 if anything throws.
     */
    public static int addReportList(List<VehicleCheckReport> reports) {
        try {
            return TableVehicleCheckReport.getAgent().addReportList(writeLock(), reports);
        } catch (Exception e) {
            e.printStackTrace();
            error("addReportList", e);
            return -1;
        } finally {
            unlockDb();
        }
    }

    /**
     * Read-only lookups use the read lock and return null both when nothing matches and when the
     * query fails.
     */
    public static VehicleCheckReport getLastReport(int uvid) {
        try {
            return TableVehicleCheckReport.getAgent().getLastReport(readLock(), uvid);
        } catch (Exception e) {
            e.printStackTrace();
            error("getLastReport", e);
            return null;
        } finally {
            unlockDb();
        }
    }

    public static VehicleCheckReport getLastDeepReport(int uvid) {
        try {
            return TableVehicleCheckReport.getAgent().getLastDeepReport(readLock(), uvid);
        } catch (Exception e) {
            e.printStackTrace();
            error("getLastDeepReport", e);
            return null;
        } finally {
            unlockDb();
        }
    }

    public static VehicleCheckReport getLastSimpleReport(int uvid) {
        try {
            return TableVehicleCheckReport.getAgent().getLastSimpleReport(readLock(), uvid);
        } catch (Exception e) {
            e.printStackTrace();
            error("getLastSimpleReport", e);
            return null;
        } finally {
            unlockDb();
        }
    }

    public static List<VehicleCheckReport> getReportList(int uvid) {
        try {
            return TableVehicleCheckReport.getAgent().getReportList(readLock(), uvid);
        } catch (Exception e) {
            e.printStackTrace();
            error("getReportList", e);
            return null;
        } finally {
            unlockDb();
        }
    }

    public static List<VehicleCheckReport> getLocalReportList(int uvid) {
        try {
            return TableVehicleCheckReport.getAgent().getLocalReportList(readLock(), uvid);
        } catch (Exception e) {
            e.printStackTrace();
            error("getLocalReportList", e);
            return null;
        } finally {
            unlockDb();
        }
    }

    /**
     * Deletes this vehicle's rows that carry a positive UVCR_ID; the overload below also restricts
     * by report type.
     */
    public static int deleteUploadReport(int uvid) {
        try {
            return TableVehicleCheckReport.getAgent().deleteUploadReport(writeLock(), uvid);
        } catch (Exception e) {
            e.printStackTrace();
            error("deleteUploadReport", e);
            return -1;
        } finally {
            unlockDb();
        }
    }

    public static int deleteUploadReport(int uvid, int type) {
        try {
            return TableVehicleCheckReport.getAgent().deleteUploadReport(writeLock(), uvid, type);
        } catch (Exception e) {
            e.printStackTrace();
            error("deleteUploadReport", e);
            return -1;
        } finally {
            unlockDb();
        }
    }

}
