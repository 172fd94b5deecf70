package com.prirevan.gooddrivernew.obd.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prirevan.gooddrivernew.model.bean.obd.command.OBD_MODE1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The fuel calculation mode the OBD study picks from the PIDs a car answers, and whether the mode
 * stored for the vehicle may stand against them.
 */
@RunWith(RobolectricTestRunner.class)
public class FUEL_CAL_MODETest {

    /** The service-1 commands of the given PIDs, as a scan returns them. */
    private static List<OBD_MODE1> pids(int... pids) {
        List<OBD_MODE1> commands = new ArrayList<>();
        // A service-1 command code is 0x0100 plus the PID, e.g. 0x010C for PID 0x0C.
        for (int pid : pids) commands.add(OBD_MODE1.getCommand(0x0100 + pid));
        return commands;
    }

    @Test
    public void firstModeInPreferenceOrderWins() {
        // Each next set drops one PID from the one before (0x10, 0x6F, 0x68, 0x0F), which gives
        // the preference order 1, 4, 5, 3, 2.
        assertEquals(FUEL_CAL_MODE.FUEL_CAL_MODE1, FUEL_CAL_MODE.getMode(pids(0x0C, 0x0D, 0x10, 0x68, 0x6F, 0x0B, 0x0F, 0x43)));
        assertEquals(FUEL_CAL_MODE.FUEL_CAL_MODE4, FUEL_CAL_MODE.getMode(pids(0x0C, 0x0D, 0x68, 0x6F, 0x0B, 0x0F, 0x43)));
        assertEquals(FUEL_CAL_MODE.FUEL_CAL_MODE5, FUEL_CAL_MODE.getMode(pids(0x0C, 0x0D, 0x68, 0x0B, 0x0F, 0x43)));
        assertEquals(FUEL_CAL_MODE.FUEL_CAL_MODE3, FUEL_CAL_MODE.getMode(pids(0x0C, 0x0D, 0x0B, 0x0F, 0x43)));
        assertEquals(FUEL_CAL_MODE.FUEL_CAL_MODE2, FUEL_CAL_MODE.getMode(pids(0x0C, 0x0D, 0x0B, 0x43)));
        // half a mode's pair, or no engine or vehicle speed: no fuel can be worked out
        assertNull(FUEL_CAL_MODE.getMode(pids(0x0C, 0x0D, 0x0B, 0x6F)));
        // 0x0D is missing, so even 0x10 gives no mode.
        assertNull(FUEL_CAL_MODE.getMode(pids(0x0C, 0x10, 0x43)));
        // An empty scan gives null, not an error.
        assertNull(FUEL_CAL_MODE.getMode(pids()));
    }

    @Test
    public void storedModeStandsOnlyWhenTheCarAnswersItsPids() {
        // Without 0x68 or 0x6F, modes 4 and 5 cannot stand; getMode would pick mode 1 here, since
        // 0x10 is present.
        List<OBD_MODE1> all = pids(0x0C, 0x0D, 0x10, 0x0B, 0x0F, 0x43);
        // a mode below the preferred one may stand, each by its own PIDs
        assertTrue(FUEL_CAL_MODE.checkMode(all, FUEL_CAL_MODE.FUEL_CAL_MODE2));
        assertTrue(FUEL_CAL_MODE.checkMode(all, FUEL_CAL_MODE.FUEL_CAL_MODE3));
        assertFalse(FUEL_CAL_MODE.checkMode(all, FUEL_CAL_MODE.FUEL_CAL_MODE5));
        // 0x68 alone is only half of mode 4's pair.
        assertFalse(FUEL_CAL_MODE.checkMode(pids(0x0C, 0x0D, 0x68), FUEL_CAL_MODE.FUEL_CAL_MODE4));
        // 0x0C is missing, so even mode 1 fails.
        assertFalse(FUEL_CAL_MODE.checkMode(pids(0x0D, 0x10), FUEL_CAL_MODE.FUEL_CAL_MODE1));
        // no stored mode (outside 1 to 5) never stands
        assertFalse(FUEL_CAL_MODE.checkMode(all, FUEL_CAL_MODE.getMode(0)));
    }
}
