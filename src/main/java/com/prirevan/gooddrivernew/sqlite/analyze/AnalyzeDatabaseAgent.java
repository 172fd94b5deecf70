/*
 * Gives static entry points to the analysis database for routes, address statistics and common
 * lines. Each method takes the database's read or write lock, hands that SQLiteDatabase to a table
 * singleton, and releases the lock in a finally block. Failures are printed, logged under this
 * class's name, and turned into -1 for counts and ids or null for objects and lists. Because of
 * that, callers can tell a failure from an empty result.
 */
package com.prirevan.gooddrivernew.sqlite.analyze;

import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddriver.db.BaseDatabase;
import com.prirevan.gooddrivernew.model.amap.model.USER_COMMON_LINE;
import com.prirevan.gooddrivernew.model.amap.model.USER_COMMON_LINE_GROUP_SIMPLE;
import com.prirevan.gooddrivernew.model.amap.model.USER_COMMON_LINE_SIMPLE;
import com.prirevan.gooddrivernew.sqlite.BaseSqlite;
import com.prirevan.gooddrivernew.sqlite.analyze.model.USER_ADDRESS_STAT;

import java.util.Date;
import java.util.List;

public class AnalyzeDatabaseAgent
{
    /**
     * Every lock and unlock call goes through here, so all methods share the same database object
     * and lock.
     */
    private static BaseDatabase getDatabase()
    {
        return AnalyzeDatabase.getInstance();
    }

    private static SQLiteDatabase readLock()
    {
        return getDatabase().readLock();
    }

    private static SQLiteDatabase writeLock()
    {
        return getDatabase().writeLock();
    }

    private static void unlockDb()
    {
        getDatabase().unlockDb();
    }

    /**
     * Tags the log entry with this class name and the given method label.
     */
    private static void error(String method, Exception e)
    {
        BaseSqlite.error("AnalyzeDatabaseAgent", method, e);
    }

    /**
     * Returns -1 without taking the lock for a null or empty list. Otherwise it returns the count
     * of newly inserted rows; rows that overwrote an existing route are not counted. With
     * isSameTime0Overwrite set, a route whose start time lies within one second of a stored route
     * of the same user updates that row instead.
     */
    public static int addRouteList(List<RouteSimple> routeList, boolean isSameTime0Overwrite)
    {
        if (routeList == null || routeList.isEmpty()) return -1;
        try
        {
            return TableRouteSimple.getInstance().addRouteList(writeLock(), routeList, isSameTime0Overwrite);
        } catch (Exception e)
        {
            e.printStackTrace();
            error("addRouteList", e);
        } finally
        {
            unlockDb();
        }
        return -1;
    }

    /**
     * Returns the number of ROUTE_SIMPLE rows removed for the user, or -1 if the call failed.
     */
    public static int deleteAllRoute(int uId)
    {
        try
        {
            return TableRouteSimple.getInstance().deleteAll(writeLock(), uId);
        } catch (Exception e)
        {
            e.printStackTrace();
            error("deleteAllRoute", e);
        } finally
        {
            unlockDb();
        }
        return -1;
    }

    /**
     * Returns the user's routes that ended strictly before time (epoch milliseconds), oldest start
     * first. It gives an empty list when none match and null only on failure.
     */
    public static List<RouteSimple> getRouteList(int uId, long time)
    {
        try
        {
            return TableRouteSimple.getInstance().getRouteList(readLock(), uId, time);
        } catch (Exception e)
        {
            e.printStackTrace();
            error("getRouteList", e);
        } finally
        {
            unlockDb();
        }
        return null;
    }

    /**
     * Wraps the route in an agent so the generic table insert can turn it into a row.
     */
    public static int addRoute(RouteSimple route)
    {
        try
        {
            return TableRouteSimple.getInstance().insert(writeLock(), new RouteSimpleAgent(route));
        } catch (Exception e)
        {
            e.printStackTrace();
            error("addRoute", e);
        } finally
        {
            unlockDb();
        }
        return -1;
    }

    /**
     * Returns the largest stored R_ID for the user, or -1 if the query failed.
     */
    public static long getLastRouteId(int uId)
    {
        try
        {
            return TableRouteSimple.getInstance().getLastRouteId(readLock(), uId);
        } catch (Exception e)
        {
            e.printStackTrace();
            error("getLastRouteId", e);
        } finally
        {
            unlockDb();
        }
        return -1;
    }

    public static int addAddressStatList(List<USER_ADDRESS_STAT> statList)
    {
        if (statList == null || statList.isEmpty()) return -1;
        try
        {
            return TableUserAddressStat.getInstance().addAddressStatList(writeLock(), statList);
        } catch (Exception e)
        {
            e.printStackTrace();
            error("addAddressStatList", e);
        } finally
        {
            unlockDb();
        }
        return -1;
    }

    /**
     * Removes every address-statistic row whose U_ID equals the user id; the id is passed as a
     * string bind argument.
     */
    public static int deleteAllStat(int uId)
    {
        try
        {
            return TableUserAddressStat.getInstance().delete(writeLock(), "U_ID=?", new String[]{"" + uId});
        } catch (Exception e)
        {
            e.printStackTrace();
            error("deleteAllStat", e);
        } finally
        {
            unlockDb();
        }
        return -1;
    }

