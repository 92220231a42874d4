/*
 * Supplies a fragment's arguments bundle on demand, failing fast when none were set.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsLookup(
    private val fragment: Fragment,
) : () -> Bundle {
    /**
     * A null arguments bundle throws IllegalStateException, and the message names the fragment.
     */
    override fun invoke(): Bundle = checkNotNull(
        this@FragmentArgumentsLookup.fragment.arguments,
    ) {
        val target = this@FragmentArgumentsLookup.fragment
        "Fragment " + target + " has null arguments"
    }
}
