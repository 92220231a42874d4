/*
 * Tracks the orientation flag and re-renders when it changes. render reads fragment.isFullscreen
 * at call time, so it has to be called again after that flag changes.
 */
package app.ui.ids

import android.content.res.Configuration
import com.lorvotix.seltarix.core.utils.hideView
import com.lorvotix.seltarix.core.utils.showView
import com.lorvotix.seltarix.main.ui.fragments.captions.CloseCaptionFragment

/**
 * Lays out the captions tab for its orientation and fullscreen state: in fullscreen only the
 * captions are shown.
 */
class CaptionsViewStateDelegate(
    private val fragment: CloseCaptionFragment,
    private val binding: FragmentCloseCaptionBinding
) {
    /**
     * Seeded from the fragment's resources at construction, then kept in step only by
     * onOrientationChanged.
     */
    var isLandscape = fragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        private set

    fun onOrientationChanged(landscape: Boolean) {
        isLandscape = landscape
        render()
    }

    fun render() {
        if (fragment.isFullscreen) binding.sponsorLogo.hideView() else binding.sponsorLogo.showView()
    }
}
