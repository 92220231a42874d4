/*
 * Holds a process-wide flag and a show helper that makes the view visible first, so its fade-in
 * can be seen.
 */
package app

import android.view.View

/** True while a fragment's enter or exit transition runs. */
var isAnimatingFragment = false

/** Shows the view and slides it back to its place. */
fun View.animateShow() {
    visibility = View.VISIBLE
    animate().alpha(1f).translationY(0f).withLayer()
}
