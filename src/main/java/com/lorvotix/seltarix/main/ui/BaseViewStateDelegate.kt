/*
 * Holds the layout state a session screen shares: three ConstraintSets, inset and panel sizes, and
 * two caption flags. Subclasses read this state when onViewStateChanged lays the screen out. The
 * caption helpers show the captions block only when both flags are true, and shift it down by the
 * height of a visible video button.
 */
package com.lorvotix.seltarix.main.ui

import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.lorvotix.seltarix.main.ui.buttons.ButtonSubtitles

/**
 * Base of the session screens' view state delegates: it holds the screen's three constraint sets
 * (default, fullscreen portrait, fullscreen landscape), the system bar insets and whether
 * subtitles are on and shown; a subclass lays its screen out from them in onViewStateChanged.
 */
abstract class BaseViewStateDelegate {
    /**
     * The sets are created empty, and the getters always return these same instances, so a
     * subclass fills and edits them in place.
     */
    private val defaultSet = ConstraintSet()
    private val portraitSet = ConstraintSet()
    private val landscapeSet = ConstraintSet()
    private var topInset = 0
    private var bottomInset = 0
    private var topPanelHeight = 0
    private var subtitlesOn = false
    private var subtitlesVisible = false

    fun defaultConstraints(): ConstraintSet = defaultSet

    fun portraitConstraints(): ConstraintSet = portraitSet

    fun landscapeConstraints(): ConstraintSet = landscapeSet

    /**
     * This keys on view.id, so the view must have an id. GONE removes the view from layout, while
     * INVISIBLE keeps its space.
     */
    fun showInSet(set: ConstraintSet, view: View) = set.setVisibility(view.id, View.VISIBLE)

    fun hideInSet(set: ConstraintSet, view: View) = set.setVisibility(view.id, View.GONE)

    fun invisibleInSet(set: ConstraintSet, view: View) = set.setVisibility(view.id, View.INVISIBLE)

    fun getTopInset(): Int = topInset

    fun setTopInset(inset: Int) {
        topInset = inset
    }

    fun getBottomInset(): Int = bottomInset

    fun setBottomInset(inset: Int) {
        bottomInset = inset
    }

    fun getTopPanelHeight(): Int = topPanelHeight

    fun setTopPanelHeight(height: Int) {
        topPanelHeight = height
    }

    /** The page indicator's bottom margin while the controls are hidden: clear of the navigation bar. */
    fun indicatorBottomMargin(): Int = bottomInset

    /**
     * Reads Resources.getSystem(), the system-wide configuration, not the configuration of the
     * screen's own Context.
     */
    fun isLandscape(): Boolean =
        Resources.getSystem().configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    fun isSubtitlesOn(): Boolean = subtitlesOn

    fun setSubtitlesOn(on: Boolean) {
        subtitlesOn = on
    }

    fun isSubtitlesVisible(): Boolean = subtitlesVisible

    fun setSubtitlesVisible(visible: Boolean) {
        subtitlesVisible = visible
    }

    /** The button shows whether subtitles are shown, in fullscreen style while the screen is. */
    fun applySubtitlesButtonState(button: ButtonSubtitles, fullscreen: Boolean) {
        // Follows subtitlesVisible only; subtitlesOn does not change the button.
        button.setSubtitlesState(
            if (subtitlesVisible) ButtonSubtitles.Subtitles.On else ButtonSubtitles.Subtitles.Off
        )
        if (fullscreen) button.setFullscreenMode() else button.setNormalMode()
    }

    fun resetSubtitlesButtonState(button: ButtonSubtitles) {
        button.setSubtitlesState(ButtonSubtitles.Subtitles.Off)
        button.setNormalMode()
    }

    /**
     * Shows the captions block (container, resizer, scroll, text, CC label) while subtitles are
     * shown, moved down below whichever video button is shown, so it does not cover it.
     */
    fun applySubtitlesLayout(
        container: View,
        resizer: View,
        scroll: View,
        text: View,
        label: View,
        enableVideoButton: View,
        disableVideoButton: View,
        videoEnabled: Boolean,
        hasVideo: Boolean
    ) {
        val views = listOf(container, resizer, scroll, text, label)
        // If either flag is false, all five views are hidden and the method returns, leaving
        // translationY as it was.
        if (!subtitlesOn || !subtitlesVisible) {
            views.forEach { it.visibility = View.GONE }
            return
        }
        views.forEach { it.visibility = View.VISIBLE }
        // Without video, no button is considered; with video enabled, disableVideoButton is
        // measured, otherwise enableVideoButton.
        val button = if (!hasVideo) null else if (videoEnabled) disableVideoButton else enableVideoButton
        // Only the container moves, by the button's height when that button is VISIBLE. Example:
        // hasVideo and videoEnabled true with a 120 px disable button give translationY 120.
        container.translationY =
            if (button != null && button.visibility == View.VISIBLE) button.height.toFloat() else 0f
    }

    fun removeSubtitlesLayout(container: View, resizer: View, scroll: View, text: View, label: View) {
        listOf(container, resizer, scroll, text, label).forEach { it.visibility = View.GONE }
        // Hides the views whatever the flags are, and clears any offset applySubtitlesLayout left.
        container.translationY = 0f
    }

    /** Lays the screen out again for the current orientation and state. */
    abstract fun onViewStateChanged()
}
