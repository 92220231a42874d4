/*
 * Binder interface that requests install referrer data as a Bundle. fromBinder turns an IBinder
 * into an implementation. Its Proxy sends the request bundle in a Parcel transaction and reads the
 * reply bundle back.
 */
package app.ui.ids;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InstallReferrerService extends IInterface {
    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

    public static abstract class Stub extends BaseStub implements InstallReferrerService {

        /**
         * A null binder yields null. A binder in the same process returns its local implementation
         * directly. Any other binder is wrapped in a Proxy that marshals each call.
         */
        public static InstallReferrerService fromBinder(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // The descriptor string must match the one the remote service registered, or no local
            // interface is found and a Proxy is used.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            return queryLocalInterface instanceof InstallReferrerService ? (InstallReferrerService) queryLocalInterface : new Proxy(iBinder);
        }

        public static class Proxy extends BaseProxy implements InstallReferrerService {
            public Proxy(IBinder iBinder) {
                super(iBinder);
            }

            @Override
            public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                // The reply has to be read before recycle, because Parcel.obtain can hand out a
                // recycled Parcel again.
                Parcel data = obtainData();
                ParcelCodec.writeParcelable(data, bundle);
                Parcel reply = transact(data);
                Bundle bundle2 = ParcelCodec.readParcelable(reply, Bundle.CREATOR);
                reply.recycle();
                return bundle2;
            }
        }
    }
}
