/*
 * Binder interface with two calls, each passing a named event, a Bundle of arguments and an
 * EventCallback; either may throw RemoteException.
 */
package app.ui.ids;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface SessionCallback extends IInterface {
    void onEvent(String eventName, Bundle args, EventCallback callback) throws RemoteException;

    void requestEvent(String eventName, Bundle args, EventCallback callback) throws RemoteException;
}
