package common

/**
 * Whether the app sends analytics, and how it writes a flag value.
 */
object AnalyticsConfig {
    const val isEnabled: Boolean = true

    fun toFlagString(value: Boolean): String = value.toString()
}
