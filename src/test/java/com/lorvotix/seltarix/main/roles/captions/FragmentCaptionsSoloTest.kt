/*
 * Starts the app from a join deep link for the stub backend's sponsored captions-only event and
 * checks the screen it reaches. Every service in the manifest is created and its binder registered
 * first, so the app's binds succeed under Robolectric. The test waits for the navigation host's
 * current fragment to be the captions-only screen with its view created, and checks that the
 * sponsor logo is visible. Clicking the logo opens the link dialog, and the caption language sheet
 * is opened on top of it. After the activity is recreated, both dialogs must be found again under
 * their tags.
 */
package com.lorvotix.seltarix.main.roles.captions

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.StubBackend
import com.lorvotix.seltarix.app.AppMainActivity
import com.lorvotix.seltarix.main.roles.captions.view.CaptionBottomDialogFragment
import com.lorvotix.seltarix.main.session.awaitUntil
import common.LinkDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The captions-only screen from the app's start, for the stub's event with sponsor banners. */
// A sandbox of its own, as AppStartTest has, for the theme the start sets.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.lorvotix.seltarix.app"])
class FragmentCaptionsSoloTest {

    @Test
    fun theSponsorsLogoOpensItsLinkAndTheDialogsOutliveARotation() {
        // use closes the stub when the block ends, even if an assertion fails.
        StubBackend().use { stub ->
            val app = RuntimeEnvironment.getApplication()
            stub.configure(app)
            // The host's part, as StartApp does it: each manifest service, whose binder bindService hands back.
            for (s in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services.orEmpty()) {
                val intent = Intent().setComponent(ComponentName(app, s.name))
                // asSubclass throws if a manifest entry does not extend Service; create runs the
                // service's onCreate before its binder is taken.
                val service = Robolectric.buildService(Class.forName(s.name).asSubclass(Service::class.java)).create().get()
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.onBind(intent))
            }
            val link = "https://seltarix.app.link/join?token=" + stub.eventToken("sponsored captions only")
            val controller = Robolectric.buildActivity(AppMainActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, AppMainActivity::class.java)).setup()
            val activity = controller.get()
            // controller.get() is called on every poll because recreate swaps in a new activity;
            // the primary navigation fragment is the current destination.
            val screen = { (controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment }
            awaitUntil("the captions-only screen") { screen() is FragmentCaptionsSolo && screen()!!.view != null }
            val logo = activity.findViewById<View>(R.id.sponsorLogo)
            assertEquals(View.VISIBLE, logo.visibility)

            logo.performClick()
            // The link dialog is looked up under the tag MainFragment in the screen's parent
            // fragment manager.
            awaitUntil("the link dialog") { screen()!!.parentFragmentManager.findFragmentByTag("MainFragment") is LinkDialogFragment }

            // With the language sheet open too, a rotation brings both back.
            activity.findViewById<View>(R.id.tvCaptionLanguage).performClick()
            awaitUntil("the language sheet") { screen()!!.parentFragmentManager.findFragmentByTag("ModalBottomSheet") is CaptionBottomDialogFragment }
            // Recreating destroys the activity and builds a new one, so the dialogs must come back
            // through the fragment manager's saved state.
            controller.recreate()
            awaitUntil("both after the rotation") {
                val dialogs = screen()!!.parentFragmentManager
                dialogs.findFragmentByTag("MainFragment") is LinkDialogFragment && dialogs.findFragmentByTag("ModalBottomSheet") is CaptionBottomDialogFragment
            }
        }
    }
}
