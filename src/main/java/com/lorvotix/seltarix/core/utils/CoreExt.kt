/*
 * Small Android helpers for view visibility and enabled state, system bars and screen orientation
 * from a fragment, string lookup, Hilt entry point lookup and flow forwarding. Showing or hiding
 * system bars picks the WindowInsetsController path on API 30 and up, and the deprecated
 * systemUiVisibility flags below that. The light bar helpers change flags only when
 * immersiveEnabled is true, the only shared value here. The extension forms at the end delegate to
 * the top-level functions of the same name.
 */
package com.lorvotix.seltarix.core.utils

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import dagger.hilt.EntryPoints
import kotlin.math.round
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

// Switch for the light status / navigation bar helpers below.
val immersiveEnabled: Boolean = false

/**
 * The default is a TransitionSet ordered together with a 120 ms duration.
 */
fun ViewGroup.beginTransition(
  transition: Transition =
    TransitionSet()
      .setOrdering(TransitionSet.ORDERING_TOGETHER)
      .setDuration(120),
) {
  // The current layout state is captured at this call, so only layout changes made after it are
  // animated.
  TransitionManager.beginDelayedTransition(this, transition)
}

/**
 * Returns its argument unchanged, for places that need a function value.
 */
fun <T> identity(e: T): T = e

/**
 * Discards the throwable and returns Unit, marking an error that is ignored on purpose.
 */
fun Throwable.ignoreThrowable() = Unit

// Treats zero as "not set" and falls back to the other value.
fun Int.orDefault(other: Int): Int = if (this == 0) other else this

/**
 * ORs the flag into the existing flags so other system UI bits are kept.
 */
fun Activity.setLightStatusBar() {
  if (immersiveEnabled) {
    window.decorView.systemUiVisibility =
      window.decorView.systemUiVisibility or
      View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
  }
}

fun Fragment.setLightNavigationBar() {
  // isAdded is checked first so requireActivity is not reached on a detached fragment, where it
  // would throw.
  if (immersiveEnabled && isAdded) {
    val decorView = requireActivity().window.decorView
    val visibilityFlag = decorView.systemUiVisibility
    decorView.systemUiVisibility = visibilityFlag or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
  }
}

fun Fragment.clearLightNavigationBar() {
  if (immersiveEnabled && isAdded) {
    val decorView = requireActivity().window.decorView
    val visibilityFlag = decorView.systemUiVisibility

    // The bit is tested before the xor, because xor on an unset bit would turn it on instead of
    // clearing it.
    if (visibilityFlag and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR != 0) {
      decorView.systemUiVisibility = visibilityFlag xor View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
    }
  }
}

fun Fragment.hideSystemBars() {
  // API 30 is where View.windowInsetsController and WindowInsets.Type are available; older
  // versions fall back to the flag helpers.
  if (Build.VERSION.SDK_INT >= 30) {
    hideSystemBarsInsets()
  } else {
    hideSystemBarsLegacy()
  }
}

fun Fragment.showSystemBars() {
  if (Build.VERSION.SDK_INT >= 30) {
    showSystemBarsInsets()
  } else {
    showSystemBarsLegacy()
  }
}

@Suppress("DEPRECATION")
fun Fragment.hideSystemBarsLegacy() {
  val window = requireActivity().window
  // Both flags are ORed into the current value, so other bits stay as they were.
  window.decorView.systemUiVisibility =
    window.decorView.systemUiVisibility or
    View.SYSTEM_UI_FLAG_FULLSCREEN or
    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
}

fun Fragment.hideSystemBarsInsets() {
  // Does nothing when the fragment has no view yet or no controller, whereas the legacy path needs
  // an attached activity.
  view?.windowInsetsController?.hide(WindowInsets.Type.systemBars())
}

@Suppress("DEPRECATION")
fun Fragment.showSystemBarsLegacy() {
  val window = requireActivity().window
  val flags = window.decorView.systemUiVisibility
  // Each flag is cleared by xor only when set. For example, FULLSCREEN|HIDE_NAVIGATION becomes
  // HIDE_NAVIGATION here, and then 0 in the next step.
  if (flags and View.SYSTEM_UI_FLAG_FULLSCREEN != 0) {
    window.decorView.systemUiVisibility = flags xor View.SYSTEM_UI_FLAG_FULLSCREEN
  }
  // Reads the flags again because the write above made the earlier value stale; reusing it would
  // bring FULLSCREEN back.
  val navigationFlags = window.decorView.systemUiVisibility
  if (navigationFlags and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION != 0) {
    window.decorView.systemUiVisibility = navigationFlags xor View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
  }
}

fun Fragment.showSystemBarsInsets() {
  view?.windowInsetsController?.show(WindowInsets.Type.systemBars())
}

fun Fragment.setSensorOrientation() {
  // Lets the sensor rotate the screen; like the portrait setter, it needs an attached activity.
  requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
}

fun Fragment.setPortraitOrientation() {
  requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
}

/**
 * Resolves the string through the application rather than the activity's own resources.
 */
fun Activity.getApplicationString(@StringRes resId: Int): String = application.getString(resId)

fun disableView(view: View?) {
  view?.isEnabled = false
}

fun enableView(view: View?) {
  view?.isEnabled = true
}

/**
 * Null and empty text both give false.
 */
fun CharSequence?.isNotNullOrEmpty(): Boolean = this != null && isNotEmpty()

/**
 * Null views are skipped; GONE also removes each view's space from the layout.
 */
fun hideSix(
  view1: View?,
  view2: View?,
  view3: View?,
  view4: View?,
  view5: View?,
  view6: View?,
) {
  view1?.visibility = View.GONE
  view2?.visibility = View.GONE
  view3?.visibility = View.GONE
  view4?.visibility = View.GONE
  view5?.visibility = View.GONE
  view6?.visibility = View.GONE
}

