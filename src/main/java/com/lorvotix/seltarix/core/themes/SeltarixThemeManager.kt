package com.lorvotix.seltarix.core.themes

/**
 * The app's current theme, and the listeners of the themable views that follow it.
 */
object SeltarixThemeManager {
    enum class AppTheme {
        Light,
        Dark;

        fun isDark(): Boolean = this == Dark
    }

    val themeManager: SeltarixThemeManager get() = this

    private val listeners = mutableListOf<(AppTheme) -> Unit>()
    private var theme: AppTheme = AppTheme.Light
    private var applied = false

    fun currentTheme(): AppTheme = theme

    fun isThemeApplied(): Boolean = applied

    fun applyTheme(newTheme: AppTheme) {
        theme = newTheme
        applied = true
        listeners.toList().forEach { it(newTheme) }
    }

    fun addListener(listener: (AppTheme) -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: (AppTheme) -> Unit) {
        listeners.remove(listener)
    }

    fun addThemeListener(listener: (AppTheme) -> Unit) = addListener(listener)

    fun removeThemeListener(listener: (AppTheme) -> Unit) = removeListener(listener)
}
