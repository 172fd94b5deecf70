/*
 * Builds AUTORUN1 or AUTORUN0, and only through getCommand. After the device answers OK to
 * AUTORUN0, analyzeAT blocks the parsing thread for three seconds before it returns. An interrupt
 * ends the wait early and is only printed.
 */
package com.prirevan.gooddrivernew.obd.command;

public class G5_AT_AUTORUN extends G5_AT_COMMAND {

    private final boolean autoRun;

    private G5_AT_AUTORUN(boolean autoRun) {
        super("AUTORUN" + (autoRun ? 1 : 0));
        this.autoRun = autoRun;
    }

    @Override
    protected void analyzeAT(String result) {
        super.analyzeAT(result);
        if (!autoRun && isOK(result)) {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static G5_AT_AUTORUN getCommand(boolean autoRun) {
        return new G5_AT_AUTORUN(autoRun);
    }
}
