/*
 * Checks how the interpreter view model turns the session service's events into the screen's
 * connection and mic events, with no backend behind it. The view model comes from
 * interpreterWithoutBackend, whose collaborators all throw if they are ever used. Events go in
 * through a SubscriptionCollector inside a single runBlocking call. A forever observer on
 * connectionEvents records the screen's sequence, and the replay cache of micEvents holds the mic
 * state.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import android.app.Application
import android.view.View
import androidx.lifecycle.SavedStateHandle
import app.ui.ids.EventSession
import app.ui.ids.PlayerSettings
import com.lorvotix.headsetlistener.LiveDataHeadsetListener
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseGetRoom
import com.lorvotix.seltarix.datastore.models.InterfaceOptions
import com.lorvotix.seltarix.datastore.models.Language
import com.lorvotix.seltarix.datastore.models.ModelEvent
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.datastore.models.ModelSession
import com.lorvotix.seltarix.datastore.models.UserRole
import com.lorvotix.seltarix.main.roles.interpreter.interaction.SubscriptionCollector
import com.lorvotix.seltarix.main.roles.interpreter.interaction.VmInterpreter
import com.lorvotix.seltarix.main.session.SessionTestApp
import com.lorvotix.seltarix.main.session.testStore
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.metadata.interaction.UseCaseSetInterpreterNonSrcInSessionTokenMetadata
import com.lorvotix.seltarix.metadata.interaction.UseCaseSetInterpreterNonSrcOutSessionTokenMetadata
import com.lorvotix.seltarix.metadata.rest.SeltarixSessionTokenRepository
import com.lorvotix.seltarix.rtc.integration.models.StreamDescription
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import javax.inject.Provider
import kotlinx.coroutines.runBlocking

/** What FragmentInterpreter sees of the session: the view model's connection and mic events. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SessionTestApp::class)
class InterpreterScreenEventsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Two sessions, English and German. The room reaches the view model through the "roomInfo" key
     * of its saved state, the same key the top-level helper below uses.
     */
    private val room = ModelRoom(
        ModelEvent("E1", "Summit", "Summit", null, null, "key", InterfaceOptions.Standard, null, null, null,
            true, true, false, false, false, true, 0),
        listOf(
            ModelSession(101, "ot-summit-floor", "T-floor", Language("English", "en"), true, "", emptyList()),
            ModelSession(102, "ot-summit-de", "T-de", Language("German", "de"), false, "", emptyList()),
        ),
        UserRole.INTERPRETER,
    )

    private fun interpreter() = interpreterWithoutBackend(app, room, testStore(app))

    private fun stream(id: String) = StreamDescription(id, id, true, true, View(app))

    @Test
    fun theScreenFollowsStreamsAndTheMic() {
        val vm = interpreter()
        val seen = mutableListOf<ConnectionEvent>()
        // observeForever needs no lifecycle owner, so every value posted during the test is kept
        // in arrival order.
        vm.connectionEvents.observeForever { seen += it }

        // The service's events, sent in one turn, as the view model's collector forwards them.
        runBlocking {
            // Calling emit directly runs the view model's forwarding on this thread, so everything
            // is recorded before runBlocking returns.
            SubscriptionCollector(vm).run {
                emit(EventSession.Connected(null))
                emit(EventSession.StreamCreated(stream("s1")))
                emit(EventSession.StreamCreated(stream("s2")))
                emit(EventSession.StreamDestroyed(stream("s1")))
                emit(EventSession.StreamDestroyed(stream("s2")))
                emit(EventSession.MicStateChanged(true))
            }
        }

        // The first event is Connected. It carries the selected incoming language and, for the
        // outgoing side, LanguageInfo("NONE", "Off"), because this test never chooses an outgoing
        // language.
        assertEquals(ConnectionEvent.Connected(vm.selectedIncomingLangInfo!!, LanguageInfo("NONE", "Off")), seen[0])
        // Four stream events yield three here: two additions and only one removal. The second
        // StreamDestroyed empties the set and is reported differently, as checked next.
        assertEquals(
            listOf(ConnectionEvent.StreamAdded::class, ConnectionEvent.StreamAdded::class, ConnectionEvent.StreamRemoved::class),
            seen.subList(1, 4).map { it::class },
        )
        // The last stream gone: the screen shows the wave, not an empty pager.
        assertEquals(listOf(ConnectionEvent.NoStreams), seen.drop(4))
        // single() requires exactly one cached value, so the replay cache holds just the latest
        // mic state, here on.
        assertEquals(MicEvent.MicOn, vm.micEvents.replayCache.single())
    }
}

/** The view model as the graph builds it, with no backend, tokens or quality test behind it. */
fun interpreterWithoutBackend(app: Application, room: ModelRoom, store: PlayerSettings): VmInterpreter {
    // Every token request throws, so any path that fetches session tokens fails the test loudly.
    val tokens = SeltarixSessionTokenRepository { error("no tokens here") }
    // Providers and Lazy values throw only when get() is called, so building the view model alone
    // never reaches them.
    return VmInterpreter(
        app, SavedStateHandle(mapOf("roomInfo" to room)),
        UseCaseSetInterpreterNonSrcInSessionTokenMetadata(tokens, store),
        UseCaseSetInterpreterNonSrcOutSessionTokenMetadata(tokens, store),
        LiveDataHeadsetListener(app), store, Provider { error("no quality test here") },
        dagger.Lazy { error("no captions here") }, Provider { error("no rest here") },
        UseCaseGetRoom(com.lorvotix.seltarix.authorization.rest.SeltarixAuthRepository { error("no rest here") }, tokens, store),
    )
}
