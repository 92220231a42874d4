/*
 * Checks that the analytics wrapper's role and event calls reach Firebase Analytics, by reading
 * the library's own verbose log lines under the "FA" tag through Robolectric's ShadowLog. The test
 * first plays the host's part by granting permissions and binding a measurement service. It then
 * initializes Firebase and switches analytics on. Finally it makes the two calls and polls the log
 * until both expected lines appear.
 */
package com.lorvotix.seltarix.analytics

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.util.Log
import com.google.android.gms.measurement.AppMeasurementService
import com.google.firebase.FirebaseApp
import common.AnalyticsConfig
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
// Its own sandbox: Firebase keeps its instances in statics, which an earlier test may have set up.
@Config(application = android.app.Application::class, instrumentedPackages = ["com.lorvotix.seltarix.analytics"])
class AnalyticsTest {

    @Test
    fun roleAndEventsReachFirebaseAnalytics() {
        // Without verbose logging for the "FA" tag, the library's messages are not recorded and
        // the assertions below can never pass.
        ShadowLog.setLoggable("FA", Log.VERBOSE)
        val app = RuntimeEnvironment.getApplication()
        // The host's part: install-time permissions and the measurement service the library binds
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE")
        val service = Robolectric.buildService(AppMeasurementService::class.java).create().get()
        val component = ComponentName(app, AppMeasurementService::class.java)
        // Binding to this component returns the real service's binder, so the library talks to the
        // measurement service in the same process.
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(Intent("com.google.android.gms.measurement.START").setComponent(component)))
        // What the app's start does
        FirebaseApp.initializeApp(app)
        AnalyticsConfig.isEnabled = true

        Analytics.trackRole("SPEAKER")
        Analytics.trackEvent(TrackEvents.MIC_BUTTON_CLICK)

        // Both are substring matches. The second pattern ends in a comma, so an event whose name
        // only starts with the same value does not count.
        val wanted = listOf("Setting user property: user_role, SPEAKER", "name=" + TrackEvents.MIC_BUTTON_CLICK.value + ",")
        val logged = { ShadowLog.getLogsForTag("FA").map { it.msg } }
        // Up to 100 rounds of idling the main looper and sleeping 50 ms, about 5 s in all, because
        // the library logs from its own threads. Once both lines are present, the remaining rounds
        // do nothing.
        repeat(100) {
            if (!wanted.all { w -> logged().any { w in it } }) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }
        // On failure the message is the whole FA log, to show what was logged instead.
        wanted.forEach { w -> assertTrue(logged().joinToString("\n"), logged().any { w in it }) }
    }
}
