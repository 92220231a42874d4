/*
 * Drives the lobby screen by passing lifecycle calls to an interactor and turning its event stream
 * into router navigation. Attaching a view starts collecting interactor events on an IO scope,
 * then starts the interactor and fills in the lobby text. Events that arrive while the presenter
 * is not resumed go into a single slot, where each newer one replaces the older. Events that
 * arrive while resumed are routed on the main scope. Destroy cancels collection and stops the
 * interactor.
 */
package com.lorvotix.seltarix.main.roles.lobby

import app.LobbyInteractorContract as LobbyInteractor
import app.LobbyRouter
import app.LobbyView
import app.Presenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Controls interaction between lobby UI and [LobbyInteractor].
 *
 * Interactor events are observed from the moment a view is attached. The last event received
 * while the presenter is not resumed is held and routed on the next resume.
 */
class LobbyPresenter(
    private val router: LobbyRouter,
    private val interactor: LobbyInteractor,
) : Presenter<LobbyView> {

    private var view: LobbyView? = null
    private var resumed: Boolean = false
    /**
     * Holds only the most recent event seen while not resumed; onResume routes it once and then
     * clears it.
     */
    private var pendingEvent: LobbyEvent? = null
    private var eventJob: Job? = null

    val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun attachView(view: LobbyView) {
        this.view = view
        listenForEventFLow()
        interactor.start()
        view.setLobbyText(interactor.getTitle(), interactor.getSubtitle())
    }

    override fun onResume() {
        toggleResumed()
        pendingEvent?.let { event ->
            routeEvent(event)
            pendingEvent = null
        }
    }

    override fun onPause() {
        toggleResumed()
    }

    override fun detachView() {
        view = null
    }

    override fun onDestroy() {
        // Cancelling the job ends collection of the interactor's events, so no further routing is
        // launched from the collector.
        eventJob?.cancel()
        eventJob = null
        interactor.stop()
    }

    override fun onBackPressed() {
        interactor.stop()
        router.back()
    }

    override fun onRetry() {
        view?.showCancelDialog()
    }

    override fun onCloseClicked() {
        interactor.stop()
        router.back()
    }

    private fun listenForEventFLow() {
        // Cancelling any earlier job first keeps a single collector when attachView is called
        // again.
        eventJob?.cancel()
        eventJob = ioScope.launch {
            interactor.events().collect { event ->
                if (!resumed) {
                    pendingEvent = event
                } else {
                    // Routing is posted to the main dispatcher because collection runs on IO
                    // threads.
                    mainScope.launch {
                        routeEvent(event)
                    }
                }
            }
        }
    }

    private fun routeEvent(event: LobbyEvent) {
        // RoomJoined, RoomUpdated and RoomChanged all open the room they carry; ErrorMessage and
        // Closed both navigate back.
        when (event) {
            is LobbyEvent.RoomJoined -> router.openRoom(event.room)
            is LobbyEvent.RoomUpdated -> router.openRoom(event.room)
            is LobbyEvent.RoomChanged -> router.openRoom(event.room)
            is LobbyEvent.Connecting -> TODO()
            is LobbyEvent.ErrorMessage -> router.back()
            is LobbyEvent.Dismissed -> TODO()
            is LobbyEvent.Closed -> router.back()
        }
    }

    // Resume and pause both flip the flag rather than setting it.
    private fun toggleResumed() {
        resumed = !resumed
    }
}
