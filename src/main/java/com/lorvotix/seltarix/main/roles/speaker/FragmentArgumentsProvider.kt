/*
 * Supplies the fragment's arguments Bundle, read anew on each call, and throws
 * IllegalStateException when the fragment has no arguments.
 */
package com.lorvotix.seltarix.main.roles.speaker

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
 
    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException(
            "Fragment $fragment has null arguments"
        )
    }
}
