/*
 * Builds the statistics tracker by handing the context and the tracker config straight to the
 * statistics module's provider; the factory keeps no state of its own.
 */
package app.ui.ids;

import android.content.Context;

import com.lorvotix.seltarix.app.di.StatisticModule;

/** The graph's factory of the statistics tracker. */
public final class PlaybackHelperFactory {
    public static StatTracker create(Context context, StatisticTrackerConfig config) {
        return StatisticModule.INSTANCE.provideStatisticTracker(context, config);
    }
}
