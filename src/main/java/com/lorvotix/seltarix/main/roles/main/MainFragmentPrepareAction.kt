/*
 * Exposes the fragment's suspending back-press setup as an action callable from coroutines.
 */
package com.lorvotix.seltarix.main.roles.main

internal class MainFragmentPrepareAction(private val fragment: MainFragment) {
    suspend operator fun invoke() = fragment.setupBackPress()
}
