/*
 * Persists connection settings and per-vehicle OBD data in a private SharedPreferences file named
 * VehicleConfig. Global entries hold the auto-connect switch and the chosen vehicle id. The
 * protocol, supported command list and VIN result are keyed by appending the id, e.g. protocol42.
 * An id of 0 means no vehicle: the per-vehicle getters return -1 or null, and the setters return
 * false without writing. The command list is stored as one delimited string that setCommands
 * writes and getCommandList parses back into OBD_MODE1 objects.
 */
package com.prirevan.gooddrivernew.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirevan.gooddrivernew.model.bean.obd.command.OBD_MODE1;

import java.util.ArrayList;
import java.util.List;

public class VehicleConfig {

    private static final String NAME = "VehicleConfig";
    private static final String CONNECT_KEY = "connect";
    private static final String CONNECT_ID_KEY = "connect_id";
    private static final String PROTOCOL_KEY = "protocol";
    private static final String COMMAND_KEY = "commands2016_";
    private static final String VEHICLE_VIN_RESULT_KEY = "vehicle_vin_result";

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void clearAll(Context context) {
        // apply writes asynchronously and reports no result, unlike the commit-based methods.
        getSharedPreferences(context).edit().clear().apply();
    }

    public static boolean clearVehicleConfig(Context context, int uvID) {
        // In SharedPreferences, putting null removes a key, which is why the int protocol entry
        // can be cleared with putString.
        return getSharedPreferences(context)
                .edit()
                .putString(PROTOCOL_KEY + uvID, null) // 连接协议
                .putString(COMMAND_KEY + uvID, null) // 指令集
                .putString(VEHICLE_VIN_RESULT_KEY + uvID, null)
                .commit();
    }

    public static boolean isAutoConnect(Context context) {
        return getSharedPreferences(context).getBoolean(CONNECT_KEY, false);
    }

    public static boolean setAutoConnect(Context context, boolean connect) {
        return getSharedPreferences(context).edit().putBoolean(CONNECT_KEY, connect).commit();
    }

    public static int getConnectVehicle(Context context) {
        return getSharedPreferences(context).getInt(CONNECT_ID_KEY, 0);
    }

    public static boolean setConnectVehicle(Context context, int uvID) {
        return getSharedPreferences(context).edit().putInt(CONNECT_ID_KEY, uvID).commit();
    }

    public static int getProtocol(Context context, int uvID) {
        return uvID == 0 ? -1 : getSharedPreferences(context).getInt(PROTOCOL_KEY + uvID, -1);
    }

    public static boolean setProtocol(Context context, int uvID, int protocol) {
        return uvID == 0 ? false : getSharedPreferences(context).edit().putInt(PROTOCOL_KEY + uvID, protocol).commit();
    }

    public static List<OBD_MODE1> getCommandList(Context context, int uvID) {
        if (uvID == 0) {
            return null;
        }
        String cmds = getSharedPreferences(context).getString(COMMAND_KEY + uvID, null);
        if (cmds != null) {
            try {
                // The format is type_withOne entries joined by semicolons, e.g. 12_true;13_false.
                // Boolean.parseBoolean reads anything other than true, in any case, as false.
                String[] cmdArray = cmds.split(";");

                List<OBD_MODE1> commandList = new ArrayList<OBD_MODE1>();
                for (String cmd : cmdArray) {
                    String[] item = cmd.split("_");
                    int modeType = Integer.parseInt(item[0]);
                    boolean one = Boolean.parseBoolean(item[1]);

                    // Types that OBD_MODE1.getCommand does not recognize are skipped rather than
                    // failing the whole list.
                    OBD_MODE1 command = OBD_MODE1.getCommand(modeType);
                    if (command != null) {
                        command.setWithOne(one);// 是否需要去1
                        commandList.add(command);
                    }
                }
                return commandList;
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static boolean setCommands(Context context, int uvID, List<OBD_MODE1> commands) {
        // A null or empty list is refused, so an empty command string is never written and a
        // stored list cannot be cleared this way.
        if (commands == null || commands.isEmpty() || uvID == 0) {
            return false;
        }
        StringBuilder sb = null;
        for (OBD_MODE1 command : commands) {
            if (sb == null) {
                sb = new StringBuilder();
            } else {
                sb.append(";");
            }
            sb.append(command.getType()).append("_").append(command.isWithOne());
        }

        return getSharedPreferences(context)
                .edit()
                .putString(COMMAND_KEY + uvID, sb == null ? null : new String(sb))
                .commit();
    }

    /**
     * @param uvID    VID或OID
     */
    public static boolean isCommandSupport(Context context, int uvID, int type) {
        // Reads and parses the full stored list on every call, then compares type with each
        // command's getType.
        List<OBD_MODE1> commands = getCommandList(context, uvID);
        if (commands == null || commands.isEmpty()) {
            return false;
        }
        for (OBD_MODE1 command : commands) {
            if (command.getType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置车辆VIN码结果
     */
    public static boolean setVehicleVinResult(Context context, int uvID, String vinResult) {
        // A null vinResult removes the entry.
        return uvID == 0 ? false : getSharedPreferences(context).edit().putString(VEHICLE_VIN_RESULT_KEY + uvID, vinResult).commit();
    }

    /**
     * 获取车辆VIN码结果
     */
    public static String getVehicleVinResult(Context context, int uvID) {
        return uvID == 0 ? null : getSharedPreferences(context).getString(VEHICLE_VIN_RESULT_KEY + uvID, null);
    }
}
