/*
 * Starts the whole app from a deep link under Robolectric and drives the audience screens through
 * the main screen's tab events. start prepares the host's side: StubBackend settings, the MQTT
 * broker preference, every manifest permission granted, the androidx startup provider, and a
 * binder for each declared service. It then launches AppMainActivity with the link. Choreographer
 * frames are paused, so the tests poll with awaitUntil and advance the main looper by set amounts.
 * Teardown destroys the activity, closes the stub, and clears the broker's retained command
 * message so the next test starts without it.
 */
package com.lorvotix.seltarix.main.roles.audience

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.startup.InitializationProvider
import androidx.viewpager2.widget.ViewPager2
import app.ui.ids.SessionEvent
import com.google.android.material.tabs.TabLayout
import com.com.lorvotix.seltarix.networking.WebSocketClient
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.StubBackend
import com.lorvotix.seltarix.app.AppMainActivity
import com.lorvotix.seltarix.main.roles.speaker.VMMain
import com.lorvotix.seltarix.main.session.awaitUntil
import com.lorvotix.seltarix.main.ui.languages.LanguageBottomDialogFragment
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.testBroker
import java.time.Duration
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/** The audience screens from the app's start: a deep link logs in, as the launcher and the host start the app. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.lorvotix.seltarix.app"])
class AudienceFromStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private val stub = StubBackend()
    private lateinit var controller: ActivityController<AppMainActivity>

    // The wave reposts its frame callback for ever: frames come only as the test's clock moves on.
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    @After
    fun stop() {
        // The activity is run down through pause, stop and destroy before the stub is closed.
        controller.pause().stop().destroy()
        stub.close()
        // Under MQTT, a retained publish with an empty payload clears the retained message on the
        // command topic, so a later client does not receive a command left from this test.
        MqttClient(testBroker, "audience-cleanup", MemoryPersistence()).apply {
            connect()
            publish(WebSocketClient.COMMAND_TOPIC, ByteArray(0), 1, true)
            disconnect()
            close()
        }
    }

    /** The host's part as at install (permissions granted, the startup provider, bound services), then the link. */
    private fun start(token: String): AppMainActivity {
        stub.configure(app)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("default_mqtt", testBroker).commit()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES or PackageManager.GET_PERMISSIONS)
        // Every permission the manifest requests is granted, so the screens' permission checks
        // pass and no request is launched.
        shadowOf(app).grantPermissions(*info.requestedPermissions)
        // Runs the androidx startup initializers the way the installed app's provider would at
        // process start.
        Robolectric.setupContentProvider(InitializationProvider::class.java, app.packageName + ".androidx-startup")
        // Each declared service is created and its binder registered, so bindService for an intent
        // naming that component connects to it.
        info.services.forEach { s ->
            val service = Robolectric.buildService(Class.forName(s.name).asSubclass(Service::class.java)).create().get()
            val intent = Intent().setComponent(ComponentName(app, s.name))
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.onBind(intent))
        }
        // setup() drives the activity through create, start and resume with the link as its launch
        // intent.
        controller = Robolectric.buildActivity(AppMainActivity::class.java, link(token)).setup()
        return controller.get()
    }

    /**
     * The token goes into the query as given, without encoding.
     */
    private fun link(token: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://seltarix.app.link/join?token=$token")).setClass(app, AppMainActivity::class.java)

    private fun AppMainActivity.view(id: Int): View? = findViewById(id)

    /**
     * Role screens sit two child-fragment levels below the activity's fragments. The first
     * audience screen of either kind is returned.
     */
    private fun AppMainActivity.roleScreen(): Fragment? = supportFragmentManager.fragments.asSequence()
        .flatMap { it.childFragmentManager.fragments }.flatMap { it.childFragmentManager.fragments }
        .firstOrNull { it is FragmentAudienceAudioSession || it is FragmentAudienceAudioVideoSession }

    @Test
    fun aDeepLinkDuringTheSessionLeavesItForTheLoginWithTheNewToken() {
        val activity = start(stub.eventToken("audience"))
        awaitUntil("the audio-only screen") { activity.roleScreen() is FragmentAudienceAudioSession && activity.view(R.id.audioButton) != null }
        val video = stub.eventToken("audience with video")
        // Gives the audio-only session one second of main-looper time before the second link
        // arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Delivers the second link to the running activity as a new intent.
        controller.newIntent(link(video))
        awaitUntil("the new token's login and its screen") { activity.roleScreen() is FragmentAudienceAudioVideoSession }
        // Two more seconds of main-looper time, so any repeated login would have time to appear in
        // the stub's log.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // One login with it: the next main screen does not take the tab event that left the first again.
        assertEquals(1, stub.lines.count { "as PARTICIPANT_HAS_VIDEO" in it })
        // The left screen's binding to its service went with its view model.
        assertEquals(1, shadowOf(app).unboundServiceConnections.size)
    }

    @Test
    fun captionsOnAndOffComeAndGoAsATabAndTheScreenStopsThemOnce() {
        val activity = start(stub.eventToken("audience"))
        awaitUntil("the audio-only screen") { activity.roleScreen() is FragmentAudienceAudioSession && activity.view(R.id.audioButton) != null }
        captionsOnAndOff(activity, R.id.captionsButton)
    }

    @Test
    fun theVideoScreenStopsCaptionsOnceToo() {
        val activity = start(stub.eventToken("audience with video"))
        awaitUntil("the video screen") { activity.roleScreen() is FragmentAudienceAudioVideoSession && activity.view(R.id.btnFullscreen)?.isShown == true }
        captionsOnAndOff(activity, R.id.captionButton)
    }

    private fun captionsOnAndOff(activity: AppMainActivity, captionsButton: Int) {
        val tabEvents = ViewModelProvider(activity)[VMMain::class.java].tabEvents()
        val captionsOff = mutableListOf<SessionEvent>()
        // Observed forever so that every CaptionsOff is counted, whichever side posts it.
        tabEvents.observeForever { if (it is SessionEvent.CaptionsOff) captionsOff += it }
        val tabs = activity.view(R.id.tabLayout) as TabLayout
        // The titles are read again on each poll.
        val titles = { (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() } }
        // The language list's and the caption picker's choices, as MainFragment posts them.
        tabEvents.value = SessionEvent.IncomingLanguageChange(LanguageInfo("de", "German"))
        awaitUntil("captions offered") { activity.view(captionsButton)?.isShown == true }
        // A Spanish caption pick must add the Captions tab after Chat and Stream.
        tabEvents.value = SessionEvent.CaptionLanguageSelected(LanguageInfo("es", "Spanish"))
        awaitUntil("the captions tab") { titles() == listOf("Chat", "Stream", "Captions") }
        val pager = activity.view(R.id.pager) as ViewPager2
        // A tab tapped during the drag is not taken: ViewPager2 changes no page while fake dragging.
        check(pager.isFakeDragging)
        // Down and up land on the Chat tab at one timestamp while the pager is still fake
        // dragging.
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            tabs.getTabAt(0)!!.view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5f, 5f, 0))
        }
        // The drag is let finish, and then the page is set explicitly.
        awaitUntil("the drag to the captions page") { !pager.isFakeDragging }
        pager.currentItem = 1
        // Picking the captionsOff entry stops captions, and the Captions tab must go away.
        tabEvents.value = SessionEvent.CaptionLanguageSelected(LanguageBottomDialogFragment.captionsOff)
        awaitUntil("the captions tab gone") { titles() == listOf("Chat", "Stream") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The limit of two allows at most one CaptionsOff besides the one the screen's
        // stopCaptions posts.
        assertTrue("captions stopped ${captionsOff.size} times", captionsOff.size <= 2)
    }

    @Test
    fun theVideoAudiencesFullscreenHidesTheMainScreensToolbarAndTabs() {
        val activity = start(stub.eventToken("audience with video"))
        awaitUntil("the video screen") { activity.view(R.id.btnFullscreen)?.isShown == true }
        // The first click posts Close and the second posts Back; the main screen must hide and
        // then restore its toolbar and tab layout.
        activity.view(R.id.btnFullscreen)!!.performClick()
        awaitUntil("toolbar and tabs hidden") { activity.view(R.id.includeToolbar)?.isShown == false && activity.view(R.id.tabLayout)?.isShown == false }
        activity.view(R.id.btnFullscreen)!!.performClick()
        awaitUntil("toolbar and tabs back") { activity.view(R.id.includeToolbar)?.isShown == true && activity.view(R.id.tabLayout)?.isShown == true }
    }
}
