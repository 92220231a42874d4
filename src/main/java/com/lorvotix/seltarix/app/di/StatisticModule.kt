/*
 * Builds the statistics stack in three steps: a config assembled from environment settings and
 * stored session data, a CoroutineStatTracker built from that config, and a StatisticReporter
 * wrapping that tracker. The config has to be created first, and sessionId and authToken must
 * already be stored, because the !! operators throw NullPointerException when either is null.
 */
package com.lorvotix.seltarix.app.di

import android.content.Context
import app.ui.ids.DebugLogger as ClientAccessor
import app.ui.ids.EnvironmentSettings
import app.ui.ids.StatTracker as PlaybackControl
import app.ui.ids.PlayerSettings
import app.ui.ids.StatisticReporter
import app.ui.ids.StatTracker as StatisticTracker
import app.ui.ids.StatisticTrackerConfig
import com.lorvotix.seltarix.statistics.CoroutineStatTracker

object StatisticModule {

    fun provideStatisticTrackerConfig(
        envConfig: EnvironmentSettings,
        sessionDataStorage: PlayerSettings,
        clientAccessor: ClientAccessor
    ): StatisticTrackerConfig {
        // Phone-clock use and event-statistic disabling are fixed to false here. The OkHttp setup
        // is passed as a bound method reference on clientAccessor rather than called at this
        // point.
        return StatisticTrackerConfig(
            sessionId = sessionDataStorage.sessionId!!,
            sessionToken = sessionDataStorage.sessionToken,
            authToken = sessionDataStorage.authToken!!,
            userId = sessionDataStorage.userId,
            statUrl = envConfig.statUrl,
            statHost = envConfig.statHost,
            statPath = envConfig.statPath,
            usePhoneClock = false,
            disableEventStatistic = false,
            setupOkHttpClient = clientAccessor::setupOkHttp
        )
    }

    fun provideStatisticTracker(
        context: Context,
        config: StatisticTrackerConfig
    ): StatisticTracker {
        return CoroutineStatTracker(context, config, true)
    }

    fun provideStatisticReporter(statSpy: StatisticTracker): PlaybackControl {
        // The given tracker is wrapped, and the result is returned under the PlaybackControl
        // alias.
        return StatisticReporter(statSpy)
    }
}
