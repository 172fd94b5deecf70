/*
 * Bearing between two points, and the smaller angle between two bearings, in degrees.
 */
package com.prirevan.gooddriver.util;

public class MathTool {

    /**
     * 从(x1, y1)到(x2, y2)的方向, 正北(y增大)为0度, 顺时针, 范围[0, 360)
     */
    public static float getDirect(double x1, double y1, double x2, double y2) {
        // atan2(dx, dy) counts clockwise from +y, so (0,0) to (1,0) gives 90.
        double degrees = Math.toDegrees(Math.atan2(x2 - x1, y2 - y1));
        return (float) (degrees < 0 ? degrees + 360 : degrees);
    }

    /**
     * 两个方向之间的夹角, 范围[0, 180]
     */
    public static float getAngle(float direct1, float direct2) {
        // 350 and 10 give 340, which folds to 20.
        float angle = Math.abs(direct1 - direct2) % 360;
        return angle > 180 ? 360 - angle : angle;
    }
}
