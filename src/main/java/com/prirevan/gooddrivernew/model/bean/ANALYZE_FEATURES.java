/*
 * Holds per-trip totals for four driving-feature groups (QT, CD, DS and LYH): counts, durations,
 * mileage and, for QT and CD, fuel saved, together with an optional list of
 * ANALYZE_FEATURES_DETAIL records. getTitleByType turns one of the four TYPE_ constants into its
 * display label, for example for AFD_TYPE. The class is Serializable, and the ArrayList and its
 * Serializable detail elements are written with it.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ANALYZE_FEATURES extends Bean implements Serializable {

    /**
     * Values 1 to 4 accepted by getTitleByType; 0, the default of AFD_TYPE, is not one of them.
     */
    public static final int TYPE_QITING = 1;
    public static final int TYPE_DIANDONG = 2;
    public static final int TYPE_XUNHANG = 3;
    public static final int TYPE_LINGYOUHAO = 4;

    /**
     * Fixed so serialized copies stay loadable after compatible field changes; the flags from the
     * non-serializable Bean superclass are not written and read back as 0.
     */
    private static final long serialVersionUID = 1L;

    private int AF_QT_TIMES = 0;
    private float AF_QT_TIMELENGTH = 0;
    private float AF_QT_SAVINGFUEL = 0;



    private int AF_CD_TIMES = 0;
    private float AF_CD_TIMELENGTH = 0;
    private float AF_CD_MILEAGE = 0;

    private float AF_CD_SAVINGFUEL = 0;



    private int AF_DS_TIMES = 0;
    private float AF_DS_TIMELENGTH = 0;
    private float AF_DS_MILEAGE = 0;

    private int AF_LYH_TIMES = 0;
    private float AF_LYH_TIMELENGTH = 0;
    private float AF_LYH_MILEAGE = 0;

    /**
     * Null until setANALYZE_FEATURES_DETAILs is called, not an empty list, so callers must check
     * for null before iterating. The setter stores the given list itself, so later changes to that
     * list show through the getter.
     */
    private ArrayList<ANALYZE_FEATURES_DETAIL> ANALYZE_FEATURES_DETAILs = null;

    public int getAF_QT_TIMES() {
        return AF_QT_TIMES;
    }

    public float getAF_QT_TIMELENGTH() {
        return AF_QT_TIMELENGTH;
    }

    public float getAF_QT_SAVINGFUEL() {
        return AF_QT_SAVINGFUEL;
    }

    public int getAF_CD_TIMES() {
        return AF_CD_TIMES;
    }

    public float getAF_CD_TIMELENGTH() {
        return AF_CD_TIMELENGTH;
    }

    public float getAF_CD_MILEAGE() {
        return AF_CD_MILEAGE;
    }

    public float getAF_CD_SAVINGFUEL() {
        return AF_CD_SAVINGFUEL;
    }

    public int getAF_DS_TIMES() {
        return AF_DS_TIMES;
    }

    public float getAF_DS_TIMELENGTH() {
        return AF_DS_TIMELENGTH;
    }

    public float getAF_DS_MILEAGE() {
        return AF_DS_MILEAGE;
    }

    public int getAF_LYH_TIMES() {
        return AF_LYH_TIMES;
    }

    public float getAF_LYH_TIMELENGTH() {
        return AF_LYH_TIMELENGTH;
    }

    public float getAF_LYH_MILEAGE() {
        return AF_LYH_MILEAGE;
    }

    public ArrayList<ANALYZE_FEATURES_DETAIL> getANALYZE_FEATURES_DETAILs() {
        return ANALYZE_FEATURES_DETAILs;
    }

    public void setAF_QT_TIMES(int AF_QT_TIMES) {
        this.AF_QT_TIMES = AF_QT_TIMES;
    }

    public void setAF_QT_TIMELENGTH(float AF_QT_TIMELENGTH) {
        this.AF_QT_TIMELENGTH = AF_QT_TIMELENGTH;
    }

    public void setAF_QT_SAVINGFUEL(float AF_QT_SAVINGFUEL) {
        this.AF_QT_SAVINGFUEL = AF_QT_SAVINGFUEL;
    }

    public void setAF_CD_TIMES(int AF_CD_TIMES) {
        this.AF_CD_TIMES = AF_CD_TIMES;
    }

    public void setAF_CD_TIMELENGTH(float AF_CD_TIMELENGTH) {
        this.AF_CD_TIMELENGTH = AF_CD_TIMELENGTH;
    }

    public void setAF_CD_MILEAGE(float AF_CD_MILEAGE) {
        this.AF_CD_MILEAGE = AF_CD_MILEAGE;
    }

    public void setAF_CD_SAVINGFUEL(float AF_CD_SAVINGFUEL) {
        this.AF_CD_SAVINGFUEL = AF_CD_SAVINGFUEL;
    }

    public void setAF_DS_TIMES(int AF_DS_TIMES) {
        this.AF_DS_TIMES = AF_DS_TIMES;
    }

    public void setAF_DS_TIMELENGTH(float AF_DS_TIMELENGTH) {
        this.AF_DS_TIMELENGTH = AF_DS_TIMELENGTH;
    }

    public void setAF_DS_MILEAGE(float AF_DS_MILEAGE) {
        this.AF_DS_MILEAGE = AF_DS_MILEAGE;
    }

    public void setAF_LYH_TIMES(int AF_LYH_TIMES) {
        this.AF_LYH_TIMES = AF_LYH_TIMES;
    }

    public void setAF_LYH_TIMELENGTH(float AF_LYH_TIMELENGTH) {
        this.AF_LYH_TIMELENGTH = AF_LYH_TIMELENGTH;
    }

    public void setAF_LYH_MILEAGE(float AF_LYH_MILEAGE) {
        this.AF_LYH_MILEAGE = AF_LYH_MILEAGE;
    }

    public void setANALYZE_FEATURES_DETAILs(ArrayList<ANALYZE_FEATURES_DETAIL> value) {
        this.ANALYZE_FEATURES_DETAILs = value;
    }


    /**
     * Holds a single type value, separate from the AFD_TYPE on each detail record; passing it to
     * getTitleByType gives its label.
     */
    private int AFD_TYPE = 0;

    public int getAFD_TYPE() {
        return AFD_TYPE;
    }

    public void setAFD_TYPE(int value) {
        this.AFD_TYPE = value;
    }

    /**
     * Maps a TYPE_ constant to its label through a switch. Any other value, such as 0 or 5, falls
     * to default and the method returns null. For example, getTitleByType(TYPE_XUNHANG), that is
     * 3, returns "定速巡航".
     */
    public static String getTitleByType(int type) {
        switch (type) {
            case TYPE_QITING:
                return "启停";
            case TYPE_DIANDONG:
                return "纯电动行驶";
            case TYPE_XUNHANG:
                return "定速巡航";
            case TYPE_LINGYOUHAO:
                return "零油耗行驶";
            default:
                break;
        }
        return null;
    }

}
