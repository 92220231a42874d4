/*
 * Wraps the fragment's unlockPortrait call as a plain no-argument function value.
 */
package com.lorvotix.seltarix.main.roles.main

internal class PortraitUnlockAction(private val fragment: MainFragment) : () -> Unit {

    override fun invoke() = fragment.unlockPortrait()
}
