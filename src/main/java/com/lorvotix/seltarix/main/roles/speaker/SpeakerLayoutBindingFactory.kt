/*
 * Binds an already-inflated view with the generated FragmentSpeakerBinding class and returns it
 * typed as ViewBinding, which satisfies the shared factory interface.
 */
package com.lorvotix.seltarix.main.roles.speaker

import android.view.View
import com.lorvotix.seltarix.main.databinding.FragmentSpeakerBinding as SpeakerLayoutBinding
import androidx.viewbinding.ViewBinding
import app.ui.ids.ViewBinderFactory as ViewBindingFactory

internal class SpeakerLayoutBindingFactory : ViewBindingFactory {
  override fun bind(view: View): ViewBinding {
    val binding: SpeakerLayoutBinding = SpeakerLayoutBinding.bind(view)
    return binding
  }
}
