/*
 * Picks which of five fuel-calculation modes a vehicle can use from the OBD_MODE1 commands it
 * supports, and selects the commands to poll for that mode. getMode(List) chooses the best
 * supported mode, checkMode tests one given mode, and findCommandListByMode then pulls that mode's
 * command set out of the supported list. Both mode tests first require types 0x010C and 0x010D,
 * and without either of them no mode applies. toString and getMode(int) convert between a mode and
 * its number from 1 to 5.
 */
package com.prirevan.gooddrivernew.obd.command;

import com.prirevan.gooddrivernew.model.bean.obd.command.OBD_MODE1;

import java.util.ArrayList;
import java.util.List;

public enum FUEL_CAL_MODE {
    FUEL_CAL_MODE1(1), FUEL_CAL_MODE2(2), FUEL_CAL_MODE3(3), FUEL_CAL_MODE4(4), FUEL_CAL_MODE5(5);

    private int mode;

    FUEL_CAL_MODE(int mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return String.valueOf(mode);
    }


    /**
     * Ranks the modes in the order 1 > 4 > 5 > 3 > 2, the same order in which getMode(List) tries
     * them. For example, FUEL_CAL_MODE5 compared with FUEL_CAL_MODE3 gives 1, and compared with
     * FUEL_CAL_MODE4 gives -1. A null argument ranks below every mode.
     */
    public int compareMode(FUEL_CAL_MODE mode) {
        if (mode == null)
            return 1;
        if (mode == this)
            return 0;//相等
        switch (this) {
            case FUEL_CAL_MODE1:
                return 1;
            case FUEL_CAL_MODE2:
                return -1;
            case FUEL_CAL_MODE3:
                return mode == FUEL_CAL_MODE2 ? 1 : -1;
            case FUEL_CAL_MODE4:
                return mode == FUEL_CAL_MODE1 ? -1 : 1;
            case FUEL_CAL_MODE5:
                return (mode == FUEL_CAL_MODE1 || mode == FUEL_CAL_MODE4) ? -1 : 1;
        }
        return 1;
    }

    /**
     * 计算只能获取到燃油的哪个模式的
     * 返回null表示不支持计算滴油
     */
    public static FUEL_CAL_MODE getMode(List<OBD_MODE1> commands) {
        // The checks run in priority order and the first match wins. For example, a list with
        // 0x010C, 0x010D, 0x010B, 0x010F and 0x0143 fits both mode 3 and mode 2 but returns
        // FUEL_CAL_MODE3.
        if (commands == null || commands.isEmpty())
            return null;
        if (!contains(commands, 0x010C) || !contains(commands, 0x010D))//发动机转速和车速缺一不可
            return null;

        if (contains(commands, 0x0110))//模式1
            return FUEL_CAL_MODE1;
        if (contains(commands, 0x0168) && contains(commands, 0x016F))//模式4
            return FUEL_CAL_MODE4;
        if (contains(commands, 0x010B) && contains(commands, 0x0168))//模式5
            return FUEL_CAL_MODE5;
        if (contains(commands, 0x010B) && contains(commands, 0x010F))//模式3
            return FUEL_CAL_MODE3;
        if (contains(commands, 0x0143))//模式2
            return FUEL_CAL_MODE2;
        return null;
    }


    /**
     * A linear scan that stops at the first element whose type matches.
     */
    private static boolean contains(List<OBD_MODE1> commands, int type) {
        for (OBD_MODE1 industry : commands) {
            if (industry.getType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据模式判断能否使用指定模式计算滴油
     */
    public static boolean checkMode(List<OBD_MODE1> commands, FUEL_CAL_MODE mode) {
        // Unlike getMode(List), this tests only the requested mode's types, so a lower-ranked mode
        // can be confirmed even when a better one is also available.
        if (mode == null || commands == null || commands.isEmpty())
            return false;
        if (!contains(commands, 0x010C) || !contains(commands, 0x010D))//任一不支持返回false
            return false;

        switch (mode) {
            case FUEL_CAL_MODE1:
                return contains(commands, 0x0110);//模式1
            case FUEL_CAL_MODE2:
                return contains(commands, 0x0143);//模式2
            case FUEL_CAL_MODE3:
                return contains(commands, 0x010B) && contains(commands, 0x010F);//模式3
            case FUEL_CAL_MODE4:
                return contains(commands, 0x0168) && contains(commands, 0x016F);//模式4
            case FUEL_CAL_MODE5:
                return contains(commands, 0x010B) && contains(commands, 0x0168);//模式5
        }

        return false;
    }


    /**
     * The inverse of toString; any number outside 1 to 5 returns null instead of throwing.
     */
    public static FUEL_CAL_MODE getMode(int mode) {
        switch (mode) {
            case 1:
                return FUEL_CAL_MODE1;
            case 2:
                return FUEL_CAL_MODE2;
            case 3:
                return FUEL_CAL_MODE3;
            case 4:
                return FUEL_CAL_MODE4;
            case 5:
                return FUEL_CAL_MODE5;
        }
        return null;
    }


    /**
     * A null mode fails at the switch with a NullPointerException. Listed types that are missing
     * from commands are skipped, so the result can be shorter than the array.
     */
    public static List<OBD_MODE1> findCommandListByMode(List<OBD_MODE1> commands, FUEL_CAL_MODE mode) {
        switch (mode) {
            case FUEL_CAL_MODE1:
                return findCommandList(commands, new int[]{0x0104, 0x0106, 0x0107, 0x010C, 0x010D, 0x0110, 0x0111, 0x0134, 0x013C, 0x0143, 0x0149});
            case FUEL_CAL_MODE2:
                return findCommandList(commands, new int[]{0x0104, 0x0106, 0x0107, 0x010C, 0x010D, 0x0111, 0x0134, 0x013C, 0x0143, 0x0149});
            case FUEL_CAL_MODE3:
                return findCommandList(commands, new int[]{0x0104, 0x0106, 0x0107, 0x010B, 0x010C, 0x010D, 0x010F, 0x0111, 0x0134, 0x013C, 0x0143, 0x0149});
            case FUEL_CAL_MODE4:
                return findCommandList(commands, new int[]{0x0104, 0x0106, 0x0107, 0x010C, 0x010D, 0x0111, 0x0134, 0x013C, 0x0143, 0x0149, 0x0168, 0x016F});
            case FUEL_CAL_MODE5:
                return findCommandList(commands, new int[]{0x0104, 0x0106, 0x0107, 0x010B, 0x010C, 0x010D, 0x0168, 0x0111, 0x0134, 0x013C, 0x0143, 0x0149});
        }
        throw new IllegalArgumentException("illegal mode:" + mode);
    }


    /**
     * The output follows the order of types, not of commands, and takes only the first element of
     * each type. For example, types {0x010D, 0x010C} put the 0x010D command first even when 0x010C
     * comes first in commands.
     */
    private static List<OBD_MODE1> findCommandList(List<OBD_MODE1> commands, int[] types) {
        List<OBD_MODE1> result = new ArrayList<>();
        for (int type : types) {
            for (int i = 0; i < commands.size(); i++) {
                if (commands.get(i).getType() == type) {
                    result.add(commands.get(i));
                    break;
                }
            }
        }
        return result;
    }


}
