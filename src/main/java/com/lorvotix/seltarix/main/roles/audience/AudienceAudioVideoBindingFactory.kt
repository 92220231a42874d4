/*
 * Adapts AudienceAudioVideoBinding.bind to the ViewBinder interface, so code holding only a
 * factory can bind an already inflated view; it inflates nothing.
 */
package com.lorvotix.seltarix.main.roles.audience

import android.view.View
import app.ui.ids.AudienceAudioVideoBinding
import app.ui.ids.ViewBindingFactory as ViewBinder

/**
 * Produces the audience binding from an already inflated view.
 */
class AudienceAudioVideoBindingFactory : ViewBinder<AudienceAudioVideoBinding> {
    override fun bind(view: View): AudienceAudioVideoBinding {
        return AudienceAudioVideoBinding.bind(view)
    }
}
