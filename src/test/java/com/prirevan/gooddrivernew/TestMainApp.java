package com.prirevan.gooddrivernew;

import standin.server.StandinServer;

/**
 * Robolectric boots this in place of MainApp (its "Test" name): the stand-in server is started, emptied,
 * and the hosts pointed at it, before MainApp's own start runs.
 */
public class TestMainApp extends MainApp {
    @Override
    public void onCreate() {
        // Each Robolectric sandbox has its own server (start() points the hosts at it); each test
        // begins with an empty store.
        StandinServer.start();
        StandinServer.reset();
        // Runs last, so MainApp's own start already finds the hosts pointed at the emptied server.
        super.onCreate();
    }
}
