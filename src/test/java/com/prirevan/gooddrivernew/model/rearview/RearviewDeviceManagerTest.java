package com.prirevan.gooddrivernew.model.rearview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Telling a rear-view mirror from a phone by its screen when the model is not a known one. */
@RunWith(RobolectricTestRunner.class)
public class RearviewDeviceManagerTest {

    /** The guess is kept for the process: the next test starts without one. */
    @After
    public void forgetTheGuess() {
        ReflectionHelpers.setStaticField(RearviewDeviceManager.class, "deviceType", 0);
    }

    @Test
    @Config(qualifiers = "w800dp-h320dp-land-mdpi") // a mirror's wide screen, 800x320
    public void votesOfAWideScreenAddUpToAMirror() {
        Context context = RuntimeEnvironment.getApplication();
        RearviewDeviceManager.setDeviceType(context, 1);
        RearviewDeviceManager.setDeviceType(context, 1);
        assertFalse(RearviewDeviceManager.isRearview(context));
        RearviewDeviceManager.setDeviceType(context, 1);
        assertTrue(RearviewDeviceManager.isRearview(context));
    }
}
