/*
 * Runs FragmentSpeaker in SpeakerHostActivity, with its view models built by hand against
 * StubBackend, the tests' MQTT broker and OpenTok's Session API. The view models are put into the
 * fragment's ViewModelStore as it attaches. openScreen plays MainFragment's part: it passes the
 * toolbar, language list and the settings and tab LiveData, waits for Ready, posts a language
 * choice and waits until connected. A second session, peer, joins the same session id and watches
 * the streams the speaker publishes. Each test starts with frames paused and the command topic's
 * retained goodbye cleared. Afterwards the peer leaves, the stub closes and the goodbye is cleared
 * again.
 */
package com.lorvotix.seltarix.main.roles.speaker

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.ui.ids.AuthInterceptor
import app.ui.ids.EnvironmentSettings
import app.ui.ids.EventSession
import app.ui.ids.MetadataApiBuilderFactory
import app.ui.ids.MetadataRestClientFactory
import app.ui.ids.NetworkSettings
import app.ui.ids.SessionEvent
import app.ui.ids.SettingsEvent
import app.ui.ids.ToolbarBinding
import app.ui.ids.ViewComponentBase
import com.lorvotix.headsetlistener.LiveDataHeadsetListener
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.StubBackend
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseGetRoom
import com.lorvotix.seltarix.authorization.rest.RestClient
import com.lorvotix.seltarix.authorization.rest.SeltarixAuthRepository
import com.lorvotix.seltarix.datastore.di.SeltarixPrefsImpl
import com.lorvotix.seltarix.datastore.models.InterfaceOptions
import com.lorvotix.seltarix.datastore.models.Language
import com.lorvotix.seltarix.datastore.models.ModelEvent
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.datastore.models.ModelSession
import com.lorvotix.seltarix.datastore.models.UserRole
import com.lorvotix.seltarix.main.roles.speaker.interaction.VmSpeaker
import com.lorvotix.seltarix.main.roles.speaker.interaction.loggedInSpeaker
import com.lorvotix.seltarix.main.session.awaitUntil
import com.lorvotix.seltarix.main.ui.buttons.ButtonMute
import com.lorvotix.seltarix.main.ui.fragments.chats.VmChat
import com.lorvotix.seltarix.main.ui.languages.WidgetLanguageList
import com.lorvotix.seltarix.main.ui.polls.VmPoll
import com.lorvotix.seltarix.main.ui.polls.WidgetPolls
import com.lorvotix.seltarix.metadata.interaction.UseCaseSetSpeakerNonSrcSessionTokenMetadata
import com.lorvotix.seltarix.metadata.rest.SeltarixSessionTokenRepository
import com.opentok.android.receivedStreams
import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.connectedSessions
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import retrofit2.Retrofit

/**
 * The app's activity part for the speaker's screen: its theme, the polls widget's view component and
 * a view model factory for the models the test puts in the fragment's store.
 */
class SpeakerHostActivity : FragmentActivity(), GeneratedComponentManager<Any> {
    /**
     * The object the Hilt-generated code reaches through generatedComponent(). It supplies the
     * view model factory entry point, with an empty name set and a builder whose build() throws,
     * and it supplies the view component builder.
     */
    private val component = object : GeneratedComponent, ViewComponentManager.ViewComponentBuilderEntryPoint,
        DefaultViewModelFactories.ActivityEntryPoint {
        override fun getHiltInternalFactoryFactory() = DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            emptySet(),
            object : ViewModelComponentBuilder {
                override fun savedStateHandle(handle: SavedStateHandle) = this
                override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
                override fun build() = error("no view model is built here")
            },
        )

        // Every view component built here injects only WidgetPolls, giving it a VmPoll whose lazy
        // dependency throws if it is ever used.
        override fun viewComponentBuilder() = object : ViewComponentBuilder {
            override fun view(view: View) = this
            override fun build() = object : ViewComponentBase() {
                override fun inject(widget: WidgetPolls) {
                    widget.viewModel = VmPoll(dagger.Lazy { error("no polls here") })
                }
            }
        }
    }

    override fun generatedComponent(): Any = component

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }
}

