package com.lorvotix.seltarix.datastore.di

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.ui.ids.SharedPreferencesProvider

/**
 * SharedPreferencesProvider backed by SharedPreferences that are created on first access to sharedPreferences,
 * not at construction.
 */
class SeltarixPrefsImpl(context: Context) : SharedPreferencesProvider {

    private val prefs: Lazy<SharedPreferences> = lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    override val sharedPreferences: SharedPreferences
        get() = prefs.value
}
