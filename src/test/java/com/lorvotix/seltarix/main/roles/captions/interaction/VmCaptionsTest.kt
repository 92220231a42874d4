/*
 * Streams captions end to end from the stub backend into the captions view model. The room is
 * built by hand, with one English floor session and the captions-only role. The captions service
 * is constructed with its members set directly, and its binder is registered. The view model gets
 * a subtitle provider pointed at the stub's API, and its auth lambdas raise errors, so only the
 * subtitle and session-token calls may go over the network. Choosing German must yield growing
 * partial lines, then the final sentence, and leave the service started.
 */
package com.lorvotix.seltarix.main.roles.captions.interaction

import android.content.ComponentName
import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import app.ui.ids.ConnectionNotification
import app.ui.ids.EnvironmentSettings
import app.ui.ids.MetadataApiBuilderFactory
import app.ui.ids.MetadataRestClientFactory
import app.ui.ids.NetworkSettings
import com.lorvotix.headsetlistener.LiveDataHeadsetListener
import com.lorvotix.seltarix.StubBackend
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseGetRoom
import com.lorvotix.seltarix.authorization.interaction.vm.Recorder
import com.lorvotix.seltarix.authorization.interaction.vm.SignInTestApp
import com.lorvotix.seltarix.authorization.rest.SeltarixAuthRepository
import com.lorvotix.seltarix.datastore.di.SeltarixPrefsImpl
import com.lorvotix.seltarix.datastore.models.InterfaceOptions
import com.lorvotix.seltarix.datastore.models.Language
import com.lorvotix.seltarix.datastore.models.ModelEvent
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.datastore.models.ModelSession
import com.lorvotix.seltarix.datastore.models.UserRole
import com.lorvotix.seltarix.main.roles.captions.service.ServiceCaptioning
import com.lorvotix.seltarix.main.session.testMqtt
import com.lorvotix.seltarix.main.session.testStore
import com.lorvotix.seltarix.metadata.rest.SeltarixSessionTokenRepository
import com.lorvotix.seltarix.subtitles.OkHttpSubtitleProvider
import com.lorvotix.seltarix.subtitles.Subtitle
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shared.ServiceSettings

@RunWith(RobolectricTestRunner::class)
@Config(application = SignInTestApp::class)
class VmCaptionsTest {

    @Test
    fun theChosenCaptionLanguageStreamsFromTheStub() {
        StubBackend().use { stub ->
            val app = RuntimeEnvironment.getApplication()
            val store = testStore(app)
            // One session, in English, with the event's fields passed positionally as ModelEvent
            // takes them.
            val room = ModelRoom(
                ModelEvent("3071", "Seltarix Demo Summit", "summit-2025", null, null, "47000001", InterfaceOptions.Standard,
                    null, null, null, true, true, false, false, false, true, 0),
                listOf(ModelSession(101, "ot-summit-floor", "", Language("English", "en"), true, "", emptyList())),
                UserRole.CAPTIONS_ONLY,
            )
            // The host's part: the captions service, its members as the graph injects them, bound by its intent.
            val service = Robolectric.buildService(ServiceCaptioning::class.java).get().apply {
                // The service is built without create(), so onCreate does not run; its members are
                // set here as the graph would inject them.
                this.room = room
                localStorage = store
                notificator = ConnectionNotification()
                settings = ServiceSettings(this)
                webSocketClient = testMqtt(app, store)
            }
            // onBind with an empty intent yields the binder that any bindService for the component
            // gets back.
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ServiceCaptioning::class.java), service.onBind(Intent()))

            // The metadata client is built from default network and environment settings over a
            // fresh OkHttp client, for the session-token repository.
            val metadata = MetadataApiBuilderFactory.create(NetworkSettings(), EnvironmentSettings(SeltarixPrefsImpl(app)), dagger.Lazy { OkHttpClient() })
            // Any call that reaches the lambdas raising error fails the test.
            val vm = VmCaptions(
                app, SavedStateHandle(mapOf("roomInfo" to room)), LiveDataHeadsetListener(app), store,
                { OkHttpSubtitleProvider(OkHttpClient(), "${stub.url}api/") }, { error("no REST call expected") },
                UseCaseGetRoom(SeltarixAuthRepository { error("no REST call expected") },
                    SeltarixSessionTokenRepository { MetadataRestClientFactory.create(metadata) }, store),
            )
            // The Recorder subscribes before the language change, so every update is kept.
            val captions = Recorder(vm.subtitleUpdates)

            vm.changeSubtitleLanguage("de")
            // Waits for the first Final update that is not also a Partial, which is the finished
            // sentence.
            val line = captions.await { it is Subtitle.Final && it !is Subtitle.Partial }
            assertEquals("Guten Morgen und willkommen zum Seltarix Demo Summit.", line.text)
            // The first two updates show the sentence growing word by word before the final line.
            assertEquals(listOf("Guten", "Guten Morgen"), captions.values.take(2).map { it.text })
            // Choosing a caption language leaves the service started.
            assertEquals(true, service.isStarted)
        }
    }
}
