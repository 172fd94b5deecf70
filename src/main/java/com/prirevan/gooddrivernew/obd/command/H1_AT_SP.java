/*
 * Reads back a protocol number from the response to the "SP" command and keeps -1 until a response
 * parses.
 */
package com.prirevan.gooddrivernew.obd.command;

public class H1_AT_SP extends H1_AT_ {

    private int protocol;

    public H1_AT_SP() {
        super("SP");
        protocol = -1;
    }

    @Override
    public boolean isSupport() {
        return protocol >= 0;
    }

    /**
     * Resets protocol to -1 on every call, then parses the text after the command prefix; a null
     * response, a missing prefix or a parse failure leaves -1.
     */
    @Override
    protected void analyzeAT(String resultString) {
        super.analyzeAT(resultString);

        protocol = -1;
        String command = getCommand();
        if (resultString != null && resultString.startsWith(command)) {
            try {
                protocol = Integer.parseInt(resultString.substring(command.length()));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Protocol 0 counts as supported by isSupport but not as fire on.
     */
    public boolean isFireOn() {
        return protocol > 0;
    }

    public int getProtocol() {
        return protocol;
    }

    @Override
    public String getResultStringSample() {
        return "ATSP1\r\n>";
    }
}
