/*
 * Builds the ATWF command from four flags, each written as one digit, and can only be created
 * through Builder, whose flags all default to false.
 */
package com.prirevan.gooddrivernew.obd.command;

public class CAN_AT_WF extends CAN_AT_COMMAND {

    private CAN_AT_WF(boolean windowUpWhileLock,
                      boolean windowDownWhileUnlock,
                      boolean windowUpWhileFireOff,
                      boolean closeRearViewWhileLock) {
        // The digits follow the parameter order windowUpWhileLock, windowDownWhileUnlock,
        // windowUpWhileFireOff, closeRearViewWhileLock. For example, setting only
        // windowUpWhileLock gives WF1000, which is sent as ATWF1000 once the base adds its prefix.
        super("WF" + (windowUpWhileLock ? 1 : 0) + (windowDownWhileUnlock ? 1 : 0) + (windowUpWhileFireOff ? 1 : 0) + (closeRearViewWhileLock ? 1 : 0));
    }

    /**
     * Each setter returns the builder for chaining. build can be called more than once, and each
     * call makes a new command from the flags as they stand.
     */
    public static class Builder {
        private boolean windowUpWhileLock;
        private boolean windowDownWhileUnlock;
        private boolean windowUpWhileFireOff;
        private boolean closeRearViewWhileLock;

        public CAN_AT_WF build() {
            return new CAN_AT_WF(windowUpWhileLock, windowDownWhileUnlock, windowUpWhileFireOff, closeRearViewWhileLock);
        }

        public Builder setWindowUpWhileLock(boolean windowUpWhileLock) {
            this.windowUpWhileLock = windowUpWhileLock;
            return this;
        }

        public Builder setWindowDownWhileUnlock(boolean windowDownWhileUnlock) {
            this.windowDownWhileUnlock = windowDownWhileUnlock;
            return this;
        }

        public Builder setWindowUpWhileFireOff(boolean windowUpWhileFireOff) {
            this.windowUpWhileFireOff = windowUpWhileFireOff;
            return this;
        }

        public Builder setCloseRearViewWhileLock(boolean closeRearViewWhileLock) {
            this.closeRearViewWhileLock = closeRearViewWhileLock;
            return this;
        }
    }
}
