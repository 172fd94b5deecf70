/*
 * A fixed command with the text "RPID"; replies are handled entirely by inherited code.
 */
package com.prirevan.gooddrivernew.obd.command;

public class G5_AT_RPID extends G5_AT_COMMAND {


    public G5_AT_RPID() {
        super("RPID");
    }

}
