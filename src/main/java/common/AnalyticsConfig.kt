/*
 * A process-wide flag that is off until set; flag values are written as "true" or "false".
 */
package common

/**
 * Whether the app sends analytics (the app switches it on at start), and how it writes a flag value.
 */
object AnalyticsConfig {
    var isEnabled: Boolean = false

    fun toFlagString(value: Boolean): String = value.toString()
}
