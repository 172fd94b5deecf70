/*
 * Static entry points for trouble records, their code lists and ignored codes, all kept in the
 * trouble database. Each method takes the read or write lock from the base agent, works through
 * the table singletons, and releases the lock in finally, so it is released both on success and on
 * exceptions. Exceptions are printed, logged through error and turned into a sentinel value.
 * Ignored codes are not deleted here: they are marked with VTCI_STATE 0, and the readers skip
 * those rows.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddrivernew.model.bean.VEHICLE_ROUTE_TROUBLE;
import com.prirevan.gooddrivernew.model.json.check.VEHICLE_TROUBLE_CODE_IGNORE;
import com.prirevan.gooddrivernew.sqlite.vehicle2.trouble.TableVehicleRouteTrouble;
import com.prirevan.gooddrivernew.sqlite.vehicle2.trouble.TableVehicleRouteTroubleCode;
import com.prirevan.gooddrivernew.sqlite.vehicle2.trouble.TableVehicleRouteTroubleCodeIgnore;
import com.prirevan.gooddrivernew.sqlite.vehicle2.trouble.TroubleAgent;
import com.prirevan.gooddrivernew.sqlite.vehicle2.trouble.TroubleCodeIgnoreAgent;

import java.util.ArrayList;
import java.util.List;

public class TroubleDatabaseAgent extends BaseTroubleDatabaseAgent {

    /**
     * Inserts the trouble with LVRT_STATE 0, writes the returned id back into the bean, and then
     * stores its code list under that id, so the codes rely on the insert running first. Returns
     * the new id, or -1 if any step throws.
     */
    public static int addTrouble(VEHICLE_ROUTE_TROUBLE trouble) {
        int LVRT_ID = -1;
        try {
            SQLiteDatabase db = writeLock();
            TroubleAgent troubleAgent = new TroubleAgent(trouble).setLVRT_STATE(0);
            LVRT_ID = TableVehicleRouteTrouble.getInstance().insert(db, troubleAgent);
            trouble.setLVRT_ID(LVRT_ID);
            TableVehicleRouteTroubleCode.getInstance().addTroubleCodeList(db, trouble.getLVRT_ID(), trouble.getVEHICLE_ROUTE_TROUBLE_CODEs());
        } catch (Exception e) {
            e.printStackTrace();
            error("addTrouble", e);
            return -1;
        } finally {
            unlockDb();
        }
        return LVRT_ID;
    }

    /**
     * Stores the trouble through addLastTrouble, then stores its code list keyed by the bean's
     * current LVRT_ID. Returns what addLastTrouble gave, or -1 on an exception.
     */
    public static int addUploadTrouble(VEHICLE_ROUTE_TROUBLE trouble) {
        int LVRT_ID = -1;
        try {
            SQLiteDatabase db = writeLock();
            LVRT_ID = TableVehicleRouteTrouble.getInstance().addLastTrouble(db, trouble);
            TableVehicleRouteTroubleCode.getInstance().addTroubleCodeList(db, trouble.getLVRT_ID(), trouble.getVEHICLE_ROUTE_TROUBLE_CODEs());
        } catch (Exception e) {
            e.printStackTrace();
            error("addUploadTrouble", e);
            return -1;
        } finally {
            unlockDb();
        }
        return LVRT_ID;
    }

    /**
     * Marks the trouble row with LVRT_STATE 1 and copies its VRT_ID onto every code row with the
     * same LVRT_ID. The value returned is the result of the first update call rather than an id,
     * and it is -1 on an exception.
     */
    public static int updateUploadTrouble(VEHICLE_ROUTE_TROUBLE trouble) {
        int LVRT_ID = -1;
        TroubleAgent troubleAgent = new TroubleAgent(trouble).setLVRT_STATE(1);
        try {
            SQLiteDatabase db = writeLock();
            LVRT_ID = TableVehicleRouteTrouble.getInstance().update(db, troubleAgent, "LVRT_ID=?", new String[]{"" + trouble.getLVRT_ID()});
            ContentValues values = new ContentValues();
            values.put("VRT_ID", trouble.getVRT_ID());
            TableVehicleRouteTroubleCode.getInstance().update(db, values, "LVRT_ID=?", new String[]{"" + trouble.getLVRT_ID()});
        } catch (Exception e) {
            e.printStackTrace();
            error("updateTrouble", e);
            return -1;
        } finally {
            unlockDb();
        }
        return LVRT_ID;
    }

    /**
     * Reads the last trouble for the route and fills in its code list. Returns null when none is
     * found or on an exception.
     */
    public static VEHICLE_ROUTE_TROUBLE getLastTrouble(int VR_ID) {
        VEHICLE_ROUTE_TROUBLE trouble = null;
        try {
            SQLiteDatabase db = readLock();
            trouble = TableVehicleRouteTrouble.getInstance().getLastTrouble(db, VR_ID);
            if (trouble != null) {
                trouble.setVEHICLE_ROUTE_TROUBLE_CODEs(TableVehicleRouteTroubleCode.getInstance().findTroubleCodeList(db, trouble.getLVRT_ID()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            error("getLastTrouble", e);
            return null;
        } finally {
            unlockDb();
        }
        return trouble;
    }

    //忽略故障
    public static int addIgnoreIfNeed(VEHICLE_TROUBLE_CODE_IGNORE ignore) {
        // The table does the whole check-and-insert; the id stays -1 if that call throws.
        int VTCI_ID = -1;
        try {
            VTCI_ID = TableVehicleRouteTroubleCodeIgnore.getInstance().addIgnoreIfNeed(writeLock(), ignore);
        } catch (Exception e) {
            e.printStackTrace();
            error("addIgnoreIfNeed", e);
        } finally {
            unlockDb();
        }
        return VTCI_ID;
    }

    /**
     * Soft-deletes one ignored code by setting VTCI_STATE to 0 on rows matching its user, vehicle
     * and code. Returns the update result, or -1 on an exception.
     */
    public static int deleteIgnore(VEHICLE_TROUBLE_CODE_IGNORE ignore) {
        int result = -1;
        try {
            SQLiteDatabase db = writeLock();
            ContentValues values = new ContentValues();
            values.put("VTCI_STATE", 0);
            result = TableVehicleRouteTroubleCodeIgnore.getInstance().update(db, values,
                    "U_ID=? and UV_ID=? and VTCI_CODE=?", new String[]{"" + ignore.getU_ID(), "" + ignore.getUV_ID(), ignore.getVTCI_CODE()});
        } catch (Exception e) {
            e.printStackTrace();
            error("deleteIgnore", e);
        } finally {
            unlockDb();
        }
        return result;
    }

    /**
     * Soft-deletes many codes in one update. The user and vehicle ids come from the first element
     * only, and one placeholder is added per element. For codes A, B and C the clause becomes
     * VTCI_CODE in (?,?,?), with the arguments U_ID, UV_ID, A, B, C. An empty list runs no update
     * and returns 0; an exception returns -1.
     */
    public static int deleteIgnoreList(List<VEHICLE_TROUBLE_CODE_IGNORE> ignoreList) {
        int result = 0;
        try {
            SQLiteDatabase db = writeLock();
            ContentValues values = new ContentValues();
            StringBuilder sb = null;
            List<String> codes = new ArrayList<>();
            int U_ID = 0;
            int UV_ID = 0;
            for (VEHICLE_TROUBLE_CODE_IGNORE ignore : ignoreList) {
                if (sb == null) {
                    sb = new StringBuilder();
                    U_ID = ignore.getU_ID();
                    UV_ID = ignore.getUV_ID();
                } else {
                    sb.append(",");
                }
                // codes are bound as arguments, not written into the SQL
                sb.append("?");
                codes.add(String.valueOf(ignore.getVTCI_CODE()));
            }
            if (sb != null) {
                values.put("VTCI_STATE", 0);
                List<String> args = new ArrayList<>();
                args.add("" + U_ID);
                args.add("" + UV_ID);
                args.addAll(codes);
                result = TableVehicleRouteTroubleCodeIgnore.getInstance().update(db, values,
                        "U_ID=? and UV_ID=? and VTCI_CODE in (" + sb + ")", args.toArray(new String[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
            error("deleteIgnoreList", e);
            return -1;
        } finally {
            unlockDb();
        }
        return result;
    }

    /**
     * Replaces the active ignore set for a vehicle. Every row with this UV_ID is first set to
     * state 0. Each listed code is then set back to state 1 by an update, and is inserted only
     * when that update matched no row. For stored codes A and B and a list of A and C, A is
     * reactivated, B stays inactive, C is inserted and 1 is returned. The return value counts
     * inserts only, and is -1 on an exception.
     */
    public static int addIgnoreListIfNeed(int UV_ID, List<VEHICLE_TROUBLE_CODE_IGNORE> ignoreList) {
        int result = 0;
        try {
            SQLiteDatabase db = writeLock();

            ContentValues values = new ContentValues();
            values.put("VTCI_STATE", 0);
            TableVehicleRouteTroubleCodeIgnore table = TableVehicleRouteTroubleCodeIgnore.getInstance();
            table.update(db, values, "UV_ID=?", new String[]{"" + UV_ID});

            for (VEHICLE_TROUBLE_CODE_IGNORE ignore : ignoreList) {
                TroubleCodeIgnoreAgent agent = new TroubleCodeIgnoreAgent(ignore).setVTCI_STATE(1);
                if (table.update(db, agent, "U_ID=? and UV_ID=? and VTCI_CODE=?",
                        new String[]{"" + ignore.getU_ID(), "" + ignore.getUV_ID(), ignore.getVTCI_CODE()}) <= 0) {
                    table.insert(db, agent);
                    result++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            error("addIgnoreListIfNeed", e);
            result = -1;
        } finally {
            unlockDb();
        }
        return result;
    }

    /**
     * Returns the active ignored codes for the vehicle, ordered by VTCI_ID descending. Gives an
     * empty list when none match and null on an exception.
     */
    public static List<VEHICLE_TROUBLE_CODE_IGNORE> getIgnoreList(int UV_ID) {
        List<VEHICLE_TROUBLE_CODE_IGNORE> result = null;
        try {
            List<TroubleCodeIgnoreAgent> agents = TableVehicleRouteTroubleCodeIgnore.getInstance().find(readLock(), "UV_ID=? and VTCI_STATE<>?", new String[]{"" + UV_ID, "0"}, "VTCI_ID desc");
            result = new ArrayList<>();
            for (int i = 0; i < agents.size(); i++) {
                result.add(agents.get(i).get());
            }
        } catch (Exception e) {
            e.printStackTrace();
            error("getIgnoreList", e);
            return null;
        } finally {
            unlockDb();
        }
        return result;
    }

    /**
     * Finds one active ignored code for the vehicle. Returns null both when none matches and when
     * an exception is thrown.
     */
    public static VEHICLE_TROUBLE_CODE_IGNORE findIgnore(int UV_ID, String code) {
        VEHICLE_TROUBLE_CODE_IGNORE result = null;
        try {
            SQLiteDatabase db = readLock();
            TroubleCodeIgnoreAgent agent = TableVehicleRouteTroubleCodeIgnore.getInstance().findOne(db, "UV_ID=? and VTCI_STATE<>? and VTCI_CODE=?", new String[]{"" + UV_ID, "0", code});
            if (agent != null) {
                result = agent.get();
            }
        } catch (Exception e) {
            e.printStackTrace();
            error("findIgnore", e);
        } finally {
            unlockDb();
        }
        return result;
    }
}
