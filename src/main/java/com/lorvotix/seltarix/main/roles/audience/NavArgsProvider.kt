package com.lorvotix.seltarix.main.roles.audience

import android.os.Bundle

import androidx.fragment.app.Fragment

/** Provides the hosting fragment's arguments to the navArgs delegate. */
class NavArgsProvider(private val fragment: Fragment) : Function0<Bundle> {
    /**
     * Throws instead of returning an empty Bundle when no arguments were set.
     */
    override fun invoke(): Bundle = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
