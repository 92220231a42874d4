/*
 * Wraps the fragment's onCanceled call as a plain no-argument function value.
 */
package com.lorvotix.seltarix.main.roles.main

internal class ChangeCaptioningCancelListener(private val fragment: MainFragment) : () -> Unit {

    override fun invoke() = fragment.onCanceled()
}
