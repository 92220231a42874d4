/*
 * Factories for the auto-cleared fragment delegates; viewLifecycleLazy is only another name for
 * lifecycleAwareLazy, so both hand the block to a LazyAutoClearedValue bound to this fragment.
 */
package com.lorvotix.seltarix.core.utils

import androidx.fragment.app.Fragment
import app.ui.ids.ReadWriteDelegate
import kotlin.properties.ReadOnlyProperty

/** A fragment property that is cleared when the fragment's view is destroyed. */
fun <T : Any> Fragment.lifecycleAware(): ReadWriteDelegate<Fragment, T> = AutoClearedValue(this)

/** Built on first use after the view exists, and built again for the next view. */
fun <T : Any> Fragment.lifecycleAwareLazy(initBlock: () -> T): ReadOnlyProperty<Fragment, T> =
    LazyAutoClearedValue(this, initBlock)

fun <T : Any> Fragment.viewLifecycleLazy(initBlock: () -> T): ReadOnlyProperty<Fragment, T> =
    lifecycleAwareLazy(initBlock)
