/*
 * Wraps a given statistics tracker through the statistics module's reporter provider and returns
 * the result as a StatTracker.
 */
package app.ui.ids;

import com.lorvotix.seltarix.app.di.StatisticModule;

/** The graph's factory of the statistics reporter a role service's connection manager gets. */
public final class PlaybackControlFactory {
    public static StatTracker create(StatTracker tracker) {
        return StatisticModule.INSTANCE.provideStatisticReporter(tracker);
    }
}
