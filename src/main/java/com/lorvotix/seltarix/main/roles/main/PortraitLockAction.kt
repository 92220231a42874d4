/*
 * Wraps the fragment's lockPortrait call as a plain no-argument function value.
 */
package com.lorvotix.seltarix.main.roles.main

internal class PortraitLockAction(private val fragment: MainFragment) : () -> Unit {

    override fun invoke() = fragment.lockPortrait()
}
