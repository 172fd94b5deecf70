package com.prirevan.gooddrivernew.sqlite.dict;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * The tire picker's search over the prebuilt Gooddriver_DICT.db: the input matches anywhere in the
 * size, sorted, and is bound rather than spliced into the SQL.
 */
@RunWith(RobolectricTestRunner.class)
public class DictVehicleTireDatabaseOperationTest {

    @Test
    public void searchMatchesAnywhereSortedAndTakesQuotes() {
        // "205" matches at the start of a size and "R16" at the end, so matches are found anywhere
        // in the size.
        assertEquals(Arrays.asList("205/55R16", "205/60R16"), DictVehicleTireDatabaseOperation.getVehicleTires("205"));
        assertEquals(Arrays.asList("195/55R16", "205/55R16", "205/60R16", "215/60R16"),
                DictVehicleTireDatabaseOperation.getVehicleTires("R16"));
        // the picker's first search, with the empty input, lists every size
        assertEquals(14, DictVehicleTireDatabaseOperation.getVehicleTires("").size());
        // no match and a quote give an empty list, not the error's null
        assertEquals(Collections.emptyList(), DictVehicleTireDatabaseOperation.getVehicleTires("999"));
        // A quote spliced into the SQL would break the query; bound, it just matches nothing.
        assertEquals(Collections.emptyList(), DictVehicleTireDatabaseOperation.getVehicleTires("20'5"));
    }
}
