/*
 * Looks up the main screen class by its fully qualified name through reflection; a missing class
 * prints the stack trace and throws a RuntimeException with no message.
 */
package com.prirevan.gooddrivernew.ui;

public class ClassConfig {

    // 获取主界面
    public static Class<?> getMainActivity() {
        Class<?> clazz;
        try {
            clazz = Class.forName("com.prirevan.gooddrivernew.ui.MainFragmentActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException();
        }
        return clazz;
    }

}
