// Stand-in for AMap's com.amap.api.maps.CameraUpdate (AMap SDK): a camera move, made by
// CameraUpdateFactory and applied by AMap.moveCamera / animateCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        /** The new position from the current one; null when the map has no size yet. */
        CameraPosition apply(CameraPosition current, AMap map);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
