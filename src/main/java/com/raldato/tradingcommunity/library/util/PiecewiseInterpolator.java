/*
 * Maps animation input in 0..1 to a value by linear interpolation between evenly spaced samples;
 * inputs outside that range clamp to 0 or 1.
 */
package com.raldato.tradingcommunity.library.util;

import android.view.animation.Interpolator;

/**
 * Interpolates linearly between evenly spaced sample values.
 */
abstract class PiecewiseInterpolator implements Interpolator {

    private final float[] values;
    private final float step;

    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        // At least two values are needed; with n values, samples lie 1/(n-1) apart.
        this.step = 1.0f / (this.values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }

        if (input <= 0f) {
            return 0f;
        }

        // Taking the smaller index keeps position+1 in range. For values {0, 0.5, 1}, input 0.75
        // gives position 1 and fraction 0.5, so the result is 0.75.
        int position = Math.min((int) (input * (values.length - 1)), this.values.length - 2);
        float fraction = (input - position * this.step) / this.step;
        return values[position] + (values[position + 1] - values[position]) * fraction;
    }

}
