/*
 * Remote binder interface: read an integer status, or send a named event with message, bundle and
 * flags.
 */
package app.ui.ids;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteSessionService extends IInterface {
    int getStatus() throws RemoteException;

    void sendEvent(String event, String message, Bundle data, long flags) throws RemoteException;
}
