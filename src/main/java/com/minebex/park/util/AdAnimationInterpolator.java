package com.minebex.park.util;

import android.view.animation.Interpolator;

/**
 * A bounce that overshoots and settles at 1: a cosine of the given frequency whose swing decays
 * with the given amplitude (a smaller amplitude settles sooner).
 */
public class AdAnimationInterpolator implements Interpolator {
    private final double mAmplitude;
    private final double mFrequency;

    public AdAnimationInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (1 - Math.exp(-time / mAmplitude) * Math.cos(mFrequency * time));
    }
}
