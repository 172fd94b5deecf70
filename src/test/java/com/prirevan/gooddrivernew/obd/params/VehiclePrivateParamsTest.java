/*
 * Checks that a fresh VehiclePrivateParams with only the update skip value set writes that value
 * to toJson under the deviceUpdateSkipMode key.
 */
package com.prirevan.gooddrivernew.obd.params;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A vehicle's communication tweaks as they are written out for storage.
 */
@RunWith(RobolectricTestRunner.class)
public class VehiclePrivateParamsTest {

    @Test
    public void theUpdateSkipModeAloneIsWritten() throws Exception {
        VehiclePrivateParams params = new VehiclePrivateParams();
        params.setUpdateSkipSafeKey(1);
        // optInt gives 0 for an absent key, so a missing field fails the comparison with 1 instead
        // of throwing.
        assertEquals(1, new JSONObject(params.toJson()).optInt("deviceUpdateSkipMode"));
    }
}
