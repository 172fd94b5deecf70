/*
 * Turns the first byte of a PID 0x51 response into a fuel type label held in fuelType. analyzeOBD
 * stores the result of the private lookup and replaces any earlier value, even with null.
 * isSupport reports whether data is present.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Fuel Type
 *
 */
public class MODE1_51_FUEL_TYPE extends OBD_MODE1 {
    private String fuelType = null;

    public MODE1_51_FUEL_TYPE() {
        super(0x51);
    }

    @Override
    protected void analyzeOBD(String[] obds) {
        fuelType = getFuelType(obds);
    }

    @Override
    public final boolean isSupport() {
        return hasData();
    }

    public String getFuelType() {
        return fuelType;
    }

    private String getFuelType(String[] obds) {
        for (String obd : obds) {
            // Only the first entry with at least two characters is examined, and its first byte
            // decides the result, so later entries are never consulted.
            if (obd.length() >= 2) {
                String ma = obd.substring(0, 2);
                int ia = Integer.parseInt(ma, 16);
                // Codes 0x01 through 0x0F each return a fixed Chinese label; for example "04"
                // parses to 4 and returns the label for 0x4.
                if (ia == 0x1) {
                    return "汽油";
                } else if (ia == 0x2) {
                    return "甲醇";
                } else if (ia == 0x3) {
                    return "乙醇";
                } else if (ia == 0x4) {
                    return "柴油";
                } else if (ia == 0x5) {
                    return "液化石油气";
                } else if (ia == 0x6) {
                    return "压缩天然气";
                } else if (ia == 0x7) {
                    return "丙烷";
                } else if (ia == 0x8) {
                    return "电池";
                } else if (ia == 0x9) {
                    return "使用汽油的双燃料汽车";
                } else if (ia == 0xA) {
                    return "使用甲醇的双燃料汽车";
                } else if (ia == 0xB) {
                    return "使用乙醇的双燃料汽车";
                } else if (ia == 0xC) {
                    return "使用液化石油气的双燃料汽车";
                } else if (ia == 0xD) {
                    return "使用压缩天然气的双燃料汽车";
                } else if (ia == 0xE) {
                    return "使用丙烷的双燃料汽车";
                } else if (ia == 0xF) {
                    return "使用电池的双燃料汽车";
                }
                // Any other code, such as 0x00 or 0x10, yields null without checking further
                // entries.
                return null;
            }
        }

        return null;
    }
}
