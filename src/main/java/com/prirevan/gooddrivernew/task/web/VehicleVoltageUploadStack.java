/*
 * Uploads vehicle voltage records one at a time through a single shared queue. add2Upload skips
 * any record whose LVV_ID is already pending, failed or succeeded in the current round. It starts
 * an upload only when the pending list was empty. Each upload callback records the outcome, drops
 * the record from the pending list and starts the next head. Once the list drains, the round's
 * lists are cleared, a sync-flag update is sent for the last record's vehicle, and the singleton
 * is released. All three lists are guarded by the stack's own monitor.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddriver.task.web.extra.WebRequestListenerAdapter;
import com.prirevan.gooddriver.task.web.extra.WebResponseMessage;
import com.prirevan.gooddrivernew.sqlite.vehicle.voltage.VehicleVoltage;
import com.prirevan.gooddrivernew.task.model.UserSyncFlag;

import java.util.ArrayList;
import java.util.List;

public class VehicleVoltageUploadStack {

    /**
     * Reset to null by release() when a round finishes, so the next getInstance() builds a fresh
     * stack with empty lists.
     */
    private static VehicleVoltageUploadStack instance = null;

    public static VehicleVoltageUploadStack getInstance() {
        if (instance == null) {
            synchronized (VehicleVoltageUploadStack.class) {
                if (instance == null) {
                    instance = new VehicleVoltageUploadStack();
                }
            }
        }
        return instance;
    }

    public static void release() {
        if (instance != null) {
            synchronized (VehicleVoltageUploadStack.class) {
                instance = null;
            }
        }
    }

    /**
     * Records waiting or in flight; index 0 is the one currently uploading.
     */
    private final List<VehicleVoltage> mUnuploads = new ArrayList<>();
    private final List<VehicleVoltage> mUploadFaileds = new ArrayList<>();
    private final List<VehicleVoltage> mUploadSucceeds = new ArrayList<>();

    private VehicleVoltageUploadStack() {

    }

    /**
     * Returns false for null or for a record whose LVV_ID already appears in any of the three
     * lists, and true once it is queued.
     */
    public boolean add2Upload(final VehicleVoltage vehicleVoltage) {
        if (vehicleVoltage == null) return false;
        synchronized (this) {
            for (VehicleVoltage vv : mUnuploads) {
                if (vehicleVoltage.getLVV_ID() == vv.getLVV_ID()) {
                    return false;
                }
            }
            for (VehicleVoltage vv : mUploadFaileds) {
                if (vehicleVoltage.getLVV_ID() == vv.getLVV_ID()) {
                    return false;
                }
            }
            for (VehicleVoltage vv : mUploadSucceeds) {
                if (vehicleVoltage.getLVV_ID() == vv.getLVV_ID()) {
                    return false;
                }
            }
            // A non-empty list means an upload chain is already running and will reach this
            // record. For example, add A (empty, so A uploads), then add B (queued only); when A
            // stops, B is started from onUploadStop.
            if (mUnuploads.isEmpty()) {
                mUnuploads.add(vehicleVoltage);
                upload(vehicleVoltage);
            } else {
                mUnuploads.add(vehicleVoltage);
            }
        }
        return true;
    }

    private void upload(final VehicleVoltage vehicleVoltage) {
        new VehicleVoltageUploadTask(vehicleVoltage).start(new WebRequestListenerAdapter() {

            @Override
            public void onSucceed(Object object) {
                synchronized (VehicleVoltageUploadStack.this) {
                    mUploadSucceeds.add(vehicleVoltage);
                    onUploadStop();
                }
            }

            @Override
            public void onFailed(WebResponseMessage message) {
                synchronized (VehicleVoltageUploadStack.this) {
                    mUploadFaileds.add(vehicleVoltage);
                    onUploadStop();
                }
            }

            @Override
            public void onError(AbsWebResponseResult error) {
                synchronized (VehicleVoltageUploadStack.this) {
                    mUploadFaileds.add(vehicleVoltage);
                    onUploadStop();
                }
            }

            // Always runs under the stack's monitor, because each caller above holds it.
            private void onUploadStop() {
                mUnuploads.remove(vehicleVoltage);
                if (!mUnuploads.isEmpty()) {
                    // The finished record was just removed, so the head is the next one that is
                    // still waiting.
                    upload(mUnuploads.get(0));
                } else {
                    // Clearing these lets records with the same LVV_ID be added again in a later
                    // round.
                    mUploadFaileds.clear();
                    mUploadSucceeds.clear();
                    // Uses the vehicle of the last record to finish, so it assumes one round
                    // covers a single vehicle.
                    new VehicleSyncFlagUpdateTask(new UserSyncFlag()
                            .setVehicle(vehicleVoltage.getU_ID(), vehicleVoltage.getUV_ID()).addVoltage()).start();
                    release();
                }
            }

        });
    }

}
