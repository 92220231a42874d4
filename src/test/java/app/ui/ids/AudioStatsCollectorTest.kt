/*
 * Checks that the result of AudioStatsCollector depends only on the first and last samples added.
 */
package app.ui.ids

import com.opentok.android.PublisherKit.PublisherAudioStats
import org.junit.Assert.assertEquals
import org.junit.Test

class AudioStatsCollectorTest {

    private fun stats(sent: Long, lost: Long, bytes: Long, time: Double) = PublisherAudioStats().apply {
        audioPacketsSent = sent; audioPacketsLost = lost; audioBytesSent = bytes; timeStamp = time
    }

    @Test
    fun resultIsTheGrowthBetweenFirstAndLastSample() {
        val collector = AudioStatsCollector()
        // With no samples, every field is 0.
        assertEquals(QualityResult(0, 0, 0), collector.result())
        collector.add(stats(100, 1, 10_000, 1_000.0))
        collector.add(stats(150, 2, 20_000, 1_500.0))
        collector.add(stats(290, 11, 30_000, 2_000.0))
        val result = collector.result()
        // 190 is 290 − 100 packets sent and 10 is 11 − 1 packets lost. packetLoss 0.05 is 10 lost
        // out of 200, which is sent plus lost.
        assertEquals(QualityResult(190, 10, 160), result)
        assertEquals(0.05, result.packetLoss, 1e-9)
    }
}
