/*
 * Computes where an image is drawn inside a view: fillRect fits it centred with its aspect ratio
 * kept, and scale resizes that rectangle about its own centre.
 */
package com.prirevan.gooddrivernew.tools;

import android.graphics.RectF;

public class RectTool {

    public static void fillImageDstRect(RectF dstRect, float viewWidth, float viewHeight, float imageWidth, float imageHeight, float scale) {
        fillRect(dstRect, viewWidth, viewHeight, imageWidth, imageHeight);
        scale(dstRect, scale);
    }

    /**
     * For a 1000x500 view and a 400x400 image, scale is min(1.25, 2.5) = 1.25, which gives a
     * 500x500 rectangle at (250, 0, 750, 500).
     */
    public static void fillRect(RectF dstRect, float viewWidth, float viewHeight, float imageWidth, float imageHeight) {
        float scale = min(viewHeight / imageHeight, viewWidth / imageWidth);
        float sHeight = imageHeight * scale;
        float sWidth = imageWidth * scale;

        float sX = viewWidth / 2 - sWidth / 2;
        float sY = viewHeight / 2 - sHeight / 2;

        dstRect.set(sX, sY, sX + sWidth, sY + sHeight);
    }

    /**
     * Scaling that rectangle by 2 keeps its centre at (500, 250) and gives (0, -250, 1000, 750),
     * so the result can extend past the view.
     */
    public static void scale(RectF dstRect, float scale) {
        if (scale == 1) return;

        float cX = dstRect.centerX();
        float cY = dstRect.centerY();

        float sWidth = dstRect.width() * scale;
        float sHeight = dstRect.height() * scale;
        float sX = cX - sWidth / 2;
        float sY = cY - sHeight / 2;
        dstRect.set(sX, sY, sX + sWidth, sY + sHeight);
    }

    private static float min(float f1, float f2) {
        return f1 > f2 ? f2 : f1;
    }

}
