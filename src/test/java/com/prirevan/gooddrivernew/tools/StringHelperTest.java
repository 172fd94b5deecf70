/*
 * Checks StringHelper.compareVersion on version strings with different numbers of parts.
 */
package com.prirevan.gooddrivernew.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Version numbers compared part by part: newer gives 1, older -1, the same version 0. */
@RunWith(RobolectricTestRunner.class)
public class StringHelperTest {

    @Test
    public void comparesVersionsOfDifferentLengths() {
        assertEquals(1, StringHelper.compareVersion("1.2", "1"));
        assertEquals(-1, StringHelper.compareVersion("1", "1.2"));
        // These results treat a missing part as zero: 1.0 equals 1 and 1.2 equals 1.2.0, while 1.2
        // beats 1 because its second part, 2, exceeds the missing one.
        assertEquals(0, StringHelper.compareVersion("1.0", "1"));
        assertEquals(0, StringHelper.compareVersion("1.2", "1.2.0"));
    }
}