/**
 * The speaker's screen as MainFragment creates it, its view models as the graph builds them, against
 * the stub backend and the OpenTok stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class FragmentSpeakerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val stub = StubBackend()
    /**
     * The peer uses the same session id as the room's one session, so it sees whatever the speaker
     * publishes there.
     */
    private val peer = Session.Builder(app, "key", "ot-summit-floor").build()
    /**
     * A speaker's room with a single English session, 101, whose session id matches the peer's.
     */
    private val summit = ModelRoom(
        ModelEvent("E1", "Summit", "Summit", null, null, "key", InterfaceOptions.Standard, null, null, null,
            true, true, false, false, false, true, 0),
        listOf(ModelSession(101, "ot-summit-floor", "T-floor", Language("English", "en"), true, "", emptyList())),
        UserRole.SPEAKER,
    )

    // The wave reposts its frame callback for ever: frames come only as the test's clock moves on.
    @Before
    fun pauseFrames() {
        ShadowChoreographer.setPaused(true)
        clearGoodbye()
    }

    @After
    fun tearDown() {
        peer.disconnect()
        // Waiting until no session is connected to the floor keeps streams from one test out of
        // the next.
        awaitUntil("the floor left") { connectedSessions("ot-summit-floor") == 0 }
        stub.close()
        clearGoodbye()
    }

    // The clients' last will (their goodbye on the command topic) is kept by the broker, also one that
    // a client of an earlier test left: clear it, or the screen takes it as the end of its session.
    private fun clearGoodbye() =
        org.eclipse.paho.client.mqttv3.MqttClient(com.lorvotix.seltarix.testBroker, "speaker-cleanup", org.eclipse.paho.client.mqttv3.persist.MemoryPersistence()).run {
            connect()
            // An empty retained message with QoS 1 makes the broker drop the retained message it
            // held on that topic, which is standard MQTT.
            publish(com.com.lorvotix.seltarix.networking.WebSocketClient.COMMAND_TOPIC, ByteArray(0), 1, true)
            disconnect()
            close()
        }

    private fun viewModels(): Pair<VmSpeaker, VmChat> {
        // loggedInSpeaker logs in against the stub and returns the store used by everything below.
        val store = loggedInSpeaker(app, stub, "speaker", "SUMMIT-SPEAKER")
        // The interceptor reads store.authToken on every request, so a token replaced later is the
        // one sent.
        val client = OkHttpClient.Builder().addInterceptor(AuthInterceptor { store.authToken }).build()
        val metadata = MetadataApiBuilderFactory.create(NetworkSettings(), EnvironmentSettings(SeltarixPrefsImpl(app)), dagger.Lazy { client })
        val tokens = SeltarixSessionTokenRepository { MetadataRestClientFactory.create(metadata) }
        val rest = Retrofit.Builder().client(client).baseUrl("${stub.url}api/").build()
        // Dependencies these tests never use throw if called: polls, the quality test, and the
        // lazy in the polls widget's view model.
        val vm = VmSpeaker(
            app, SavedStateHandle(mapOf("roomInfo" to summit)),
            UseCaseSetSpeakerNonSrcSessionTokenMetadata(tokens, store), dagger.Lazy { error("no polls here") },
            LiveDataHeadsetListener(app), Provider { error("no quality test here") }, store,
            dagger.Lazy { com.lorvotix.seltarix.subtitles.OkHttpSubtitleProvider(client, "${stub.url}api/") }, Provider { rest.create(RestClient::class.java) },
            UseCaseGetRoom(SeltarixAuthRepository { rest.create(RestClient::class.java) }, tokens, store),
        )
        // getSession() stays null until the view model's service is bound.
        awaitUntil("the service bound") { vm.getSession() != null }
        return vm to VmChat(app, store)
    }

    @Test
    fun theSpeakerPicksItsLanguagePublishesAudioAndMutesIt() {
        // The floor's received streams are taken before connecting, so streams published later
        // show up in the map, keyed by stream name.
        val floor = peer.receivedStreams()
        peer.connect("T-peer")
        val (vm, fragment) = openScreen()

        // Stream tab, stream settings: the option "audio" puts the speaker's audio into the floor.
        val root = fragment.requireView()
        root.findViewById<View>(R.id.btnStreamTab).performClick()
        root.findViewById<View>(R.id.btnStreamSettings).performClick()
        awaitUntil("the streaming options") { fragment.childFragmentManager.fragments.any { it is app.ui.ids.StreamOptionSelectionDialog } }
        val options = fragment.childFragmentManager.fragments.first { it is app.ui.ids.StreamOptionSelectionDialog }.requireView()
        options.findViewById<RadioButton>(R.id.audioOption).isChecked = true
        options.findViewById<View>(R.id.saveButton).performClick()
        // The "audio" option publishes audio only, so the stream must have audio and no video.
        awaitUntil("the speaker's audio in the floor") { floor["Ann"]?.hasAudio() == true }
        check(floor["Ann"]?.hasVideo() == false)

        root.findViewById<ButtonMute>(R.id.btnMute).performClick()
        // Muting shows on the peer's side as the stream losing its audio.
        awaitUntil("the microphone muted") { floor["Ann"]?.hasAudio() == false }
        vm.disconnect()
    }

    /** The screen as MainFragment shows it, its language picked in the sheet: connected. */
    private fun openScreen(nav: androidx.navigation.NavController? = null): Pair<VmSpeaker, FragmentSpeaker> {
        val (vm, chat) = viewModels()
        // Permissions are granted up front, so joining the session proceeds without a request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)

        // MainFragment's part: the toolbar, the language list, the settings and tab events.
        val activity = Robolectric.buildActivity(SpeakerHostActivity::class.java).setup().get()
        nav?.let { androidx.navigation.Navigation.setViewNavController(activity.findViewById(android.R.id.content), it) }
        val toolbar = ToolbarBinding.inflate(activity.layoutInflater, null, false)
        val languages = WidgetLanguageList(activity, null).also { androidx.constraintlayout.widget.ConstraintLayout(activity).addView(it) }
        val tabs = MutableLiveData<SessionEvent>()
        val fragment = FragmentSpeaker.newInstance(toolbar, languages, MutableLiveData<SettingsEvent>(), tabs)
        fragment.arguments = bundleOf("roomInfo" to summit)
        // The graph's part: the fragment's view models.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: android.content.Context) {
                if (f !== fragment) return
                f.viewModelStore.put("androidx.lifecycle.ViewModelProvider.DefaultKey:" + VmSpeaker::class.java.canonicalName, vm)
                f.viewModelStore.put("androidx.lifecycle.ViewModelProvider.DefaultKey:" + VmChat::class.java.canonicalName, chat)
            }
        }, false)
        shadowOf(android.os.Looper.getMainLooper()).idle() // newInstance hands its fields over on the main thread
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The fragment posts Ready on the tab events once it is set up.
        awaitUntil("Ready on the tab events") { tabs.value == SessionEvent.Ready.INSTANCE }

        // The language picked in MainFragment's sheet: with the permissions granted the speaker joins its session.
        tabs.value = SessionEvent.IncomingLanguageChange(vm.languages.first())
        awaitUntil("connected") { vm.isConnected() }
        // Kept for the tests that check or post tab events after openScreen returns.
        this.tabs = tabs
        return vm to fragment
    }

    private lateinit var tabs: MutableLiveData<SessionEvent>

    /**
     * Ends running transitions, so the views show the state they end in.
     */
    private fun ended(root: View) = androidx.transition.TransitionManager.endTransitions(root as android.view.ViewGroup)

    @Test
    fun fullscreenHidesTheToolbarAtOnceAndTheControlsAfterTheirDelay() {
        val (vm, fragment) = openScreen()
        val root = fragment.requireView()
        val panel = root.findViewById<View>(R.id.bgBottomPanel)
        check(root.findViewById<View>(R.id.llCaptioning).visibility == View.INVISIBLE) // no captions started: their drawer takes no taps
        root.findViewById<View>(R.id.btnFullscreen).performClick()
        // Entering fullscreen posts Close at once, while the bottom panel is still shown.
        check(tabs.value == SessionEvent.Close.INSTANCE) // MainFragment hides its toolbar and tabs
        check(panel.visibility == View.VISIBLE)

        // Six seconds of main-looper time are enough for the controls' hide delay to run out.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6))
        // The screen's transitions keep a view shown while they run: their end is what stays.
        awaitUntil("the controls hidden") { ended(root); panel.visibility == View.GONE && root.findViewById<View>(R.id.tabsGroup).visibility == View.GONE }
        // A reconnection (or a connection that comes after the click) keeps them hidden.
        vm.getSessionEvents().value = EventSession.Connected()
        ended(root)
        check(panel.visibility == View.GONE && root.findViewById<View>(R.id.tabsGroup).visibility == View.GONE)

        root.findViewById<View>(R.id.btnFullscreen).performClick()
        // Leaving fullscreen posts Back, and the controls come back.
        check(tabs.value == SessionEvent.Back.INSTANCE)
        awaitUntil("the controls back") { ended(root); panel.visibility == View.VISIBLE && root.findViewById<View>(R.id.tabsGroup).visibility == View.VISIBLE }
        vm.disconnect()
    }

    @Test
    fun sentToTheLobbyTheSpeakerLeavesForTheLobbyScreen() {
        // The app's graph, on the main screen, as the activity's NavHost holds it.
        val nav = androidx.navigation.NavController(app)
        // The graph's fragment destinations are kept on the back stack without creating fragments.
        nav.navigatorProvider.addNavigator("fragment", com.lorvotix.seltarix.main.roles.main.KeepingNavigator())
        nav.setGraph(R.navigation.main_nav_graph)
        nav.navigate(R.id.fragmentMain, bundleOf("roomInfo" to summit))
        val (vm, _) = openScreen(nav)

        // What the view model posts when the host's USER_RETURNED_TO_LOBBY came (VmSpeakerTest).
        vm.disconnect()
        vm.getSessionEvents().value = EventSession.SendToLobby(summit)
        val entry = nav.currentBackStackEntry!!
        check(entry.destination.id == R.id.fragmentLobby) { "on ${entry.destination}" }
        // The lobby gets the room's data, named after the event, under lobbyRoomData.
        check(entry.arguments!!.getParcelable<com.lorvotix.seltarix.authorization.data.LobbyData>("lobbyRoomData")!!.name == "Summit")
        check(nav.previousBackStackEntry?.destination?.id == R.id.login) // the main screen left the stack
    }

    @Test
    fun captionsPickedInTheSheetOpenTheDrawerAndTheCaptionsTab() {
        val (vm, fragment) = openScreen()
        val drawer = fragment.requireView().findViewById<View>(R.id.llCaptioning)
        // Choosing a caption language makes the fragment post CaptionsOn(false) on the same
        // LiveData right away; the drawer becomes visible later.
        tabs.value = SessionEvent.CaptionLanguageSelected(com.lorvotix.seltarix.main.ui.languages.LanguageInfo("de", "German"))
        check(tabs.value == SessionEvent.CaptionsOn(false)) // MainFragment opens its Captions tab
        awaitUntil("the captions drawer") { drawer.visibility == View.VISIBLE }
        vm.disconnect()
    }
}
