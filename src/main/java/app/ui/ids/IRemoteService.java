/*
 * A Binder interface with no methods of its own, plus an empty abstract Stub that extends Binder
 * for implementations.
 */
package app.ui.ids;

import android.os.Binder;
import android.os.IInterface;

public interface IRemoteService extends IInterface {

    public static abstract class Stub extends Binder implements IRemoteService {
    }
}
