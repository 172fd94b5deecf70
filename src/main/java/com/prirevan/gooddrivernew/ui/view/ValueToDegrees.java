/*
 * Maps a numeric value onto an angle by linear interpolation: the value's fraction of the
 * min-to-max range is scaled onto the span from start to end degrees and added to the start angle.
 * Instances come from the Builder, either directly, through defaultParams, or through
 * fromAttributeSet, which reads all five numbers from styled XML attributes. The range and angles
 * are fixed once built, and only the current value can change. toDegrees does not clamp its input,
 * and formatValue is the separate clamping step.
 */
package com.prirevan.gooddrivernew.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.prirevan.gooddrivernew.R;

public final class ValueToDegrees {

    private final float mMinValue;
    private final float mMaxValue;
    private final float mStartDegrees;
    private final float mEndDegrees;

    /**
     * The only mutable state, set by setValue or the builder; it is stored unclamped.
     */
    private float mValue;

    /**
     * Copies all five fields, so the copy's value can then change without touching the source.
     */
    public ValueToDegrees(ValueToDegrees valueToDegrees) {
        this.mMinValue = valueToDegrees.mMinValue;
        this.mMaxValue = valueToDegrees.mMaxValue;
        this.mStartDegrees = valueToDegrees.mStartDegrees;
        this.mEndDegrees = valueToDegrees.mEndDegrees;
        this.mValue = valueToDegrees.mValue;
    }

    public static ValueToDegrees fromAttributeSet(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ValueToDegrees);
        float minValue = typedArray.getFloat(3, 0.0F);
        float maxValue = typedArray.getFloat(2, 100.0F);
        float startDegrees = typedArray.getFloat(1, 0.0F);
        float endDegrees = typedArray.getFloat(4, 360.0F);
        // The value attribute defaults to the min just read, so an unset value maps to
        // startDegrees.
        float value = typedArray.getFloat(0, minValue);
        // Recycled before building because every needed number is already held in locals.
        typedArray.recycle();
        return new ValueToDegrees.Builder()
                .setMinValue(minValue)
                .setMaxValue(maxValue)
                .setStartDegrees(startDegrees)
                .setEndDegrees(endDegrees)
                .setValue(value)
                .build();
    }

    public static ValueToDegrees defaultParams() {
        return new ValueToDegrees.Builder()
                .setMinValue(0.0F)
                .setMaxValue(100.0F)
                .setStartDegrees(0.0F)
                .setEndDegrees(360.0F)
                .setValue(0.0F)
                .build();
    }

    private ValueToDegrees(float minValue, float maxValue, float startDegrees, float endDegrees) {
        this.mMinValue = minValue;
        this.mMaxValue = maxValue;
        this.mStartDegrees = startDegrees;
        this.mEndDegrees = endDegrees;
        // Starts at the minimum; build() replaces this with the builder's value straight after.
        this.mValue = minValue;
    }

    public final void setValue(float value) {
        mValue = value;
    }

    /**
     * True only when max is strictly above min; equal bounds would make getValuePercent divide by
     * zero and give NaN or infinity.
     */
    public boolean checkValue() {
        return getMaxValue() > getMinValue();
    }

    public void checkParams() {
        if (!checkValue()) {
            throw new IllegalArgumentException("min>=max");
        } else {
            return;
        }
    }

    public float getMinValue() {
        return mMinValue;
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    public float getStartDegrees() {
        return mStartDegrees;
    }

    public float getEndDegrees() {
        return mEndDegrees;
    }

    public float getValue() {
        return mValue;
    }

    /**
     * Clamps into [min, max]: with a range of 0..100, 150 gives 100, -5 gives 0 and 40 stays 40.
     */
    public float formatValue(float value) {
        return value > this.mMaxValue ? this.mMaxValue : (value < this.mMinValue ? this.mMinValue : value);
    }

    /**
     * Gives 0 at min and 1 at max, and falls outside 0..1 for out-of-range input; with 0..100, 25
     * gives 0.25.
     */
    public float getValuePercent(float value) {
        return (value - this.mMinValue) / (this.mMaxValue - this.mMinValue);
    }

    /**
     * Signed offset from the start angle; with 0..360 degrees, 25 in 0..100 gives 360 × 0.25 = 90.
     * When end is below start the offset is negative.
     */
    float toDegreesPercent(float value) {
        return (this.mEndDegrees - this.mStartDegrees) * getValuePercent(value);
    }

    /**
     * With start 90, end 270 and range 0..100, value 50 gives 90 + 180 × 0.5 = 180.
     */
    public float toDegrees(float value) {
        return this.mStartDegrees + toDegreesPercent(value);
    }

    public static final class Builder {
        /**
         * Every field defaults to 0, so build() without setMaxValue gives min equal to max, which
         * checkParams rejects.
         */
        private float minValue = 0.0F;
        private float maxValue = 0.0F;
        private float startDegrees = 0.0F;
        private float endDegrees = 0.0F;
        private float value = 0.0F;

        public Builder() {
        }

        public ValueToDegrees.Builder setMinValue(float minValue) {
            this.minValue = minValue;
            return this;
        }

        public ValueToDegrees.Builder setMaxValue(float maxValue) {
            this.maxValue = maxValue;
            return this;
        }

        public ValueToDegrees.Builder setStartDegrees(float startDegrees) {
            this.startDegrees = startDegrees;
            return this;
        }

        public ValueToDegrees.Builder setEndDegrees(float endDegrees) {
            this.endDegrees = endDegrees;
            return this;
        }

        public ValueToDegrees.Builder setValue(float value) {
            this.value = value;
            return this;
        }

        public ValueToDegrees build() {
            ValueToDegrees vtd = new ValueToDegrees(this.minValue, this.maxValue, this.startDegrees, this.endDegrees);
            vtd.setValue(this.value);
            return vtd;
        }
    }
}
