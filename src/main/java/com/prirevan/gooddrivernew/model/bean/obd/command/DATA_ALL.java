/*
 * Holds one command string for a device together with the reply read back for it. setResultString
 * stores the raw reply and derives a compact form with line breaks, spaces and '>' removed. It
 * then calls the subclass's doAnalyze with both forms, and calls onResult last, so any hook sees
 * state that has already been parsed. getCommand may be overridden to decorate the command, while
 * getSetCommand always returns the constructor value.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public abstract class DATA_ALL {
    /**
     * 0x3E is ASCII '>', the same character stripped from the compact reply.
     */
    public static final byte RESULT_END = 0x3E;
    private final String mCommand;
    private String mResultString = null;
    private String mFormatResultString = null;
    private int mTime = 0;

    public DATA_ALL(String command) {
        if (command == null) throw new NullPointerException("command cannot be null");
        this.mCommand = command;
    }

    public final boolean hasResult() {
        return mResultString != null;
    }

    public final void setResultString(String resultString) {
        mResultString = resultString;
        // A null reply clears both forms, so hasResult turns false; doAnalyze still runs, with two
        // nulls.
        if (resultString == null) {
            mFormatResultString = null;
        } else {
            // Example: "41 0C 1A F8\r\r>" becomes "410C1AF8".
            mFormatResultString = mResultString.replace("\n", "").replace("\r", "").replace(" ", "").replace(">", "").trim();
        }
        doAnalyze(mResultString, mFormatResultString);
        onResult(this);
    }

    protected void onResult(DATA_ALL data) {
    }

    public final String getResultString() {
        return mResultString;
    }

    public final String getFormatResultString() {
        return mFormatResultString;
    }

    public abstract boolean isSupport();

    public final String getFormatMessage() {
        return " send " + getCommand() + " and read " + getFormatResultString();
    }

    public final String getMessage() {
        return " send " + getCommand() + " and read " + getResultString();
    }

    @Override
    public String toString() {
        return getFormatMessage();
    }

    public final int getTime() {
        return this.mTime;
    }

    public final void setTime(int time) {
        this.mTime = time;
    }

    public String getCommand() {
        return getSetCommand();
    }

    public final String getSetCommand() {
        return this.mCommand;
    }


    abstract protected void doAnalyze(String resultString, String formatResultString);

    /**
     * 指令执行的超时限制
     */
    public long getTimeOutMillisLimit() {
        // Zero here; DATA_AT fixes it at 3000.
        return 0;
    }
}
