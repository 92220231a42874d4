/*
 * Binds an existing view to the audio-only audience layout binding.
 */
package com.lorvotix.seltarix.main.roles.audience

import com.lorvotix.seltarix.main.databinding.FragmentAudienceAudioOnlyBinding as AudioSessionBinding
import app.ui.ids.ViewBindingFactory

import android.view.View

import androidx.viewbinding.ViewBinding

/** Trivial binding factory for [AudioSessionBinding]. */
class AudioSessionBindingFactory : ViewBindingFactory<ViewBinding> {
    /**
     * Returned as plain ViewBinding, so callers must cast it to reach layout-specific views.
     */
    override fun bind(view: View): ViewBinding = AudioSessionBinding.bind(view)
}
