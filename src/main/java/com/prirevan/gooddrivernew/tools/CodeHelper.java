package com.prirevan.gooddrivernew.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Route lines come as encoded polylines: for each point the lat and lng deltas from the previous
 * point, times 1e5, zig-zag signed and written in 5-bit groups as characters from '?' up.
 */
public class CodeHelper {

    /**
     * Returns [lat, lng] pairs; null for a null line.
     */
    public static List<double[]> decodeLine(String line) {
        if (line == null) {
            return null;
        }
        List<double[]> points = new ArrayList<>();
        int index = 0;
        long lat = 0;
        long lng = 0;
        while (index < line.length()) {
            long[] value = new long[2];
            for (int n = 0; n < 2; n++) {
                long result = 0;
                int shift = 0;
                int b;
                do {
                    // A line cut off inside a point stops the decoding, and the half point is
                    // dropped.
                    if (index >= line.length()) {
                        return points;
                    }
                    // Characters start at '?' (63). The low 5 bits are data, and 0x20 means
                    // another group follows. Groups come least significant first.
                    b = line.charAt(index++) - 63;
                    result |= (long) (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // Zig-zag: an even result is positive and an odd one negative. "A@" gives deltas
                // +1 and -1, which is the point (0.00001, -0.00001).
                value[n] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            // Deltas accumulate, so each point is relative to the previous one and the first is
            // relative to 0,0.
            lat += value[0];
            lng += value[1];
            points.add(new double[]{lat / 1e5, lng / 1e5});
        }
        return points;
    }
}