fun hidePair(
  view1: View?,
  view2: View?,
) {
  view1?.visibility = View.GONE
  view2?.visibility = View.GONE
}

fun hideTriple(
  view1: View?,
  view2: View?,
  view3: View?,
) {
  view1?.visibility = View.GONE
  view2?.visibility = View.GONE
  view3?.visibility = View.GONE
}

fun hideQuad(
  view1: View?,
  view2: View?,
  view3: View?,
  view4: View?,
) {
  view1?.visibility = View.GONE
  view2?.visibility = View.GONE
  view3?.visibility = View.GONE
  view4?.visibility = View.GONE
}

fun hideFive(
  view1: View?,
  view2: View?,
  view3: View?,
  view4: View?,
  view5: View?,
) {
  view1?.visibility = View.GONE
  view2?.visibility = View.GONE
  view3?.visibility = View.GONE
  view4?.visibility = View.GONE
  view5?.visibility = View.GONE
}

fun hideTen(
  view1: View?,
  view2: View?,
  view3: View?,
  view4: View?,
  view5: View?,
  view6: View?,
  view7: View?,
  view8: View?,
  view9: View?,
  view10: View?,
) {
  view1?.visibility = View.GONE
  view2?.visibility = View.GONE
  view3?.visibility = View.GONE
  view4?.visibility = View.GONE
  view5?.visibility = View.GONE
  view6?.visibility = View.GONE
  view7?.visibility = View.GONE
  view8?.visibility = View.GONE
  view9?.visibility = View.GONE
  view10?.visibility = View.GONE
}

fun setInvisible(view: View?) {
  // INVISIBLE hides the view but keeps its space, unlike hideView.
  view?.visibility = View.INVISIBLE
}

fun showPair(
  view1: View?,
  view2: View?,
) {
  view1?.visibility = View.VISIBLE
  view2?.visibility = View.VISIBLE
}

fun showTriple(
  view1: View?,
  view2: View?,
  view3: View?,
) {
  view1?.visibility = View.VISIBLE
  view2?.visibility = View.VISIBLE
  view3?.visibility = View.VISIBLE
}

fun showFive(
  view1: View?,
  view2: View?,
  view3: View?,
  view4: View?,
  view5: View?,
) {
  view1?.visibility = View.VISIBLE
  view2?.visibility = View.VISIBLE
  view3?.visibility = View.VISIBLE
  view4?.visibility = View.VISIBLE
  view5?.visibility = View.VISIBLE
}

fun showView(view: View?) {
  view?.visibility = View.VISIBLE
}

/**
 * Scales by 100, rounds with ties to even, then scales back. For example, 1.236f gives 1.24 and
 * 0.125f gives 0.12. The result is still a Float, so it may not be an exact decimal.
 */
fun Float.roundToTwoDecimals(): Float = round(this * 100f) / 100f

fun hideView(view: View?) {
  view?.visibility = View.GONE
}

/**
 * Null means there is no layout yet or no lines. Otherwise only the last line's ellipsis count is
 * checked. For example, text cut at maxLines 2 gives getEllipsisCount(1) > 0, so the result is
 * true.
 */
fun TextView.isEllipsized(): Boolean? {
  return layout?.let { layout ->
    layout.lineCount.takeIf { it > 0 }?.let { lineCount ->
      this.layout?.getEllipsisCount(lineCount - 1)?.let { ellipsisCount ->
        ellipsisCount > 0
      }
    }
  }
}

fun <T> Activity.getActivityViewModel(clazz: Class<T>): T {
  // Resolves clazz as a Hilt entry point on the application, not on the activity's own component.
  return EntryPoints.get(application, clazz)
}

fun <T> View.getViewViewModel(clazz: Class<T>): T {
  // Goes through the view's application context, so activity-scoped bindings are not used.
  return context.getApplicationViewModel(clazz)
}

fun <T> Context.getContextViewModel(clazz: Class<T>): T {
  // Uses this context itself, so the entry point comes from whatever component this context
  // provides.
  return EntryPoints.get(this, clazz)
}

fun <T> Context.getApplicationViewModel(clazz: Class<T>): T {
  return EntryPoints.get(applicationContext, clazz)
}

suspend fun <T> SharedFlow<T>.passToCollector(collector: FlowCollector<T>) {
  // A SharedFlow never completes, so this suspends until the calling coroutine is cancelled.
  collect { collector.emit(it) }
}

suspend fun <T> StateFlow<T>.passToStateValue(state: MutableStateFlow<T>) {
  // StateFlow conflates values, so a fast producer's intermediate values may never reach state;
  // like the collector above, this returns only on cancellation.
  collect { state.value = it }
}

// The same helpers as extensions, the form most callers use.
@JvmName("showViewExtension")
fun View?.showView() = showView(this)

/**
 * The JvmName annotations are needed because each extension and its top-level twin would otherwise
 * compile to the same static JVM signature.
 */
@JvmName("hideViewExtension")
fun View?.hideView() = hideView(this)

@JvmName("setInvisibleExtension")
fun View?.setInvisible() = setInvisible(this)

@JvmName("hidePairExtension")
fun View?.hidePair(other: View?) = hidePair(this, other)

@JvmName("hideQuadExtension")
fun View?.hideQuad(view2: View?, view3: View?, view4: View?) = hideQuad(this, view2, view3, view4)

@JvmName("identityExtension")
fun <T> T.identity(): T = identity(this)

/**
 * Uses the application held by the view model, so no activity context is needed.
 */
fun AndroidViewModel.getApplicationString(@StringRes resId: Int): String = getApplication<Application>().getString(resId)
