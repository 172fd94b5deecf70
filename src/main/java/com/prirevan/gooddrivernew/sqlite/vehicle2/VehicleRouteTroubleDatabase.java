/*
 * Defines the trouble database file vehicle_route_trouble.db at version 1 and exposes it as a
 * lazily created singleton. On first creation, onCreate runs the create statements of the four
 * trouble tables; upgrade and downgrade do nothing.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle2;

import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddrivernew.sqlite.vehicle2.trouble.TableTroubleClear;
import com.prirevan.gooddrivernew.sqlite.vehicle2.trouble.TableVehicleRouteTrouble;
import com.prirevan.gooddrivernew.sqlite.vehicle2.trouble.TableVehicleRouteTroubleCode;
import com.prirevan.gooddrivernew.sqlite.vehicle2.trouble.TableVehicleRouteTroubleCodeIgnore;

public class VehicleRouteTroubleDatabase extends BaseVehicleDatabase {

    private static final int DB_VERSION = 1;

    private VehicleRouteTroubleDatabase() {
        super("vehicle_route_trouble.db", DB_VERSION);
    }

    @Override
    protected void onCreate(SQLiteDatabase db) {
        db.execSQL(TableVehicleRouteTrouble.getInstance().getCreateSQL());
        db.execSQL(TableVehicleRouteTroubleCode.getInstance().getCreateSQL());
        db.execSQL(TableVehicleRouteTroubleCodeIgnore.getInstance().getCreateSQL());
        db.execSQL(TableTroubleClear.getInstance().getCreateSQL());
    }

    @Override
    protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    protected void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private static VehicleRouteTroubleDatabase instance;

    /**
     * Double-checked creation: the unlocked null test skips locking once the instance exists, and
     * the second test inside the class lock stops two threads from both building it. The method is
     * package-private, so only this package can reach it.
     */
    static VehicleRouteTroubleDatabase getInstance() {
        if (instance == null) {
            synchronized (VehicleRouteTroubleDatabase.class) {
                if (instance == null) {
                    instance = new VehicleRouteTroubleDatabase();
                }
            }
        }
        return instance;
    }
}
