/*
 * Abstract database base that passes the application object MainApp.mApp, plus the given file name
 * and version, to BaseSqlite.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle2;

import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.sqlite.BaseSqlite;

public abstract class BaseVehicleDatabase extends BaseSqlite {

    public BaseVehicleDatabase(String name, int version) {
        super(MainApp.mApp, name, version);
    }
}
