/*
 * Holds the current Context and hands it to listeners. attach stores the context and notifies
 * every registered listener; addListener calls the new listener at once if a context is already
 * set and then registers it; detach clears the context but keeps the listeners.
 */
package app.ui.ids;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextListenerRegistry {

    /**
     * A copy-on-write set: attach iterates over a snapshot, so a listener added during
     * notification does not disturb the loop, and adding the same listener twice keeps a single
     * entry.
     */
    public final Set<OnContextAvailableListener> listeners = new CopyOnWriteArraySet<>();

    public volatile Context context;

    public void attach(Context context) {
        this.context = context;
        Iterator<OnContextAvailableListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onContextAvailable(context);
        }
    }

    public void addListener(OnContextAvailableListener contextCallback) {
        Context context = this.context;
        if (context != null) {
            contextCallback.onContextAvailable(context);
        }
        // A listener added while a context is attached is called now and again on each later
        // attach.
        this.listeners.add(contextCallback);
    }

    public void detach() {
        this.context = null;
    }
}
