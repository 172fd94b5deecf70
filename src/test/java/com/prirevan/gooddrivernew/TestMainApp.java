package com.prirevan.gooddrivernew;

import standin.server.StandinServer;

/**
 * Robolectric boots this in place of MainApp (its "Test" name): the stand-in server is started, and
 * the hosts pointed at it, before MainApp's own start runs.
 */
public class TestMainApp extends MainApp {
    @Override
    public void onCreate() {
        // Each Robolectric sandbox has its own server: point the hosts at this one's.
        System.setProperty("gooddriver.server", StandinServer.start());
        super.onCreate();
    }
}
