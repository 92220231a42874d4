/*
 * Checks that VmFragmentLobby's dialog callbacks set its events value once the main looper has
 * run: OK gives Dismissed, and cancel gives Connecting, which keeps the lobby waiting.
 */
package com.lorvotix.seltarix.main.roles.lobby

import android.os.Looper
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VmFragmentLobbyTest {
    @Test
    fun theDialogsOkReleasesTheLobbyAndItsCancelKeepsWaiting() {
        val vm = VmFragmentLobby()
        vm.onWaitingInLobbyOk()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(LobbyEvent.Dismissed.INSTANCE, vm.events.value)
        vm.onWaitingInLobbyCancelled()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(LobbyEvent.Connecting.INSTANCE, vm.events.value)
    }
}
