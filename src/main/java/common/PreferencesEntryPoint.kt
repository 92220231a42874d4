/*
 * Lets code outside injection fetch the preferences provider from the application's components.
 */
package common

import app.ui.ids.SharedPreferencesProvider

/** Hands the app's preferences to code outside the dependency graph. */
interface PreferencesEntryPoint {
    fun prefs(): SharedPreferencesProvider
}
