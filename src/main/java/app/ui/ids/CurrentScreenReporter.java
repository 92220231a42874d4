/*
 * Pushes the current screen entry, together with the app's package name, to a remote
 * ScreenService, and marks the measurement as sent when that succeeds. With no service available
 * it logs an error and returns. A RemoteException is logged, and the sent mark is skipped.
 */
package app.ui.ids;

import android.os.RemoteException;

public final class CurrentScreenReporter implements Runnable {
    public final ScreenMeasurement measurement;

    public final CacheEntry screenInfo;

    public CurrentScreenReporter(ScreenMeasurement screenMeasurement, CacheEntry entry) {
        this.measurement = screenMeasurement;
        this.screenInfo = entry;
    }

    @Override
    public final void run() {
        ScreenMeasurement screenMeasurement = this.measurement;

        ScreenService service = ScreenMeasurement.getService(screenMeasurement);
        if (service == null) {
            screenMeasurement.app.logger().error().log("Failed to send current screen to service");
            return;
        }
        try {
            CacheEntry entry = this.screenInfo;
            // A null entry still reaches the service, sent as timestamp 0 with a null key and a
            // null value.
            if (entry == null) {
                service.setCurrentScreen(0L, null, null, screenMeasurement.app.context().getPackageName());
            } else {
                service.setCurrentScreen(entry.timestamp, entry.key, entry.value, screenMeasurement.app.context().getPackageName());
            }
            // Reached only when setCurrentScreen returned without throwing.
            ScreenMeasurement.markSent(this.measurement);
        } catch (RemoteException e) {
            this.measurement.app.logger().error().logWithException("Failed to send current screen to the service", e);
        }
    }
}
