/*
 * Tests the settings widget's switches against real SharedPreferences under Robolectric. PrefsApp
 * stands in for the application graph: the widget reaches its preferences through a
 * PreferencesEntryPoint taken from the application, and PrefsApp answers with the app's "settings"
 * file. The first test inflates the widget with a settings_config attribute and checks which
 * switches it builds and their defaults. It then flips two switches and checks both the stored
 * values and the callbacks. The second test rebuilds the rows with refreshSettings after the music
 * flag is turned off.
 */
package com.lorvotix.seltarix.main.ui.settings

import android.app.Application
import android.content.SharedPreferences
import android.os.Looper
import android.view.ContextThemeWrapper
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ids.DrawableIds
import app.ui.ids.SharedPreferencesProvider
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.main.refreshSettings
import common.PreferencesEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An application whose graph hands out the preferences, as the app's does. */
class PrefsApp : Application(), GeneratedComponentManager<Any> {
    /**
     * Also implements GeneratedComponent, so Hilt's entry-point lookup can cast the object
     * returned below to PreferencesEntryPoint.
     */
    private val component = object : PreferencesEntryPoint, GeneratedComponent {
        override fun prefs() = object : SharedPreferencesProvider {
            // A getter, so each read opens the file named settings in private mode (0) again.
            override val sharedPreferences: SharedPreferences get() = getSharedPreferences("settings", 0)
        }
    }

    /**
     * Hilt's entry-point lookup on the application reads this object through
     * GeneratedComponentManager.
     */
    override fun generatedComponent(): Any = component
}

@RunWith(RobolectricTestRunner::class)
@Config(application = PrefsApp::class)
class WidgetSettingsTest {

    @Test
    fun switchesPersistTheirPreferencesAndReportTheChange() {
        val app = RuntimeEnvironment.getApplication()
        // settings_config is given 14; the switches checked below are what that value is expected
        // to build.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.settings_config, "14").build()
        val widget = WidgetSettings(ContextThemeWrapper(app, R.style.AppTheme), attrs)
        val changes = mutableListOf<String>()
        // Callbacks are set before init, so the changes made later reach them.
        widget.onLoudspeakerChanged = { changes += "loudspeaker $it" }
        widget.onPlayMusicChanged = { changes += "music $it" }
        widget.init()
        // Lets any work posted during init run before the rows are read.
        shadowOf(Looper.getMainLooper()).idle()

        val list = widget.findViewById<RevealLinearLayout>(R.id.contentList)
        val switches = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<SwitchCompat>()
        assertEquals(listOf("Loudspeaker", "Background music", "Auto volume"), switches.map { it.text.toString() })
        // Defaults: loudspeaker off, background music on, auto volume off.
        assertEquals(listOf(false, true, false), switches.map { it.isChecked })

        switches[0].isChecked = true
        switches[1].isChecked = false
        val prefs = app.getSharedPreferences("settings", 0)
        // Each fallback is the opposite of the expected value, so a missing key fails the check.
        assertEquals(true, prefs.getBoolean("use_loudspeaker", false))
        assertEquals(false, prefs.getBoolean("bg_music", true))
        // Each change is reported once, in the order the switches were flipped.
        assertEquals(listOf("loudspeaker true", "music false"), changes)
        // DrawableIds must expose the same resource id as R for this drawable.
        assertEquals(R.drawable.bg_list_divider, DrawableIds.bg_list_divider)
    }

    @Test
    fun reopeningBuildsTheRowsAgainFromTheStoredValuesAndTheMusicFlag() {
        val app = RuntimeEnvironment.getApplication()
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.settings_config, "14").build()
        val context = ContextThemeWrapper(app, R.style.AppTheme)
        // It sits in a ConstraintLayout, as on the main screen.
        val widget = WidgetSettings(context, attrs).also { ConstraintLayout(context).addView(it) }
        // Here the rows are built by the refreshSettings extension instead of init.
        widget.refreshSettings()
        shadowOf(Looper.getMainLooper()).idle()
        val list = widget.findViewById<RevealLinearLayout>(R.id.contentList)
        fun switches() = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<SwitchCompat>()
        // Turns the loudspeaker on before the rebuild; the final check expects it still on after
        // the rows are built again from stored values.
        switches()[0].isChecked = true

        // With the flag false the rebuild leaves out the background music row.
        widget.availableBgMusic = false
        widget.refreshSettings()
        shadowOf(Looper.getMainLooper()).idle()
        // switches() is called again because the rows are rebuilt.
        assertEquals(listOf("Loudspeaker" to true, "Auto volume" to false), switches().map { it.text.toString() to it.isChecked })
    }
}
