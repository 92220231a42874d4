/*
 * Keeps only the earliest and the latest sample and reports their differences; nothing resets it,
 * so it measures from the first add onward.
 */
package app.ui.ids

import com.opentok.android.PublisherKit.PublisherAudioStats

/**
 * Collects a publisher's audio stats. The counters in the stats grow over the publishing, so the
 * result is taken from the first and the last sample; with fewer than two there is nothing measured.
 */
class AudioStatsCollector {
    private var first: PublisherAudioStats? = null
    private var last: PublisherAudioStats? = null

    fun add(stats: PublisherAudioStats) {
        // Only the first sample becomes the baseline; every later sample just replaces last.
        if (first == null) first = stats
        last = stats
    }

    fun result(): QualityResult {
        val from = first
        val to = last
        // Equal or backward timestamps would divide by zero or give a negative rate, so they also
        // count as nothing measured.
        if (from == null || to == null || to.timeStamp <= from.timeStamp) return QualityResult(0, 0, 0)
        // Example: 100000 bytes sent over 10000 ms is 800000 bits, and 800000 / 10000 gives 80
        // kbit/s.
        val bits = (to.audioBytesSent - from.audioBytesSent) * 8
        return QualityResult(
            packetsSent = to.audioPacketsSent - from.audioPacketsSent,
            packetsLost = to.audioPacketsLost - from.audioPacketsLost,
            // timeStamp is in milliseconds, so bits per millisecond are kbit/s
            bitrateKbps = (bits / (to.timeStamp - from.timeStamp)).toLong()
        )
    }
}
