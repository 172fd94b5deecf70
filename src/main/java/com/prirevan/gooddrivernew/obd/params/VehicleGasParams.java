/*
 * Maps a fuel grade number to a display label, a density in kg/l and a price per litre, chosen
 * once in the constructor and held in final fields. Grades 90, 92, 93, 95, 97, 98 and 0 are
 * recognised, and isGas0 tells grade 0 apart from the others.
 */
package com.prirevan.gooddrivernew.obd.params;

public class VehicleGasParams {
    public static final int GAS_0 = 0;
    public static final int GAS_90 = 90;
    public static final int GAS_92 = 92;
    public static final int GAS_93 = 93;
    public static final int GAS_95 = 95;
    public static final int GAS_97 = 97;
    public static final int GAS_98 = 98;

    private static final String SHOW_GAS_0 = "0#(柴油)";
    private static final String SHOW_GAS_90 = "90#";
    private static final String SHOW_GAS_92 = "92#";
    private static final String SHOW_GAS_93 = "93#";
    private static final String SHOW_GAS_95 = "95#";
    private static final String SHOW_GAS_97 = "97#";
    private static final String SHOW_GAS_98 = "98#";

    /**
     * Grades 92 and 93 share one density and one price, as do 95 and 97, so those pairs differ
     * only in gas and showGas.
     */
    private static final float DENSITY_0 = 0.85f;
    private static final float DENSITY_90 = 0.72f;
    private static final float DENSITY_92 = 0.725f;
    private static final float DENSITY_93 = 0.725f;
    private static final float DENSITY_95 = 0.737f;
    private static final float DENSITY_97 = 0.737f;
    private static final float DENSITY_98 = 0.753f;

    private static final float PRICE_0 = 6.24F;
    private static final float PRICE_90 = 6.16F;
    private static final float PRICE_92 = 6.58F;
    private static final float PRICE_93 = 6.58F;
    private static final float PRICE_95 = 7.00F;
    private static final float PRICE_97 = 7.00F;
    private static final float PRICE_98 = 7.58F;


    /**
     * These fields are final and have no setters, so switching grade means building a new
     * instance.
     */
    private final int gas;    //汽油型号
    private final String showGas;    //显示的汽油文字
    private final float density;  //(kg/l)
    private final float price; //元/升

    /**
     * Each branch assigns all four final fields, which Java requires on every path through the
     * constructor.
     */
    public VehicleGasParams(int gas) {
        if (gas == GAS_90) {
            this.gas = GAS_90;
            this.showGas = SHOW_GAS_90;
            this.density = DENSITY_90;
            this.price = PRICE_90;
        } else if (gas == GAS_92) {
            this.gas = GAS_92;
            this.showGas = SHOW_GAS_92;
            this.density = DENSITY_92;
            this.price = PRICE_92;
        } else if (gas == GAS_93) {
            this.gas = GAS_93;
            this.showGas = SHOW_GAS_93;
            this.density = DENSITY_93;
            this.price = PRICE_93;
        } else if (gas == GAS_95) {
            this.gas = GAS_95;
            this.showGas = SHOW_GAS_95;
            this.density = DENSITY_95;
            this.price = PRICE_95;
        } else if (gas == GAS_97) {
            this.gas = GAS_97;
            this.showGas = SHOW_GAS_97;
            this.density = DENSITY_97;
            this.price = PRICE_97;
        } else if (gas == GAS_98) {
            this.gas = GAS_98;
            this.showGas = SHOW_GAS_98;
            this.density = DENSITY_98;
            this.price = PRICE_98;
        } else if (gas == GAS_0) {
            this.gas = GAS_0;
            this.showGas = SHOW_GAS_0;
            this.density = DENSITY_0;
            this.price = PRICE_0;
        } else {
            this.gas = GAS_93;
            this.showGas = SHOW_GAS_93;
            this.density = DENSITY_93;
            this.price = PRICE_93;
        }
    }

    public int getGas() {
        return gas;
    }

    public String getShowGas() {
        return showGas;
    }

    public float getDensity() {
        return density;
    }

    public float getPrice() {
        return price;
    }

    /**
     * Only an object built with GAS_0 returns true here, since unknown numbers are mapped to 93.
     */
    public boolean isGas0() {
        return gas == GAS_0;
    }

}
