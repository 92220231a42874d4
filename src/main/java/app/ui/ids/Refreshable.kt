/*
 * Lets a host ask a screen to reload without knowing its type.
 */
package app.ui.ids

/** A screen that reloads what it shows when asked. */
interface Refreshable {
    fun refresh()
}
