/*
 * Binds an existing view with the generated IncludeBottomControlPanelSpeakerBinding and returns it
 * as a ViewBinding. The view must hold that layout's required children, or the generated bind
 * throws.
 */
package com.lorvotix.seltarix.main.roles.speaker

import android.view.View
import com.lorvotix.seltarix.main.databinding.IncludeBottomControlPanelSpeakerBinding as SpeakerSecondaryLayoutBinding
import androidx.viewbinding.ViewBinding
import app.ui.ids.ViewBinderFactory as ViewBindingFactory

internal class SpeakerSecondaryLayoutBindingFactory : ViewBindingFactory {
   override fun bind(view: View): ViewBinding {
    val binding: SpeakerSecondaryLayoutBinding = SpeakerSecondaryLayoutBinding.bind(view)
    return binding
  }
}
