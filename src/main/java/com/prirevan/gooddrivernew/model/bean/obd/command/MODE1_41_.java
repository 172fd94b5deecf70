/*
 * Parses the PID 0x41 reply into 32 flags, one per bit of its four bytes, and keeps them in status
 * for getStatus. isSupport depends only on hasData(). The first data entry with at least eight hex
 * digits is used and later entries are ignored. Until such an entry arrives, status stays null.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * 连接支持的状态命令Mode1 Pid 41的查看结果
 */
public class MODE1_41_ extends OBD_MODE1 {
    public MODE1_41_() {
        super(0x41);
    }

    /**
     * Null until analyzeOBD succeeds. Slots 0–7 hold byte A, 8–15 byte B, 16–23 byte C and 24–31
     * byte D, each least significant bit first.
     */
    private int[] status = null;

    @Override
    protected void analyzeOBD(final String[] data) {
        for (String s : data) {
            if (s.length() >= 8) {
                final String s1 = s.substring(0, 2);
                final String s2 = s.substring(2, 4);
                final String s3 = s.substring(4, 6);
                final String s4 = s.substring(6, 8);

                int a = Integer.parseInt(s1, 16);
                int b = Integer.parseInt(s2, 16);
                int c = Integer.parseInt(s3, 16);
                int d = Integer.parseInt(s4, 16);

                // toBinaryString drops leading zeros, so a string can be shorter than eight
                // characters. The missing high bits stay 0 from the array's default values.
                final String a2 = Integer.toBinaryString(a);
                final String b2 = Integer.toBinaryString(b);
                final String c2 = Integer.toBinaryString(c);
                final String d2 = Integer.toBinaryString(d);

                int[] temp = new int[32];
                // Walks from the end of the string: for A = 0x05 ("101") it sets temp[0]=1,
                // temp[1]=0 and temp[2]=1.
                for (int i = 0; i < a2.length(); i++) {
                    temp[i] = Integer.parseInt(a2.substring(a2.length() - i - 1, a2.length() - i));
                }// for循环完毕
                for (int i = 0; i < b2.length(); i++) {
                    temp[i + 8] = Integer.parseInt(b2.substring(b2.length() - i - 1, b2.length() - i));
                }// for循环完毕
                for (int i = 0; i < c2.length(); i++) {
                    temp[i + 16] = Integer.parseInt(c2.substring(c2.length() - i - 1, c2.length() - i));
                }// for循环完毕
                for (int i = 0; i < d2.length(); i++) {
                    temp[i + 24] = Integer.parseInt(d2.substring(d2.length() - i - 1, d2.length() - i));
                }// for循环完毕
                //解析全部完成
                status = temp;
                return;
            }
        }
    }

    /**
     * 该命令是否支持？
     */
    @Override
    public final boolean isSupport() {
        return hasData();
    }

    public int[] getStatus() {
        return status;
    }
}
