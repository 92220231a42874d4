/*
 * Starts the app the way the launcher does and checks what that start produces. Each test points
 * the app at a StubBackend and builds AppMainActivity through Robolectric with a main or deep-link
 * intent. It then waits with awaitUntil for screen, preference, log or request effects, and the
 * stub is closed after every test. The first test also creates androidx.startup's provider itself
 * so its initializers run. The deep-link test checks that the link's token reaches the backend's
 * check while no login happens yet.
 */
package com.lorvotix.seltarix.app

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import androidx.startup.InitializationProvider
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.StubBackend
import com.lorvotix.seltarix.authorization.ui.FragmentEnterToken
import com.lorvotix.seltarix.main.session.awaitUntil
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The app as the launcher starts it: its Application, androidx.startup, the main activity and its graph. */
// Its own sandbox, a process of its own: the theme the start sets recreates every AppCompat activity
// that earlier tests left in AppCompat's statics.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.lorvotix.seltarix.app"])
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit creates a new instance for every test, so each test gets its own backend, which stop
     * closes.
     */
    private val stub = StubBackend()

    @After
    fun stop() = stub.close()

    /**
     * The app is configured for the stub before the activity is built, so nothing the start does
     * runs ahead of it.
     */
    private fun start(link: String? = null): AppMainActivity {
        stub.configure(app)
        val intent = Intent(Intent.ACTION_MAIN).setClass(app, AppMainActivity::class.java)
        // A link turns the launcher intent into a VIEW intent carrying the URL as its data, as a
        // tapped link would arrive.
        if (link != null) intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link))
        // setup() takes the activity through create, start, post-create and resume and makes it
        // visible.
        return Robolectric.buildActivity(AppMainActivity::class.java, intent).setup().get()
    }

    /**
     * The current screen is the nav host's primary navigation fragment; it is null until the graph
     * has navigated.
     */
    private fun AppMainActivity.screen(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    @Test
    fun startsOnTheTokenScreenWithDefaultsWrittenAndTheUpdateCheckOffTheStore() {
        // androidx.startup's provider, as the host creates it (its initializers run once per process).
        Robolectric.setupContentProvider(InitializationProvider::class.java, app.packageName + ".androidx-startup")
        val activity = start()
        // Both the fragment and its token field must be present, since the fragment can exist
        // before its view is inflated.
        awaitUntil("the token screen") { activity.screen() is FragmentEnterToken && activity.findViewById<android.view.View>(R.id.etEnterToken) != null }
        // This key is the flag PreferenceManager.setDefaultValues writes once the defaults have
        // been applied.
        awaitUntil("the settings' defaults") { PreferenceManager.getDefaultSharedPreferences(app).getBoolean("_has_set_default_values", false) }
        // The update check is only observable through its log line, written when the install is
        // not from the store.
        awaitUntil("the update check") { ShadowLog.getLogs().any { "not from playstore" in it.msg } }
    }

    @Test
    fun aDeepLinkHandsItsTokenToTheLogin() {
        val token = stub.eventToken("audience with name entry")
        val activity = start("https://seltarix.app.link/join?token=$token")
        // The token is checked with the backend, which asks this entry for a name.
        awaitUntil("the token's check") { stub.lines.any { "/api/events/check/anytoken/$token" in it } }
        // The name dialog appears as a child fragment of the token screen.
        awaitUntil("the name dialog") { activity.screen() is FragmentEnterToken && (activity.screen() as FragmentEnterToken).childFragmentManager.fragments.isNotEmpty() }
        // No login request yet, because the login waits for the name.
        assertTrue(stub.lines.none { "login:" in it })
    }
}
