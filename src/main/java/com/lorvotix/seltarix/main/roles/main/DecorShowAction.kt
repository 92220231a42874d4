/*
 * Wraps the fragment's decorShow call as a plain no-argument function value.
 */
package com.lorvotix.seltarix.main.roles.main

internal class DecorShowAction(private val fragment: MainFragment) : () -> Unit {

    override fun invoke() = fragment.decorShow()
}
