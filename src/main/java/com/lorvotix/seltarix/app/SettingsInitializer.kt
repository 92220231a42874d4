/*
 * Runs at app startup through androidx.startup. It computes whether the dark theme should follow
 * the system. A coroutine writes theme defaults to the default shared preferences once. The theme
 * manager is then set to Dark with system following off.
 */
package com.lorvotix.seltarix.app

import android.content.Context
import androidx.preference.PreferenceManager
import androidx.startup.Initializer
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.core.themes.SeltarixThemeManager
import common.ThemeDefaultsWriter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * This class is responsible for writing default values to shared preferences file.
 */
class SettingsInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        applyDefaults(context)
    }

    /**
     * No dependencies, so this initializer runs without waiting for others.
     */
    override fun dependencies() = emptyList<Class<Initializer<*>>>()

    @Suppress("MagicNumber")
    private fun applyDefaults(context: Context) {

        val allowFollowSystem =
            context.resources.getBoolean(R.bool.pref_theme_switching_available)
        val isDarkMode = context.resources.configuration.uiMode and 0x30 != 0
        val followSystemDark = allowFollowSystem && isDarkMode

        // The write runs later on the main thread, after create returns.
        MainScope().launch {
            val sp = PreferenceManager.getDefaultSharedPreferences(context)
            // The flag limits the default write to installs where it is not yet set.
            if (!sp.getBoolean("_has_set_default_values", false)) {
                val writer = ThemeDefaultsWriter(followSystemDark)
                writer.writeDefaults(sp)
            }
        }
        // This runs synchronously on every startup, before the coroutine above gets a chance to
        // run.
        val mgrTheme = SeltarixThemeManager
        mgrTheme.setTheme(SeltarixThemeManager.AppTheme.Dark)
        mgrTheme.setFollowSystem(false)
    }
}