    public static List<USER_ADDRESS_STAT> getAddressStatList(int uId)
    {
        try
        {
            return TableUserAddressStat.getInstance()._find(readLock(), "U_ID=?", new String[]{"" + uId});
        } catch (Exception e)
        {
            e.printStackTrace();
            error("getAddressStatList", e);
        } finally
        {
            unlockDb();
        }
        return null;
    }

    /**
     * Failures here are logged under the label "getLastUpdateTime", not under this method's name.
     */
    public static Date getLastStatUpdateTime(int uId)
    {
        try
        {
            return TableUserAddressStat.getInstance().getLastUpdateTime(readLock(), uId);
        } catch (Exception e)
        {
            e.printStackTrace();
            error("getLastUpdateTime", e);
        } finally
        {
            unlockDb();
        }
        return null;
    }

    public static USER_ADDRESS_STAT getHome(int uId)
    {
        try
        {
            return TableUserAddressStat.getInstance().getHome(readLock(), uId);
        } catch (Exception e)
        {
            e.printStackTrace();
            error("getHome", e);
        } finally
        {
            unlockDb();
        }
        return null;
    }

    public static USER_ADDRESS_STAT getCompany(int uId)
    {
        try
        {
            return TableUserAddressStat.getInstance().getCompany(readLock(), uId);
        } catch (Exception e)
        {
            e.printStackTrace();
            error("getCompany", e);
        } finally
        {
            unlockDb();
        }
        return null;
    }

    public static int addLine(USER_COMMON_LINE_SIMPLE line)
    {
        try
        {
            return TableUserLine.getInstance().addLine(writeLock(), line);
        } catch (Exception e)
        {
            e.printStackTrace();
            error("addLine", e);
        } finally
        {
            unlockDb();
        }
        return -1;
    }

    /**
     * Deletes the user's common lines and then their grid rows under one write lock. It returns
     * only the line count and discards the grid count. If the grid delete throws, the line rows
     * are already gone and -1 is returned.
     */
    public static int deleteAllLine(int uId)
    {
        try
        {
            SQLiteDatabase db = writeLock();
            int i = TableUserLine.getInstance().delete(db, "U_ID=?", new String[]{"" + uId});
            TableUserLineGrid.getInstance().delete(db, "U_ID=?", new String[]{"" + uId});
            return i;
        } catch (Exception e)
        {
            e.printStackTrace();
            error("deleteAllLine", e);
        } finally
        {
            unlockDb();
        }
        return -1;
    }

    public static Date getLastLineUpdateTime(int uId)
    {
        try
        {
            return TableUserLine.getInstance().getLastUpdateTime(readLock(), uId);
        } catch (Exception e)
        {
            e.printStackTrace();
            error("getLastLineUpdateTime", e);
        } finally
        {
            unlockDb();
        }
        return null;
    }

    public static List<USER_COMMON_LINE_GROUP_SIMPLE> getAllGroups(int uId)
    {
        try
        {
            return TableUserLine.getInstance().findGroupList(readLock(), uId);
        } catch (Exception e)
        {
            e.printStackTrace();
            error("getAllGroups", e);
        } finally
        {
            unlockDb();
        }
        return null;
    }

    /**
     * Passes its arguments unchanged to getPassGroups, so it returns exactly what getAllPassGroups
     * returns for the same input.
     */
    public static List<USER_COMMON_LINE_GROUP_SIMPLE> getTimePassGroups(int uId, String roadLv, int day, int time)
    {
        return getPassGroups(uId, roadLv, day, time);
    }

    /**
     * Same delegation as getTimePassGroups.
     */
    public static List<USER_COMMON_LINE_GROUP_SIMPLE> getAllPassGroups(int uId, String roadLv, int day, int time)
    {
        return getPassGroups(uId, roadLv, day, time);
    }

    private static List<USER_COMMON_LINE_GROUP_SIMPLE> getPassGroups(int uId, String roadLv, int day, int time)
    {
        try
        {
            return TableUserLine.getInstance().getPassGroups(readLock(), uId, roadLv, day, time);
        } catch (Exception e)
        {
            e.printStackTrace();
            error("getPassGroups", e);
        } finally
        {
            unlockDb();
        }
        return null;
    }

    /**
     * Loads the group's lines, then runs one grid query per line and attaches the result. All
     * queries run under a single read lock, so no writer can change grids between the two steps.
     */
    public static List<USER_COMMON_LINE> getGroupLines(int uId, int groupId)
    {
        try
        {
            SQLiteDatabase db = readLock();
            List<USER_COMMON_LINE> lineList = TableUserLine.getInstance().getGroupLines(db, uId, groupId);
            TableUserLineGrid tableUserLineGrid = TableUserLineGrid.getInstance();
            for (USER_COMMON_LINE line : lineList)
            {
                line.setLineGrids(tableUserLineGrid.queryGrids(db, line.getUCL_ID()));
            }
            return lineList;
        } catch (Exception e)
        {
            e.printStackTrace();
            error("getGroupLines", e);
        } finally
        {
            unlockDb();
        }
        return null;
    }

    public static List<USER_COMMON_LINE> getCacheLines(int uId, int day, int time)
    {
        try
        {
            return TableUserLine.getInstance().getCacheLines(readLock(), uId, day, time);
        } catch (Exception e)
        {
            e.printStackTrace();
            error("getCacheLines", e);
        } finally
        {
            unlockDb();
        }
        return null;
    }
}
