/*
 * File helpers: a rename that refuses a missing source and, unless forced, an existing target, and
 * a byte copy that first prepares the target's directory and an empty target file. Rename reports
 * failure as false, while copyFile throws IOException.
 */
package com.prirevan.gooddriver.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileTool {


    /**
     * 重命名一个文件
     *
     * @param srcFile 源文件
     * @param dstFile 新文件
     * @return 重命名是否成功
     * @see #rename(File, File, boolean)
     */
    public static boolean rename(File srcFile, File dstFile) {
        return rename(srcFile, dstFile, false);
    }


    /**
     * 重命名一个文件
     *
     * @param srcFile 源文件
     * @param dstFile 新文件
     * @param isForce 新文件存在时是否强行覆盖
     * @return 重命名是否成功
     */
    public static boolean rename(File srcFile, File dstFile, boolean isForce) {
        if (srcFile == null || dstFile == null)
            return false;
        // 检查源文件是否存在
        if (!srcFile.exists()) {
            return false;
        }
        // 检查新文件是否已存在,且不强制覆盖时返回false
        if (!isForce && dstFile.exists()) {
            return false;
        }
        // isForce only skips the existence check; whether an existing target is actually replaced
        // is left to File.renameTo.
        return srcFile.renameTo(dstFile);
    }

    public static void copyFile(File srcFile, File dstFile) throws IOException {
        File desFileDir = dstFile.getParentFile();
        if (desFileDir != null && !desFileDir.exists()) {
            if (!desFileDir.mkdirs()) {
                throw new IOException("cannot mkdirs:" + desFileDir);
            }
        }
        // An existing target is deleted and recreated, so the copy never appends to old content;
        // if opening the source then fails, the new empty target stays behind.
        if (dstFile.exists()) {
            if (!dstFile.delete()) {
                throw new IOException("delete File failed:" + dstFile);
            }
        }
        if (!dstFile.createNewFile()) {
            throw new IOException("create File failed:" + dstFile);
        }

        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        try {
            inStream = new FileInputStream(srcFile);
            outStream = new FileOutputStream(dstFile);

            byte[] buf = new byte[1024];
            int length = 0;
            // Copies in 1024-byte chunks until read returns -1 at end of stream; for example, a
            // 2500-byte file takes writes of 1024, 1024 and 452 bytes.
            while ((length = inStream.read(buf)) > 0) {
                outStream.write(buf, 0, length);
            }
        } finally {
            // Close failures are printed, not thrown, so only open, read and write errors reach
            // the caller.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
