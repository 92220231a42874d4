/*
 * Holds the chosen theme and a follow-system flag in one process-wide object; both setters
 * recompute AppCompat's default night mode, where followSystem wins over a chosen Dark, and only
 * setTheme notifies listeners.
 */
package com.lorvotix.seltarix.core.themes

import androidx.appcompat.app.AppCompatDelegate

/**
 * The app's light or dark theme: applies it through AppCompat's night mode and tells the views
 * that follow it.
 */
object SeltarixThemeManager {

    enum class AppTheme {
        Light,
        Dark;

        fun isDark(): Boolean = this == Dark
    }

    val themeManager: SeltarixThemeManager get() = this

    private var theme: AppTheme? = null
    private var followSystem = false
    private val listeners = mutableListOf<(AppTheme) -> Unit>()

    fun isThemeApplied(): Boolean = theme != null

    /**
     * Before the first setTheme this reports Light, while isThemeApplied is still false.
     */
    fun currentTheme(): AppTheme = theme ?: AppTheme.Light

    fun setTheme(newTheme: AppTheme) {
        theme = newTheme
        applyNightMode()
        // Iterating a copy lets a listener add or remove listeners during the call without a
        // ConcurrentModificationException.
        listeners.toList().forEach { it(newTheme) }
    }

    fun setFollowSystem(follow: Boolean) {
        followSystem = follow
        applyNightMode()
    }

    fun addListener(listener: (AppTheme) -> Unit) {
        // Duplicates are kept: a lambda added twice is called twice, and remove drops one entry at
        // a time.
        listeners.add(listener)
    }

    fun removeListener(listener: (AppTheme) -> Unit) {
        listeners.remove(listener)
    }

    fun addThemeListener(listener: (AppTheme) -> Unit) = addListener(listener)

    fun removeThemeListener(listener: (AppTheme) -> Unit) = removeListener(listener)

    private fun applyNightMode() {
        AppCompatDelegate.setDefaultNightMode(
            when {
                followSystem -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                currentTheme().isDark() -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_NO
            }
        )
    }
}
