/*
 * Tests LobbyPresenter with an interactor, router and view written inline, each appending a label
 * to one shared calls list, so assertions read the order of the presenter's actions. The
 * interactor's events() hands out a MutableSharedFlow. emit() first waits for the presenter to
 * subscribe, then gives its IO collector time, then runs the main looper so work posted there is
 * done. The tests cover attaching, holding an event while paused, and the cancel dialog followed
 * by leaving.
 */
package com.lorvotix.seltarix.main.roles.lobby

import android.os.Looper
import app.LobbyInteractorContract
import app.LobbyRouter
import app.LobbyView
import com.lorvotix.seltarix.datastore.models.InterfaceOptions
import com.lorvotix.seltarix.datastore.models.ModelEvent
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.datastore.models.UserRole
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LobbyPresenterTest {
    private val calls = mutableListOf<String>()
    /**
     * tryEmit succeeds without suspending while there is room in the 8-slot buffer. With no
     * subscriber and no replay, the value is dropped.
     */
    private val events = MutableSharedFlow<LobbyEvent>(extraBufferCapacity = 8)

    private val interactor = object : LobbyInteractorContract {
        override fun start() { calls += "hello" }
        override fun stop() { calls += "goodbye" }
        override fun getTitle() = "Summit"
        override fun getSubtitle() = "The host will let you in shortly."
        override fun events() = events
    }
    private val router = object : LobbyRouter {
        override fun openRoom(room: ModelRoom) { calls += "room ${room.userRole}" }
        override fun back() { calls += "back" }
    }
    private val view = object : LobbyView {
        override fun setLobbyText(title: String?, secondaryText: String?) { calls += "text $title / $secondaryText" }
        override fun showCancelDialog() { calls += "cancel dialog" }
    }
    private val presenter = LobbyPresenter(router, interactor)

    private val room = ModelRoom(
        ModelEvent("evt-summit", "Summit", null, null, null, "47000001", InterfaceOptions.Standard, null, null, null,
            true, false, true, false, false, false, 0),
        emptyList(),
        UserRole.SPEAKER,
    )

    private fun emit(event: LobbyEvent) {
        val deadline = System.currentTimeMillis() + 2000
        // Waits up to 2 s for the presenter's collector to subscribe; an event emitted before that
        // would be lost.
        while (events.subscriptionCount.value == 0 && System.currentTimeMillis() < deadline) Thread.sleep(10)
        events.tryEmit(event)
        Thread.sleep(500) // the presenter collects on the IO dispatcher
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun waitsThenOpensTheRoomItIsAdmittedTo() {
        presenter.attachView(view)
        // Attaching calls start() first, then sets the text from getTitle() and getSubtitle().
        assertEquals(listOf("hello", "text Summit / The host will let you in shortly."), calls)

        presenter.onResume()
        emit(LobbyEvent.RoomChanged(room))
        assertEquals("room SPEAKER", calls.last())
    }

    @Test
    fun anEventWhilePausedWaitsForResume() {
        presenter.attachView(view)
        presenter.onResume()
        presenter.onPause()
        emit(LobbyEvent.Closed.INSTANCE)
        // While paused, the Closed event produces no router call, so the last call is still the
        // text.
        assertEquals("text Summit / The host will let you in shortly.", calls.last())

        presenter.onResume()
        // On resume, the Closed event held during the pause is delivered as back().
        assertEquals("back", calls.last())
    }

    @Test
    fun cancelAsksFirstAndLeavingSaysGoodbye() {
        presenter.attachView(view)
        presenter.onRetry()
        assertEquals("cancel dialog", calls.last())

        presenter.onCloseClicked()
        // Leaving stops the interactor before the router goes back.
        assertEquals(listOf("goodbye", "back"), calls.takeLast(2))
    }
}
