/*
 * Shows either a language or a fallback label as its text, with an optional start icon, an
 * activated mark and a background level.
 */
package com.lorvotix.seltarix.main.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView

/**
 * Small button of the listening screens showing a language (the audio button, the captions button):
 * its label, the language's icon, an interpreted mark (activated state) and the heard level (the
 * background drawable's level).
 */
class CompactButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    /** The event's label, shown while no language is. */
    var label: String? = null
        private set

    fun setLanguage(name: String, @DrawableRes iconRes: Int) {
        text = name
        // Also replaces any start icon; the other overloads keep it.
        setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
    }

    fun setLanguage(name: String, isInterpreted: Boolean) {
        text = name
        isActivated = isInterpreted
    }

    fun setLanguage(name: String) {
        text = name
    }

    fun clearLanguage() {
        // Falls back to label, or to empty text when no label was set.
        text = label.orEmpty()
    }

    fun showText(value: String) {
        text = value
    }

    fun clearText() {
        text = ""
    }

    fun setLabel(value: String?) {
        label = value
        // Only fills empty text, so a language already shown stays.
        if (text.isNullOrEmpty()) text = value.orEmpty()
    }

    /** Level 0..1 of the heard stream. */
    fun setLevel(level: Float) {
        // The value is clamped, then scaled to the drawable range 0..10000: 0.35 gives 3500, 1.4
        // gives 10000 and -0.2 gives 0. Without a background, nothing happens.
        background?.level = (level.coerceIn(0f, 1f) * MAX_LEVEL).toInt()
    }

    private companion object {
        const val MAX_LEVEL = 10_000
    }
}
