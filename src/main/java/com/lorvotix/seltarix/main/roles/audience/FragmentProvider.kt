package com.lorvotix.seltarix.main.roles.audience

import androidx.fragment.app.Fragment

/** Supplies the fragment itself as the default view model store owner. */
class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    /**
     * Always returns the wrapped fragment itself.
     */
    override fun invoke(): Fragment = fragment
}
