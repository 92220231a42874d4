/*
 * Supplies a fragment's arguments Bundle on demand, throwing IllegalStateException when the
 * fragment has none.
 */
package com.lorvotix.seltarix.main.roles.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class MainFragmentSpecialNavArgs1(val fragment: Fragment) : Lambda<Bundle>(0), Function0<Bundle> {
    /**
     * The arguments are read at each call, not at construction.
     */
    override fun invoke(): Bundle = fragment.arguments ?: throw IllegalStateException(
        "Fragment $fragment has null arguments"
    )
}
