/*
 * Holds an empty to-do marker method and a private debug flag set to false.
 */
package com.prirevan.gooddrivernew.tools;

public class DebugMarker {
    public static void markToDo(String message) {
    }

    private static final boolean DEBUG = false;
}
