package com.lorvotix.seltarix.statistics

import org.robolectric.RuntimeEnvironment
import app.ui.ids.StatisticTrackerConfig
import com.lorvotix.seltarix.StubBackend
import com.lorvotix.seltarix.app.di.StatisticModule
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StatTrackerTest {

    @Test
    fun usageStartsWithTheFirstStreamIsPingedAndClosesWithTheLast() = StubBackend().use { stub ->
        val config = StatisticTrackerConfig(
            sessionId = "101", sessionToken = null, authToken = stub.eventToken("audience"), userId = "user-7",
            statUrl = "${stub.url}stat/api/v2/", statHost = "127.0.0.1", statPath = "/stat/api/v2/",
            usePhoneClock = false, disableEventStatistic = false, setupOkHttpClient = {}, pingIntervalMillis = 300,
        )
        val tracker = StatisticModule.provideStatisticTracker(RuntimeEnvironment.getApplication(), config)
        tracker.start()
        tracker.track(1)
        tracker.track(2)
        stub.waitFor("started: session 101, uid user-7")
        Thread.sleep(1_000)
        tracker.unTrack(1)
        tracker.unTrack(2)
        val closed = stub.waitFor(" closed after ")
        assertTrue(closed, Regex("[1-9]\\d* pings").containsMatchIn(closed))
        assertTrue(stub.lines.count { "session usage" in it && "started" in it } == 1)
    }
}
