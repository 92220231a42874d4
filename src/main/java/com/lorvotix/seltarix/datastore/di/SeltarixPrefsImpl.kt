package com.lorvotix.seltarix.datastore.di

import android.content.Context
import android.content.SharedPreferences
import app.PrefsFactory
import app.PrefsProvider

/**
 * PrefsProvider backed by SharedPreferences that are created on first access to sharedPreferences,
 * not at construction.
 */
class SeltarixPrefsImpl(context: Context) : PrefsProvider {

    private val prefs: Lazy<SharedPreferences> = lazy {
        PrefsFactory.create(context)
    }

    override val sharedPreferences: SharedPreferences
        get() = prefs.value
}
