/*
 * Returns the fragment captured at construction on every call.
 */
package com.lorvotix.seltarix.main.roles.audience

import androidx.fragment.app.Fragment

class ViewModelsFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
