/*
 * Wraps the fragment's onCanceled call as a no-argument function value for callers.
 */
package com.lorvotix.seltarix.main.roles.main

internal class ChangeInterpreterIncomingCancelListener(private val fragment: MainFragment) : () -> Unit {

    override fun invoke() = fragment.onCanceled()
}
