/*
 * Binder that carries a reference to a Service, so a client that receives the binder can call
 * getService; a null service is rejected at construction.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

import android.app.Service;
import android.os.Binder;

public final class LocalServiceBinder<T extends Service> extends Binder {

    public final T service;

    public LocalServiceBinder(T service) {
        Intrinsics.checkNotNullParameter(service, "service");
        this.service = service;
    }

    public final T getService() {
        return this.service;
    }
}
