/*
 * Keeps the captions-only screen's layout in step with its state. refresh shows the toolbar only
 * while the fragment's controls flag is clear. updateOrientation rebuilds four vertical
 * constraints with a ConstraintSet to swap the captions scroll and the sponsor logo around the
 * guideline.
 */
package com.lorvotix.seltarix.main.roles.captions

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.main.databinding.FragmentCloseCaptionSoloBinding

/**
 * The captions-only screen's layout: its controls, and where the captions and the sponsor's logo
 * sit on either side of the guideline.
 */
internal class CaptioningViewStateDelegate(
    private val fragment: FragmentCaptionsSolo,
    private val binding: FragmentCloseCaptionSoloBinding,
) {
    /**
     * isControlsVisible is set while the screen is in fullscreen, where the toolbar with the
     * caption language is hidden.
     */
    fun refresh() {
        binding.toolbar.isVisible = !fragment.isControlsVisible
    }

    /**
     * In portrait the logo sits above the guideline and the captions below it; in landscape the
     * captions come first.
     */
    fun updateOrientation(isLandscape: Boolean) {
        // Example: in landscape subtitlesScroll runs from the toolbar to the guideline and
        // sponsorLogo from the guideline to bottomPaddingView; in portrait the two swap.
        val first = if (isLandscape) R.id.subtitlesScroll else R.id.sponsorLogo
        val second = if (isLandscape) R.id.sponsorLogo else R.id.subtitlesScroll
        ConstraintSet().apply {
            // Cloning copies the layout's current constraints, so only the four edges connected
            // below change when applyTo writes the set back.
            clone(binding.root)
            connect(first, ConstraintSet.TOP, R.id.toolbar, ConstraintSet.BOTTOM)
            connect(first, ConstraintSet.BOTTOM, R.id.guideline, ConstraintSet.TOP)
            connect(second, ConstraintSet.TOP, R.id.guideline, ConstraintSet.BOTTOM)
            connect(second, ConstraintSet.BOTTOM, R.id.bottomPaddingView, ConstraintSet.TOP)
            applyTo(binding.root)
        }
    }
}
