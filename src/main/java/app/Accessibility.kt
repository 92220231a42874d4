package app

import android.view.View
import androidx.core.view.ViewCompat

/** Lets screen readers announce the view as a heading. */
fun View.markAsHeading() = ViewCompat.setAccessibilityHeading(this, true)
