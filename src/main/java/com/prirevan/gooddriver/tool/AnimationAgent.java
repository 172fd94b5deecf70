/*
 * Builds endlessly repeating rotations about the view's own centre with a linear interpolator, so
 * the spin speed stays constant throughout.
 */
package com.prirevan.gooddriver.tool;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimationAgent {

    /**
     * @param duration 多少的毫秒转一圈
     */
    public static Animation getLoadingAnimation(long duration) {
        // Spreads thirty turns over thirty periods, so each turn still takes duration ms. With
        // duration 1000, one cycle is 10800 degrees over 30000 ms before it repeats.
        return getLoadingAnimation(0, 360 * 30, duration * 30);
    }

    public static Animation getLoadingAnimation(float fromDegrees, float toDegrees, long duration) {
        Animation loadingAnimation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lir = new LinearInterpolator();
        loadingAnimation.setInterpolator(lir);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        loadingAnimation.setDuration(duration);
        return loadingAnimation;
    }

}
