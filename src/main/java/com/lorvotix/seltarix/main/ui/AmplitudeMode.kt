/*
 * Three fixed wave heights, each kept as a Double in amplitude.
 */
package com.lorvotix.seltarix.main.ui

/**
 * Target heights in pixels of the waves WaveAnimator draws: flat when idle, low and high while
 * sound is playing.
 */
enum class AmplitudeMode(val amplitude: Double) {
    FLAT(2.0),
    LOW(20.0),
    HIGH(40.0)
}
