package common

/**
 * Whether the app sends analytics, and how it writes a flag value.
 */
object AnalyticsConfig {
    const val isEnabled: Boolean = false

    fun toFlagString(value: Boolean): String = value.toString()
}
