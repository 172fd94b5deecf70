/*
 * Base class for mode-1 commands: it holds integer type codes, builds command objects from them,
 * and parses and formats their results. Each type code is 256 plus a two-hex-digit PID, and the
 * static getCommand factory maps a code to a new subclass instance. getCommandList,
 * getCommandListH1 and copyCommand all build their objects through that factory. An instance
 * carries one flag, withOne, which getCommand(), the instance method, reads to build the request
 * text and which copyCommand carries over. split cuts the formatted response into per-reply
 * strings, and ObdFormat supplies the shared DecimalFormat rounding used by the formatN helpers.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;

public abstract class OBD_MODE1 extends OBD_MODE {
    /**
     * Codes are 0x100 plus the PID byte, so TYPE_00 = 256 = 0x100 and TYPE_0C = 268 = 0x10C, up to
     * TYPE_87 = 391 = 0x187; getCommand(int) switches on exactly these values.
     */
    public static final int TYPE_00 = 256;
    public static final int TYPE_01 = 257;
    public static final int TYPE_02 = 258;
    public static final int TYPE_03 = 259;
    public static final int TYPE_04 = 260;
    public static final int TYPE_05 = 261;
    public static final int TYPE_06 = 262;
    public static final int TYPE_07 = 263;
    public static final int TYPE_08 = 264;
    public static final int TYPE_09 = 265;
    public static final int TYPE_0A = 266;
    public static final int TYPE_0B = 267;
    public static final int TYPE_0C = 268;
    public static final int TYPE_0D = 269;
    public static final int TYPE_0E = 270;
    public static final int TYPE_0F = 271;
    public static final int TYPE_10 = 272;
    public static final int TYPE_11 = 273;
    public static final int TYPE_12 = 274;
    public static final int TYPE_13 = 275;
    public static final int TYPE_14 = 276;
    public static final int TYPE_15 = 277;
    public static final int TYPE_16 = 278;
    public static final int TYPE_17 = 279;
    public static final int TYPE_18 = 280;
    public static final int TYPE_19 = 281;
    public static final int TYPE_1A = 282;
    public static final int TYPE_1B = 283;
    public static final int TYPE_1C = 284;
    public static final int TYPE_1D = 285;
    public static final int TYPE_1E = 286;
    public static final int TYPE_1F = 287;
    public static final int TYPE_20 = 288;
    public static final int TYPE_21 = 289;
    public static final int TYPE_22 = 290;
    public static final int TYPE_23 = 291;
    public static final int TYPE_24 = 292;
    public static final int TYPE_25 = 293;
    public static final int TYPE_26 = 294;
    public static final int TYPE_27 = 295;
    public static final int TYPE_28 = 296;
    public static final int TYPE_29 = 297;
    public static final int TYPE_2A = 298;
    public static final int TYPE_2B = 299;
    public static final int TYPE_2C = 300;
    public static final int TYPE_2D = 301;
    public static final int TYPE_2E = 302;
    public static final int TYPE_2F = 303;
    public static final int TYPE_30 = 304;
    public static final int TYPE_31 = 305;
    public static final int TYPE_32 = 306;
    public static final int TYPE_33 = 307;
    public static final int TYPE_34 = 308;
    public static final int TYPE_35 = 309;
    public static final int TYPE_36 = 310;
    public static final int TYPE_37 = 311;
    public static final int TYPE_38 = 312;
    public static final int TYPE_39 = 313;
    public static final int TYPE_3A = 314;
    public static final int TYPE_3B = 315;
    public static final int TYPE_3C = 316;
    public static final int TYPE_3D = 317;
    public static final int TYPE_3E = 318;
    public static final int TYPE_3F = 319;
    public static final int TYPE_40 = 320;
    public static final int TYPE_41 = 321;
    public static final int TYPE_42 = 322;
    public static final int TYPE_43 = 323;
    public static final int TYPE_44 = 324;
    public static final int TYPE_45 = 325;
    public static final int TYPE_46 = 326;
    public static final int TYPE_47 = 327;
    public static final int TYPE_48 = 328;
    public static final int TYPE_49 = 329;
    public static final int TYPE_4A = 330;
    public static final int TYPE_4B = 331;
    public static final int TYPE_4C = 332;
    public static final int TYPE_4D = 333;
    public static final int TYPE_4E = 334;
    public static final int TYPE_4F = 335;
    public static final int TYPE_50 = 336;
    public static final int TYPE_51 = 337;
    public static final int TYPE_52 = 338;
    public static final int TYPE_53 = 339;
    public static final int TYPE_54 = 340;
    public static final int TYPE_55 = 341;
    public static final int TYPE_56 = 342;
    public static final int TYPE_57 = 343;
    public static final int TYPE_58 = 344;
    public static final int TYPE_59 = 345;
    public static final int TYPE_5A = 346;
    public static final int TYPE_5B = 347;
    public static final int TYPE_5C = 348;
    public static final int TYPE_5D = 349;
    public static final int TYPE_5E = 350;
    public static final int TYPE_5F = 351;
    public static final int TYPE_60 = 352;
    public static final int TYPE_61 = 353;
    public static final int TYPE_62 = 354;
    public static final int TYPE_63 = 355;
    public static final int TYPE_64 = 356;
    public static final int TYPE_65 = 357;
    public static final int TYPE_66 = 358;
    public static final int TYPE_67 = 359;
    public static final int TYPE_68 = 360;
    public static final int TYPE_69 = 361;
    public static final int TYPE_6A = 362;
    public static final int TYPE_6B = 363;
    public static final int TYPE_6C = 364;
    public static final int TYPE_6D = 365;
    public static final int TYPE_6E = 366;
    public static final int TYPE_6F = 367;
    public static final int TYPE_70 = 368;
    public static final int TYPE_71 = 369;
    public static final int TYPE_72 = 370;
    public static final int TYPE_73 = 371;
    public static final int TYPE_74 = 372;
    public static final int TYPE_75 = 373;
    public static final int TYPE_76 = 374;
    public static final int TYPE_77 = 375;
    public static final int TYPE_78 = 376;
    public static final int TYPE_79 = 377;
    public static final int TYPE_7A = 378;
    public static final int TYPE_7B = 379;
    public static final int TYPE_7C = 380;
    public static final int TYPE_7D = 381;
    public static final int TYPE_7E = 382;
    public static final int TYPE_7F = 383;
    public static final int TYPE_80 = 384;
    public static final int TYPE_81 = 385;
    public static final int TYPE_82 = 386;
    public static final int TYPE_83 = 387;
    public static final int TYPE_84 = 388;
    public static final int TYPE_85 = 389;
    public static final int TYPE_86 = 390;
    public static final int TYPE_87 = 391;
    /**
     * 4096 = 0x1000 lies outside the 256..391 range and has no case in getCommand(int), so passing
     * it there, or to copyCommand, throws IllegalArgumentException.
     */
    public static final int TYPE_AT_KM = 4096;
    /**
     * False by default; getCommand() reads it to decide on the "1" suffix, and copyCommand copies
     * it to the new instance.
     */
    private boolean withOne = false;

    /**
     * Package-private, so only classes in this package can subclass; the mode number is fixed at 1
     * and the type code goes to OBD_MODE unchanged.
     */
    OBD_MODE1(int type) {
        super(1, type);
    }

    /**
     * Final, so no subclass can change the rule: with withOne set, the text "1" is appended after
     * whatever getSetCommand returns; otherwise that text is returned as is.
     */
    public final String getCommand() {
        return isWithOne() ? getSetCommand() + "1" : getSetCommand();
    }

    /**
     * Ignores withOne entirely, so this always matches getCommand() with the flag cleared.
     */
    public final String getSimpleCommand() {
        return getSetCommand();
    }

    public final void setWithOne(boolean withOne) {
        this.withOne = withOne;
    }

    /**
     * Returns null when there is no formatted result or when the result head does not occur in it;
     * otherwise it returns the text after each occurrence of the head, e.g. with head "H" the
     * result "xxHaaHbb" yields ["aa", "bb"].
     */
    final String[] split() throws Exception {
        String result = this.getFormatResultString();
        if (result != null) {
            String head = this.getResultHead();
            int headIndex = result.indexOf(head);
            if (headIndex >= 0) {
                // The two substrings run in this order: the first drops any leading text before
                // the first head, and the second drops that head, so the split below does not
                // start with an empty element.
                result = result.substring(headIndex);
                result = result.substring(head.length());
                // String.split treats head as a regular expression and drops trailing empty
                // strings, so a result ending in the head adds no empty last part.
                String[] parts = result.split(head);

                for (int index = 0; index < parts.length; ++index) {
                    // blank out negative responses ("7F01" + code)
                    if (parts[index].length() == 6 && parts[index].substring(0, 4).equals("7F01")) {
                        // The negative reply is replaced by an empty string rather than removed,
                        // so the remaining parts keep their positions in the array.
                        parts[index] = "";
                    }
                }

                return parts;
            }
        }

        return null;
    }

    /**
     * Final and always false, so no mode-1 subclass can supply its own OBD analysis through this
     * hook.
     */
    protected final boolean analyzeOBD(String result) {
        return false;
    }

    /**
     * The PID text is derived from the pid type by DATA_BUS_OBD.formatPidType; subclasses may
     * override this method.
     */
    public String getPid() {
        return DATA_BUS_OBD.formatPidType(this.getPidType());
    }

    /**
     * Returns null unless a subclass overrides it; the same holds for getUnit below.
     */
    public String getName() {
        return null;
    }

    public String getUnit() {
        return null;
    }

    /**
     * Builds a fresh list of 43 new instances on every call, in ascending PID order; it leaves out
     * many types that getCommand(int) accepts, such as TYPE_00, TYPE_02, TYPE_0A and TYPE_24 to
     * TYPE_2B.
     */
    public static List<OBD_MODE1> getCommandList() {
        ArrayList<OBD_MODE1> list = new ArrayList<OBD_MODE1>();
        list.add(new MODE1_01_DTC());
        list.add(new MODE1_03_FSS());
        list.add(new MODE1_04_LOAD_PCT());
        list.add(new MODE1_05_ECT());
        list.add(new MODE1_06_SHORTFT1());
        list.add(new MODE1_07_LONGFT1());
        list.add(new MODE1_08_SHORTFT2());
        list.add(new MODE1_09_LONGFT2());
        list.add(new MODE1_0B_MAP());
        list.add(new MODE1_0C_RPM());
        list.add(new MODE1_0D_VSS());
        list.add(new MODE1_0E_SPARKADV());
        list.add(new MODE1_0F_IAT());
        list.add(new MODE1_10_MAF());
        list.add(new MODE1_11_TP());
        list.add(new MODE1_14_O2S11());
        list.add(new MODE1_15_O2S12());
        list.add(new MODE1_16_O2S13());
        list.add(new MODE1_17_O2S14());
        list.add(new MODE1_18_O2S21());
        list.add(new MODE1_19_O2S22());
        list.add(new MODE1_1A_O2S23());
        list.add(new MODE1_1B_O2S24());
        list.add(new MODE1_21_MIL_DIST());
        list.add(new MODE1_2F_FLI());
        list.add(new MODE1_34_EQ_RAT11());
        list.add(new MODE1_35_EQ_RAT12());
        list.add(new MODE1_36_EQ_RAT13());
        list.add(new MODE1_37_EQ_RAT14());
        list.add(new MODE1_38_EQ_RAT21());
        list.add(new MODE1_39_EQ_RAT22());
        list.add(new MODE1_3A_EQ_RAT23());
        list.add(new MODE1_3B_EQ_RAT24());
        list.add(new MODE1_3C_CATEMP11());
        list.add(new MODE1_3D_CATEMP21());
        list.add(new MODE1_3E_CATEMP12());
        list.add(new MODE1_3F_CATEMP22());
        list.add(new MODE1_42_VPWR());
        list.add(new MODE1_43_LOAD_ABS());
        list.add(new MODE1_46_AAT());
        list.add(new MODE1_49_APP_D());
        list.add(new MODE1_68_IAT());
        list.add(new MODE1_6F_TCIP());
        return list;
    }

    /**
     * Every call creates a new object, one case for each code from TYPE_00 to TYPE_87; callers
     * that need shared state must keep the returned instance themselves.
     */
    public static OBD_MODE1 getCommand(int type) {
        switch(type) {
            case TYPE_00:
                return new MODE1_00_INIT();
            case TYPE_01:
                return new MODE1_01_DTC();
            case TYPE_02:
                return new MODE1_02_();
            case TYPE_03:
                return new MODE1_03_FSS();
            case TYPE_04:
                return new MODE1_04_LOAD_PCT();
            case TYPE_05:
                return new MODE1_05_ECT();
            case TYPE_06:
                return new MODE1_06_SHORTFT1();
            case TYPE_07:
                return new MODE1_07_LONGFT1();
            case TYPE_08:
                return new MODE1_08_SHORTFT2();
            case TYPE_09:
                return new MODE1_09_LONGFT2();
            case TYPE_0A:
                return new MODE1_0A_FRP();
            case TYPE_0B:
                return new MODE1_0B_MAP();
            case TYPE_0C:
                return new MODE1_0C_RPM();
            case TYPE_0D:
                return new MODE1_0D_VSS();
            case TYPE_0E:
                return new MODE1_0E_SPARKADV();
            case TYPE_0F:
                return new MODE1_0F_IAT();
            case TYPE_10:
                return new MODE1_10_MAF();
            case TYPE_11:
                return new MODE1_11_TP();
            case TYPE_12:
                return new MODE1_12_();
            case TYPE_13:
                return new MODE1_13_O2SLOC();
            case TYPE_14:
                return new MODE1_14_O2S11();
            case TYPE_15:
                return new MODE1_15_O2S12();
            case TYPE_16:
                return new MODE1_16_O2S13();
            case TYPE_17:
                return new MODE1_17_O2S14();
            case TYPE_18:
                return new MODE1_18_O2S21();
            case TYPE_19:
                return new MODE1_19_O2S22();
            case TYPE_1A:
                return new MODE1_1A_O2S23();
            case TYPE_1B:
                return new MODE1_1B_O2S24();
            case TYPE_1C:
                return new MODE1_1C_OBDSUP();
            case TYPE_1D:
                return new MODE1_1D_O2SLOC();
            case TYPE_1E:
                return new MODE1_1E_();
            case TYPE_1F:
                return new MODE1_1F_RUNTM();
            case TYPE_20:
                return new MODE1_20_();
            case TYPE_21:
                return new MODE1_21_MIL_DIST();
            case TYPE_22:
                return new MODE1_22_FRP();
            case TYPE_23:
                return new MODE1_23_FRP();
            case TYPE_24:
                return new MODE1_24_EQ_RAT11();
            case TYPE_25:
                return new MODE1_25_EQ_RAT12();
            case TYPE_26:
                return new MODE1_26_EQ_RAT13();
            case TYPE_27:
                return new MODE1_27_EQ_RAT14();
            case TYPE_28:
                return new MODE1_28_EQ_RAT21();
            case TYPE_29:
                return new MODE1_29_EQ_RAT22();
            case TYPE_2A:
                return new MODE1_2A_EQ_RAT23();
            case TYPE_2B:
                return new MODE1_2B_EQ_RAT24();
            case TYPE_2C:
                return new MODE1_2C_EGR_PCT();
            case TYPE_2D:
                return new MODE1_2D_EGR_ERR();
            case TYPE_2E:
                return new MODE1_2E_EVAP_PCT();
            case TYPE_2F:
                return new MODE1_2F_FLI();
            case TYPE_30:
                return new MODE1_30_WARM_UPS();
            case TYPE_31:
                return new MODE1_31_CLR_DIST();
            case TYPE_32:
                return new MODE1_32_EVAP_VP();
            case TYPE_33:
                return new MODE1_33_BARO();
            case TYPE_34:
                return new MODE1_34_EQ_RAT11();
            case TYPE_35:
                return new MODE1_35_EQ_RAT12();
            case TYPE_36:
                return new MODE1_36_EQ_RAT13();
            case TYPE_37:
                return new MODE1_37_EQ_RAT14();
            case TYPE_38:
                return new MODE1_38_EQ_RAT21();
            case TYPE_39:
                return new MODE1_39_EQ_RAT22();
            case TYPE_3A:
                return new MODE1_3A_EQ_RAT23();
            case TYPE_3B:
                return new MODE1_3B_EQ_RAT24();
            case TYPE_3C:
                return new MODE1_3C_CATEMP11();
            case TYPE_3D:
                return new MODE1_3D_CATEMP21();
            case TYPE_3E:
                return new MODE1_3E_CATEMP12();
            case TYPE_3F:
                return new MODE1_3F_CATEMP22();
            case TYPE_40:
                return new MODE1_40_();
            case TYPE_41:
                return new MODE1_41_();
            case TYPE_42:
                return new MODE1_42_VPWR();
            case TYPE_43:
                return new MODE1_43_LOAD_ABS();
            case TYPE_44:
                return new MODE1_44_EQ_RAT();
            case TYPE_45:
                return new MODE1_45_TP_R();
            case TYPE_46:
                return new MODE1_46_AAT();
            case TYPE_47:
                return new MODE1_47_APP_B();
            case TYPE_48:
                return new MODE1_48_APP_C();
            case TYPE_49:
                return new MODE1_49_APP_D();
            case TYPE_4A:
                return new MODE1_4A_APP_E();
            case TYPE_4B:
                return new MODE1_4B_APP_F();
            case TYPE_4C:
                return new MODE1_4C_TAC_PCT();
            case TYPE_4D:
                return new MODE1_4D_MIL_TIME();
            case TYPE_4E:
                return new MODE1_4E_CLR_TIME();
            case TYPE_4F:
                return new MODE1_4F_();
            case TYPE_50:
                return new MODE1_50_();
            case TYPE_51:
                return new MODE1_51_FUEL_TYPE();
            case TYPE_52:
                return new MODE1_52_ALCH_PCT();
            case TYPE_53:
                return new MODE1_53_EVAP_VPA();
            case TYPE_54:
                return new MODE1_54_EVAP_VP();
            case TYPE_55:
                return new MODE1_55_STSO2FT13();
            case TYPE_56:
                return new MODE1_56_LGSO2FT13();
            case TYPE_57:
                return new MODE1_57_STSO2FT24();
            case TYPE_58:
                return new MODE1_58_LGSO2FT24();
            case TYPE_59:
                return new MODE1_59_FRP();
            case TYPE_5A:
                return new MODE1_5A_APP_R();
            case TYPE_5B:
                return new MODE1_5B_();
            case TYPE_5C:
                return new MODE1_5C_EOT();
            case TYPE_5D:
                return new MODE1_5D_FIT();
            case TYPE_5E:
                return new MODE1_5E_EFR();
            case TYPE_5F:
                return new MODE1_5F_();
            case TYPE_60:
                return new MODE1_60_();
            case TYPE_61:
                return new MODE1_61_();
            case TYPE_62:
                return new MODE1_62_();
            case TYPE_63:
                return new MODE1_63_();
            case TYPE_64:
                return new MODE1_64_();
            case TYPE_65:
                return new MODE1_65_();
            case TYPE_66:
                return new MODE1_66_();
            case TYPE_67:
                return new MODE1_67_();
            case TYPE_68:
                return new MODE1_68_IAT();
            case TYPE_69:
                return new MODE1_69_();
            case TYPE_6A:
                return new MODE1_6A_();
            case TYPE_6B:
                return new MODE1_6B_();
            case TYPE_6C:
                return new MODE1_6C_();
            case TYPE_6D:
                return new MODE1_6D_();
            case TYPE_6E:
                return new MODE1_6E_();
            case TYPE_6F:
                return new MODE1_6F_TCIP();
            case TYPE_70:
                return new MODE1_70_();
            case TYPE_71:
                return new MODE1_71_();
            case TYPE_72:
                return new MODE1_72_();
            case TYPE_73:
                return new MODE1_73_();
            case TYPE_74:
                return new MODE1_74_();
            case TYPE_75:
                return new MODE1_75_();
            case TYPE_76:
                return new MODE1_76_();
            case TYPE_77:
                return new MODE1_77_CACT();
            case TYPE_78:
                return new MODE1_78_();
            case TYPE_79:
                return new MODE1_79_();
            case TYPE_7A:
                return new MODE1_7A_();
            case TYPE_7B:
                return new MODE1_7B_();
            case TYPE_7C:
                return new MODE1_7C_();
            case TYPE_7D:
                return new MODE1_7D_();
            case TYPE_7E:
                return new MODE1_7E_();
            case TYPE_7F:
                return new MODE1_7F_();
            case TYPE_80:
                return new MODE1_80_();
            case TYPE_81:
                return new MODE1_81_();
            case TYPE_82:
                return new MODE1_82_();
            case TYPE_83:
                return new MODE1_83_();
            case TYPE_84:
                return new MODE1_84_();
            case TYPE_85:
                return new MODE1_85_();
            case TYPE_86:
                return new MODE1_86_();
            case TYPE_87:
                return new MODE1_87_();
            default:
                // Any code without a case, such as 255, 392 or TYPE_AT_KM, ends up here.
                throw new IllegalArgumentException("Illegal type " + type);
        }
    }

    /**
     * Only the type and the withOne flag carry over; any other state held by the source object is
     * not copied. A source whose type has no factory case makes getCommand(int) throw, and a null
     * source throws NullPointerException on getType().
     */
    public static OBD_MODE1 copyCommand(OBD_MODE1 mode) {
        OBD_MODE1 command = getCommand(mode.getType());
        command.setWithOne(mode.isWithOne());
        return command;
    }

    public static List<OBD_MODE1> getCommandListH1() {
        // A fixed set of 15 PIDs, each of which also appears in getCommandList.
        int[] types = new int[]{TYPE_04, TYPE_05, TYPE_06, TYPE_07, TYPE_0B, TYPE_0C, TYPE_0D, TYPE_0F, TYPE_10, TYPE_11, TYPE_34, TYPE_43, TYPE_49, TYPE_68, TYPE_6F};
        ArrayList<OBD_MODE1> list = new ArrayList<OBD_MODE1>();
        int count = types.length;

        for(int index = 0; index < count; ++index) {
            int type = types[index];
            // Each of these codes has a case in getCommand(int), so this loop never reaches the
            // exception, and every entry is a new instance.
            OBD_MODE1 command = getCommand(type);

            list.add(command);
        }

        return list;
    }

    /**
     * Adds nothing to OBD_MODE's answer; it only restates the method at this level of the
     * hierarchy.
     */
    public boolean isSupport() {
        return super.isSupport();
    }

    public boolean isWithOne() {
        return this.withOne;
    }

    /**
     * Final: when the formatSampleValue hook yields text, the sample is the result head followed
     * by that text; when the hook returns null, OBD_MODE's own sample format is used.
     */
    protected final String toResultStringSample(float value) {
        String formatted = this.formatSampleValue(value);
        return formatted != null ? this.getResultHead() + formatted : super.toResultStringSample(value);
    }

    /**
     * The default returns null, which makes toResultStringSample fall back to the parent; a
     * subclass overrides this to supply its own sample text.
     */
    protected String formatSampleValue(float value) {
        return null;
    }

    /**
     * Math.round rounds half up toward positive infinity, so 2.5 gives 3 and -2.5 gives -2; the
     * result is an int, not a float.
     */
    public static int formatN0(float value) {
        return Math.round(value);
    }

    /**
     * Rounds through DecimalFormat "#.#" and parses the text back to a float, e.g. 3.14159 gives
     * 3.1. The default HALF_EVEN mode applies, and the text is parsed with the same format's
     * locale symbols.
     */
    public static float formatN1(float value) {
        return com.prirevan.gooddrivernew.model.bean.obd.command.OBD_MODE1.ObdFormat.formatN1(value);
    }

    /**
     * The same round trip through "#.##", e.g. 3.14159 gives 3.14.
     */
    public static float formatN2(float value) {
        return com.prirevan.gooddrivernew.model.bean.obd.command.OBD_MODE1.ObdFormat.formatN2(value);
    }

    /**
     * The same round trip through "#.###", e.g. 3.14159 gives 3.142.
     */
    public static float formatN3(float value) {
        return com.prirevan.gooddrivernew.model.bean.obd.command.OBD_MODE1.ObdFormat.formatN3(value);
    }

    // left-pads with '0' up to the given length
    public static String toHex(String hex, int length) {
        // Text already at or beyond the requested length is returned unchanged, not truncated,
        // e.g. toHex("A", 4) gives "000A" and toHex("12345", 4) gives "12345".
        while(hex.length() < length) {
            hex = "0" + hex;
        }

        return hex;
    }

    /**
     * Holds the three shared formats, used both for numeric rounding (formatN1 to formatN3) and
     * for text output (the format0 to format3 chain).
     */
    static class ObdFormat {
        /**
         * "#" digits print no forced zeros, so trailing fraction zeros and a bare decimal point
         * are dropped, e.g. 2.0 formats as "2" and 2.50 as "2.5"; the patterns have no grouping
         * separator.
         */
        private static final DecimalFormat N1 = new DecimalFormat("#.#");
        private static final DecimalFormat N2 = new DecimalFormat("#.##");
        private static final DecimalFormat N3 = new DecimalFormat("#.###");

        static float formatN1(float value) {
            // Parsing starts at index 0 of the text just formatted, so the returned float is the
            // rounded value, not the input.
            return N1.parse(N1.format(value), new ParsePosition(0)).floatValue();
        }

        static float formatN2(float value) {
            return N2.parse(N2.format(value), new ParsePosition(0)).floatValue();
        }

        static float formatN3(float value) {
            return N3.parse(N3.format(value), new ParsePosition(0)).floatValue();
        }

        /**
         * Rounds to a whole number with the default locale, e.g. 2.5 gives "3" and 10.0 gives
         * "10".
         */
        private static String format0(float value) {
            return String.format("%1.0f", value);
        }

        /**
         * Because "#.#" drops trailing fraction zeros, text ending in '0' comes from an integer
         * part ending in zero, e.g. 10.0 gives "10", which goes to format0 and yields "10" again.
         */
        private static String format1(float value) {
            String text = N1.format(value);
            return text.charAt(text.length() - 1) == '0' ? format0(value) : text;
        }

        /**
         * Same check one level up: 20.0 gives "20", which goes to format1 and then format0, giving
         * "20"; 3.14159 gives "3.14" and stops here.
         */
        private static String format2(float value) {
            String text = N2.format(value);
            return text.charAt(text.length() - 1) == '0' ? format1(value) : text;
        }

        /**
         * The only entry point to the chain outside this class, since format0 to format2 are
         * private; e.g. 3.14159 gives "3.142" and 30.0 falls through to format0, giving "30".
         */
        static String format3(float value) {
            String text = N3.format(value);
            return text.charAt(text.length() - 1) == '0' ? format2(value) : text;
        }
    }
}
