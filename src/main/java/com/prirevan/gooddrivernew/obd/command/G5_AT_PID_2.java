/*
 * Sends "PID2" plus the given text; its sample reply is "OK\r\r>".
 */
package com.prirevan.gooddrivernew.obd.command;

public class G5_AT_PID_2 extends G5_AT_COMMAND {


    public G5_AT_PID_2(String command) {
        super("PID2" + command);
    }


    @Override
    public String getResultStringSample() {
        return "OK\r" + "\r>";
    }

}
