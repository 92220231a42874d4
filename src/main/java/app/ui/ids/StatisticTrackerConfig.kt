/*
 * Holds the tracker's settings and exposes them through accessor methods, converting a value where
 * the tracker needs another form.
 */
package app.ui.ids

import okhttp3.OkHttpClient

/**
 * What the usage statistics tracker reports and where: the session, the user's tokens and the
 * statistics server. Pinning is on when pins for the server's host are given.
 */
class StatisticTrackerConfig(
    val sessionId: String,
    val sessionToken: String?,
    val authToken: String,
    val userId: String?,
    val statUrl: String,
    val statHost: String,
    val statPath: String,
    val usePhoneClock: Boolean,
    val disableEventStatistic: Boolean,
    val setupOkHttpClient: (OkHttpClient.Builder) -> Unit,
    val pins: List<String> = emptyList(),
    val pingIntervalMillis: Long = 30_000,
) {
    /**
     * sessionId has to be a decimal integer string: "42" gives 42, while a non-numeric id throws
     * NumberFormatException on every call.
     */
    fun sessionId(): Int = sessionId.toInt()

    /**
     * A missing userId reads as an empty string instead of null.
     */
    fun userId(): String = userId.orEmpty()

    fun token(): String = authToken

    fun baseUrl(): String = statUrl

    /**
     * Pinning depends only on whether pins were given; statHost is used only as the pinned host.
     */
    fun isPinningEnabled(): Boolean = pins.isNotEmpty()

    fun pinnedHost(): String = statHost

    fun pinnedKeys(): List<String> = pins
}
