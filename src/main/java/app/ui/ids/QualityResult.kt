/*
 * Holds one test's packet counters and bitrate, and derives the packet loss ratio from them.
 */
package app.ui.ids

/**
 * The audio quality a test session measured: packets sent and lost, and the bitrate sent.
 */
data class QualityResult(val packetsSent: Long, val packetsLost: Long, val bitrateKbps: Long) {
    /**
     * Lost packets over all packets: 990 sent and 10 lost give 0.01; no packets at all give 0.0.
     */
    val packetLoss: Double
        get() = if (packetsSent + packetsLost == 0L) 0.0 else packetsLost.toDouble() / (packetsSent + packetsLost)
}
