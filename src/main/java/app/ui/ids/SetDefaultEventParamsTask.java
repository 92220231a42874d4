/*
 * Runnable that sends default event parameters to a measurement service through a connection. If
 * the connection has no service or the remote call throws RemoteException, it logs an error
 * instead.
 */
package app.ui.ids;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzq;

public final class SetDefaultEventParamsTask implements Runnable {
    public final zzq appInfo;
    public final Bundle parameters;
    public final MeasurementServiceConnection connection;

    @Override
    public final void run() {
        MeasurementService service;
        // The service is looked up when the task runs, not when it is built, so a connection lost
        // in between yields null and an error log.
        service = MeasurementServiceConnection.getService(this.connection);
        if (service == null) {
            this.connection.host.getLog().error().log("Failed to send default event parameters to service");
            return;
        }
        try {
            zzq info = this.appInfo;
            ServicePreconditions.checkNotNull(info);
            service.setDefaultEventParameters(this.parameters, info);
        } catch (RemoteException e) {
            this.connection.host.getLog().error().log("Failed to send default event parameters to service", e);
        }
    }

    public SetDefaultEventParamsTask(MeasurementServiceConnection connection, zzq appInfo, Bundle bundle) {
        this.connection = connection;
        this.appInfo = appInfo;
        this.parameters = bundle;
    }
}
