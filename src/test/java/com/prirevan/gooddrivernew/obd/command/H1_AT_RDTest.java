package com.prirevan.gooddrivernew.obd.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings a HUD box is read for, each with the name and unit a settings list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class H1_AT_RDTest {

    @Test
    public void everyListedSettingHasANameAndAUnit() {
        for (H1_AT_RD setting : H1_AT_RD.getCommandList()) {
            assertNotNull(setting.getType(), setting.getName());
            assertNotNull(setting.getType(), setting.getUnit());
        }
        assertEquals("显示模式", new H1_AT_RD(H1_AT_SETTING.TYPE_22_SHOW_TYPE).getName());
    }
}
