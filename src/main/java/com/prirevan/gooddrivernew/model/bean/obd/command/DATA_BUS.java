/*
 * Reads a numeric value from a bus reply in one of two ways, chosen by the format flag. With the
 * flag set, it finds the expected response header in the compact reply and passes the text from
 * there on to analyzeBUS. Without it, analyzeBUSResult gets both reply forms unchanged. The value
 * is reset before parsing, and any exception is swallowed, so the last value set remains.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public abstract class DATA_BUS extends DATA_VALUE {
    private final boolean format;

    DATA_BUS(String command, boolean format) {
        super(command);
        this.format = format;
    }

    final String getResultHead() {
        String command = getSetCommand();
        // Raises the command's first hex digit by 4 to build the header; e.g. "010C" expects
        // "410C".
        return formatHex(Integer.parseInt(command.substring(0, 1), 16) + 4) + command.substring(1);
    }

    /**
     * Numbers 1 to 15 give one hex character. Any other number, such as 16 from a first digit C,
     * is written in decimal.
     */
    static String formatHex(int number) {
        switch (number) {
            case 0x01:
            case 0x02:
            case 0x03:
            case 0x04:
            case 0x05:
            case 0x06:
            case 0x07:
            case 0x08:
            case 0x09:
                return number + "";
            case 0x0A:
                return "A";
            case 0x0B:
                return "B";
            case 0x0C:
                return "C";
            case 0x0D:
                return "D";
            case 0x0E:
                return "E";
            case 0x0F:
                return "F";
        }
        return number + "";
    }


    @Override
    final protected void doAnalyze(String resultString, String formatResultString) {
        setValue(-999999.0F);
        try {
            if (formatResultString != null) {
                if (format) {
                    String head = getResultHead();
                    int i = formatResultString.indexOf(head);
                    if (i >= 0) {
                        String sub = formatResultString.substring(i);
                        // Setting -989999 marks that the header was found, even if the subclass
                        // then sets nothing.
                        setValue(-989999.0F);
                        analyzeBUS(sub, head);
                    }
                } else {
                    analyzeBUSResult(resultString, formatResultString);
                }
            }
        } catch (Exception e) {
        }
    }

    protected abstract void analyzeBUS(String data, String resultHead);

    protected abstract void analyzeBUSResult(String resultString, String formatResultString);
}
