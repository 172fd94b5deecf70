// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptor (AMap SDK): the image of a marker.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The image, or null once recycled. */
    public Bitmap getBitmap() {
        return bitmap == null || bitmap.isRecycled() ? null : bitmap;
    }

    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
    }
}
