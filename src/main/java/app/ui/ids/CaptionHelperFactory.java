/*
 * Java-callable static wrapper that passes its three dependencies to StatisticModule's provider
 * and returns that config unchanged.
 */
package app.ui.ids;

import com.lorvotix.seltarix.app.di.StatisticModule;

/** The graph's factory of the statistics tracker's config. */
public final class CaptionHelperFactory {
    public static StatisticTrackerConfig create(EnvironmentSettings config, PlayerSettings store, DebugLogger debugLogger) {
        return StatisticModule.INSTANCE.provideStatisticTrackerConfig(config, store, debugLogger);
    }
}
