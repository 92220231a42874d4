/*
 * Mirrors a subset of android.os.Handler's methods: obtaining, sending and removing messages, and
 * reading its Looper.
 */
package app.ui.ids;

import android.os.Looper;
import android.os.Message;

public interface MessageHandler {
    Message obtainMessage(int what, int arg1, int arg2);

    boolean sendEmptyMessage(int what);

    Message obtainMessage(int what, int arg1, int arg2, Object obj);

    boolean sendEmptyMessageAtTime(int what, long uptimeMillis);

    void removeMessages(int what);

    Message obtainMessage(int what, Object obj);

    Looper getLooper();
}
