/*
 * Turns a cancel into a call of the fragment's onCanceled, taking no arguments.
 */
package com.lorvotix.seltarix.main.roles.main

internal class ChangeInterpreterOutgoingCancelListener(private val fragment: MainFragment) : () -> Unit {

    override fun invoke() = fragment.onCanceled()
}
