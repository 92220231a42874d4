/*
 * Keeps captioning screen state: isFullscreenMode goes through the savedState delegate on the
 * handle, default false, while the plain fields reset with each new instance.
 */
package com.lorvotix.seltarix.main.ui.fragments.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import app.ui.ids.savedState
import com.lorvotix.seltarix.datastore.models.SponsorLinks

class VmCaptioning(
    app: Application,
    handle: SavedStateHandle
) : AndroidViewModel(app) {
    var isFullscreenMode by savedState(handle, false)
    var sponsorLinks: SponsorLinks? = null
    var isFullscreen = false
    var showInCaptions = false

    /**
     * Reports showInCaptions only; sponsorLinks being null does not change the result.
     */
    fun isSponsorEnabled(): Boolean = showInCaptions
}
