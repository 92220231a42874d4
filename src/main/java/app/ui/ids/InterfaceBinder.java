/*
 * Base for a binder that serves its own interface. The constructor registers this object under the
 * descriptor, and onTransact screens each call before handing it to dispatchTransact. Codes above
 * 16777215 are offered to Binder first, while lower codes must carry the matching interface token,
 * or enforceInterface throws.
 */
package app.ui.ids;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceBinder extends Binder implements IInterface {
    public abstract boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException;

    public InterfaceBinder(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // codes above the user range go to the framework first
        if (code > 16777215) {
            // When the framework does not handle the code, it still reaches dispatchTransact with
            // no interface check.
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransact(code, data, reply, flags);
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }
}
