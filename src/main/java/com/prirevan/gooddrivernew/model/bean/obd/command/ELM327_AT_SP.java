/*
 * Represents an ATSP protocol-select command for protocol numbers 0..15. It builds the command
 * text from the number and parses the number back out of "ATSP" strings. Instances compare equal
 * by protocol number, and the factory methods return null for out-of-range or unparsable input.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ELM327_AT_SP extends ELM327_AT_COMMAND {
    public static final int
            SP0 = 0, SP1 = 1, SP2 = 2, SP3 = 3,
            SP4 = 4, SP5 = 5, SP6 = 6, SP7 = 7,
            SP8 = 8, SP9 = 9, SPA = 10, SPB = 11,
            SPC = 12, SPD = 13, SPE = 14, SPF = 15;
    public static final int MIN_PROTOCOL = SP0, MAX_PROTOCOL = SPF;

    public static ELM327_AT_SP getProtocol(String strCmd) {
        if (strCmd != null) {
            // Only a string that is not already five characters long is normalized by removing
            // spaces and upper-casing. A five-character string is used as given, so "atsp6" fails
            // the prefix check and returns null, while "at sp 6" normalizes to "ATSP6".
            if (strCmd.length() != 5) {
                strCmd = strCmd.replace(" ", "").toUpperCase().trim();
            }
            if (strCmd.length() == 5 && strCmd.startsWith("ATSP")) {
                try {
                    // The digit is read in radix 32, so "6" gives 6, "A" gives 10 and "F" gives
                    // 15.
                    int iProtocol = Integer.parseInt(strCmd.substring(4, 5), 0x20);
                    return new ELM327_AT_SP(iProtocol);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    public static boolean isSameProtocol(int iProtocol0, int iProtocol1) {
        // Returns true only when the two numbers are equal and also within 0..15.
        return iProtocol0 == iProtocol1 && checkProtocol(iProtocol0);
    }

    ELM327_AT_SP(int iProtocol) {
        // Uses the same radix-32 digit as the parser, so 10 gives "SPA". The upper-casing makes
        // the command text match what getProtocol(String) expects.
        super("SP" + Integer.toString(iProtocol, 0x20).toUpperCase(Locale.US));
        mProtocol = iProtocol;
    }

    private final int mProtocol;

    public static boolean isSameProtocol(ELM327_AT_SP sp0, ELM327_AT_SP sp1) {
        if (sp0 == null || sp1 == null) {
            return false;
        }
        return isSameProtocol(sp0.getProtocol(), sp1.getProtocol());
    }

    /**
     * @param iProtocol 数值在 [0,15] 之间
     */
    public static boolean checkProtocol(int iProtocol) {
        return iProtocol >= MIN_PROTOCOL && iProtocol <= MAX_PROTOCOL;
    }

    /**
     * @param iProtocol 数值在 [0,15] 之间
     */
    public static ELM327_AT_SP getProtocol(int iProtocol) {
        if (checkProtocol(iProtocol)) {
            return new ELM327_AT_SP(iProtocol);
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        // Two commands are equal when the other object is an ELM327_AT_SP with the same protocol
        // number.
        return o instanceof ELM327_AT_SP && ((ELM327_AT_SP) o).getProtocol() == getProtocol();
    }

    public int getProtocol() {
        return mProtocol;
    }

    /**
     * Returns new commands for protocols 1 through 9, because the loop runs from SP1 up to but not
     * including SPA. This leaves out 0 and 10..15.
     */
    public static List<ELM327_AT_SP> getObdProtocols() {
        List<ELM327_AT_SP> protocols = new ArrayList<>();
        for (int i = SP1; i < SPA; i++) {
            protocols.add(new ELM327_AT_SP(i));
        }
        return protocols;
    }
}
