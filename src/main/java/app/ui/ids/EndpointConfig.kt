/*
 * A backend's endpoints are described by an interface with a data-class holder; EndpointProvider
 * supplies a default set, a reserve set and a switch between them.
 */
package app.ui.ids

/**
 * The addresses of one backend: REST API, statistics, web base, MQTT broker, and the certificate
 * pin that the statistics client may check.
 */
interface EndpointConfig {
    val pinPattern: String
    val sha256Fingerprint: String
    val interServiceApiUrl: String
    val statServiceApiUrl: String
    val url: String
    val mqtt: String
}

/**
 * A data class, so two configs holding the same six strings are equal.
 */
data class EndpointConfigData(
    override val pinPattern: String,
    override val sha256Fingerprint: String,
    override val interServiceApiUrl: String,
    override val statServiceApiUrl: String,
    override val url: String,
    override val mqtt: String,
) : EndpointConfig

interface EndpointProvider {
    fun getDefaultConfig(): EndpointConfig
    fun getReserveConfig(): EndpointConfig
    /**
     * EnvironmentSettings.setCustom calls this, while its current() reads the choice back from the
     * is_reserve preference.
     */
    fun setReserve(reserve: Boolean)
}
