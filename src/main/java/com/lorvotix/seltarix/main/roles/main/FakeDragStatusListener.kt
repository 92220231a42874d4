/*
 * Relays a boolean drag status to the fragment's fakeDragStatus method unchanged.
 */
package com.lorvotix.seltarix.main.roles.main

internal class FakeDragStatusListener(private val fragment: MainFragment) : (Boolean) -> Unit {
    override fun invoke(status: Boolean) = fragment.fakeDragStatus(status)
}
