/*
 * Supplies the fragment's arguments bundle on each call, throwing IllegalStateException naming the
 * fragment when no arguments were set.
 */
package com.lorvotix.seltarix.main.roles.audience

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException(
            "Fragment $fragment has null arguments"
        )
    }
}
