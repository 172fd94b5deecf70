/*
 * Splits a command string around a DataLength range into the middle part and the optional text
 * before and after it. For example, "ABCDEF" with range 2 to 4 gives command "CD", before "AB" and
 * after "EF".
 */
package com.prirevan.gooddrivernew.model.bean.obd.can;

public class CommandFormat
{
    public final String command;
    public final String paramsBefore;
    public final String paramsAfter;

    private CommandFormat(String command, String paramsBefore, String paramsAfter) {
        this.command = command;
        this.paramsBefore = paramsBefore;
        this.paramsAfter = paramsAfter;
    }

    /**
     * With a null range, the whole string is the command. An empty before or after part is stored
     * as null rather than "". Indices outside the string make substring throw.
     */
    public static CommandFormat getCommandFormat(String command, DataLength dataLength)
    {
        String paramsBefore;
        String paramsAfter = null;
        String obdCommand;

        if (dataLength == null) {
            obdCommand = command;
            paramsBefore = null;
        } else {
            obdCommand = command.substring(dataLength.start, dataLength.end);
            paramsBefore = dataLength.start == 0 ? null : command.substring(0, dataLength.start);
            if (dataLength.end != command.length()) {
                paramsAfter = command.substring(dataLength.end);
            }
        }

        return new CommandFormat(obdCommand, paramsBefore, paramsAfter);
    }
}
