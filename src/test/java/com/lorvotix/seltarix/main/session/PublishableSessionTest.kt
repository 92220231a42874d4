/*
 * Tests the base publishing view model's handling of removed languages, with no service ever
 * bound. createSession suspends until cancellation, so only the base class's own rules run.
 * Incoming is German and outgoing is French. The removed helper posts an update, waits for
 * errorEvents, then clears it so the next call waits for a fresh value.
 */
package com.lorvotix.seltarix.main.session

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.ui.ids.EventSession
import app.ui.ids.EventUpdateSignals
import app.ui.ids.PublishingControls
import com.lorvotix.headsetlistener.LiveDataHeadsetListener
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseGetRoom
import com.lorvotix.seltarix.authorization.rest.RestClient
import com.lorvotix.seltarix.datastore.models.Language
import com.lorvotix.seltarix.datastore.models.UserRole
import com.lorvotix.seltarix.main.LanguageUpdateState
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A publishing view model whose service is never bound: only the base's own rules run. */
class PublisherVm(app: Application, store: app.ui.ids.PlayerSettings) : BaseVmPublishableSession<PublishingControls>(
    app, SavedStateHandle(), testRoom(UserRole.INTERPRETER), LiveDataHeadsetListener(app), store,
    { unused() }, { unused<RestClient>() }, UseCaseGetRoom(unused(), unused(), store)
) {
    // awaitCancellation never returns normally, so the view model never gets a session object.
    override suspend fun createSession(app: Application): PublishingControls = awaitCancellation()
    override fun getSubtitleRepository() = unused<common.SubtitlesDelegate>()
    override fun CoroutineScope.initServiceSubscriptions(session: PublishingControls) = Unit
    override fun CoroutineScope.onSessionConnected(session: PublishingControls) = Unit
}

@RunWith(RobolectricTestRunner::class)
@Config(application = SessionTestApp::class)
class PublishableSessionTest {
    private val app = RuntimeEnvironment.getApplication()
    private val vm = PublisherVm(app, testStore(app)).apply {
        selectedIncomingLangInfo = LanguageInfo("DE", "German")
        selectedOutgoingLangInfo = LanguageInfo("FR", "French")
    }

    /**
     * Clearing errorEvents to null after each read is needed: otherwise the next awaitUntil would
     * return at once with the previous signal.
     */
    private fun removed(vararg languages: Language, online: Boolean = false): EventUpdateSignals? {
        // Passes null captions. The online flag selects the floor-audio case.
        vm.onLanguagesUpdated(languages.toList(), null, online, app)
        awaitUntil("posted") { vm.errorEvents.value != null }
        return vm.errorEvents.value.also { vm.errorEvents.value = null }
    }

    @Test
    fun theOutgoingLanguageGoesBeforeTheIncomingOne() {
        val german = Language("German", "DE")
        val french = Language("French", "FR")
        // French alone is the outgoing language, so the state is OUTGOING and French is named.
        assertEquals(
            EventUpdateSignals.LanguageUpdate(LanguageUpdateState.OUTGOING, "The language French was removed from the event."),
            removed(french)
        )
        // Both German and French removed gives OUTGOING_INCOMING, so the outgoing language is
        // listed first in the state.
        assertEquals(LanguageUpdateState.OUTGOING_INCOMING, (removed(german, french) as EventUpdateSignals.LanguageUpdate).state)
        // With online true, the message is about floor audio, with state LANGUAGE.
        assertEquals(
            EventUpdateSignals.LanguageUpdate(LanguageUpdateState.LANGUAGE, "Floor audio was removed from the event."),
            removed(german, online = true)
        )
        // Even without a bound session, the view model's session events settle at Ready.
        awaitUntil("ready") { vm.getSessionEvents().value == EventSession.Ready }
    }
}
