/*
 * Runnable that sets the default data-collection flag on the logger's context. It logs when the
 * default already had that value or when the effective state looks inconsistent with it, then asks
 * the logger to refresh its collection state.
 */
package app.ui.ids;

public final class DataCollectionTask implements Runnable {
    public final AnalyticsLogger host;
    public final boolean enabled;

    @Override
    public final void run() {
        // Both flags are read before the update so the later checks can compare against the
        // earlier state.
        boolean wasEnabled = host.context.isCollectionEnabled();
        boolean previousDefault = host.context.isDefaultCollectionEnabled();
        host.context.setDefaultCollectionEnabled(enabled);
        if (previousDefault == enabled) {
            host.context.getLogger().debug().logValue("Default data collection state already set to", enabled);
        }

        // Warns if the effective state did not change, or if it now differs from the new default.
        if (host.context.isCollectionEnabled() == wasEnabled || host.context.isCollectionEnabled() != host.context.isDefaultCollectionEnabled()) {
            host.context.getLogger().warn().logValues("Default data collection is different than actual status", enabled, wasEnabled);
        }

        AnalyticsLogger.refreshCollectionState(host);
    }

    public DataCollectionTask(AnalyticsLogger analyticsLogger, boolean flag) {
        host = analyticsLogger;
        enabled = flag;
    }
}
