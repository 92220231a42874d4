/*
 * Both default getters return the property, so an implementer only supplies sharedPreferences.
 */
package app.ui.ids

import android.content.SharedPreferences

/**
 * Hands out the app's SharedPreferences.
 */
interface SharedPreferencesProvider {
    val sharedPreferences: SharedPreferences

    fun get(): SharedPreferences = sharedPreferences

    fun getPreferences(): SharedPreferences = sharedPreferences
}
