/*
 * Returns the same fragment it was built with each time it is invoked.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import androidx.fragment.app.Fragment

class FragmentOwnerLookup(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = this@FragmentOwnerLookup.fragment
}
