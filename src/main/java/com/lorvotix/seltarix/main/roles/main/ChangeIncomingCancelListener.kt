/*
 * Turns a cancel into a call of the fragment's onCanceled, with no arguments.
 */
package com.lorvotix.seltarix.main.roles.main

internal class ChangeIncomingCancelListener(private val fragment: MainFragment) : () -> Unit {

    override fun invoke() = fragment.onCanceled()
}
