/*
 * Reads bundled text documents from the app's assets and returns each one as a single string.
 * Every public getter passes a fixed asset path to the shared private reader. That reader joins
 * the file's lines with newlines and returns null when the asset cannot be opened or read. The
 * icon font path is a public constant that callers load themselves.
 */
package com.prirevan.gooddrivernew.config;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileConfig {
    public static final String ASSETS_FRONT_PATH_ICON = "fonts/icon.ttf";

    // assets路径文件
    private static final String ASSETS_STATEMENT_FILE_PATH = "docs/statement.txt";
    private static final String ASSETS_RULE_FILE_PATH = "docs/use_rule.txt";
    private static final String ASSETS_PRIVACY_FILE_PATH = "docs/privacy_policy.txt";
    private static final String ASSETS_ABOUT_US_PATH = "docs/about_us.txt";
    private static final String ASSETS_CONTACT_US_PATH = "docs/contact_us.txt";
    private static final String ASSETS_VEHICLE_STATE_ABOUT_FILE_PATH = "docs/vehicle_state_about.txt";
    private static final String ASSETS_VEHICLE_PERFORM_PATH = "docs/driving_test_about.txt";

    /**
     * 从assets中获取本地txt数据
     */
    private static String getMessageFromAssets(Context context,String path) {
        BufferedReader reader = null;
        try {
            // InputStreamReader without a charset decodes with the platform default charset.
            // readLine strips each line terminator, so the loop adds a newline back after every
            // line, including the last: content "a\r\nb" comes back as "a\nb\n".
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(path)));
            String line = "";
            StringBuilder sb = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }

            return new String(sb);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally runs on both the success and the failure path. A close error is
            // caught here, so the string already returned from try is kept.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only after an IOException, such as a missing asset path, so callers must handle
        // a null result. An empty asset gives an empty string instead, because the loop never
        // runs.
        return null;
    }

    /**
     * 授权声明
     */
    public static String getStatementFromAssets(Context context) {
        return getMessageFromAssets(context,ASSETS_STATEMENT_FILE_PATH);
    }

    /**
     * 用户协议
     */
    public static String getRuleDataFromAssets(Context context){
        return getMessageFromAssets(context,ASSETS_RULE_FILE_PATH);
    }

    /**
     * 隐私权
     */
    public static String getPrivacyDataFromAssets(Context context){
        return getMessageFromAssets(context,ASSETS_PRIVACY_FILE_PATH);
    }

    /**
     * 关于我们
     */
    public static String getAboutUsDataFromAssets(Context context){
        return getMessageFromAssets(context,ASSETS_ABOUT_US_PATH);
    }

    /**
     * 联系我们
     */
    public static String getContactUsDataFromAssets(Context context){
        return getMessageFromAssets(context,ASSETS_CONTACT_US_PATH);
    }

    /**
     * 车况检测报告说明
     */
    public static String getVehicleStateAboutDataFromAssets(Context context){
        return getMessageFromAssets(context,ASSETS_VEHICLE_STATE_ABOUT_FILE_PATH);
    }

    /**
     * 体检报告
     */
    public static String getVehiclePerformDataFromAssets(Context context){
        return getMessageFromAssets(context,ASSETS_VEHICLE_PERFORM_PATH);
    }
}
