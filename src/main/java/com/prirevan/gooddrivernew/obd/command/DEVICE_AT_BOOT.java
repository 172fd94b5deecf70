/*
 * Carries the BOOT command, plus static helpers that frame data blocks and map reply codes.
 */
package com.prirevan.gooddrivernew.obd.command;

/**
 * Bootloader
 */
public class DEVICE_AT_BOOT extends DEVICE_AT_COMMAND {
    private int result = -1;

    public DEVICE_AT_BOOT() {
        super("BOOT");
    }

    public synchronized void setResult(int result) {
        this.result = result;
    }

    @Override
    public synchronized boolean isSupport() {
        return result == 21;
    }

    /**
     * Frames one block into 261 bytes: marker 0x01, pn as high then low byte, the complement of
     * the low byte, data from index 4, and the low byte of the data sum last. For example, pn
     * 0x0102 starts 01 01 02 FD. Shorter data leaves zeros before the checksum.
     */
    public static byte[] getData(int pn, byte[] data) {
        byte[] cmd = new byte[261];
        cmd[0] = 0x01;
        cmd[1] = (byte) ((pn >> 8) & 0xFF);
        cmd[2] = (byte) (pn & 0xFF);
        cmd[3] = (byte) ~cmd[2];

        int sum = 0;
        for (int i = 0; i < data.length; i++) {
            cmd[4 + i] = data[i];
            sum += data[i];
        }

        cmd[cmd.length - 1] = (byte) (sum & 0xFF);
        return cmd;
    }

    public static byte[] getEnd() {
        return new byte[]{0x04};
    }

    /**
     * Maps reply 6 to 1, 21 to -1, and any other value to 0.
     */
    public static int getResult(int response) {
        switch (response) {
            case 6:
                return 1;
            case 21:
                return -1;
            default:
                return 0;
        }
    }

    public static boolean isUpdateResponse(int response) {
        return response == 6;
    }
}
