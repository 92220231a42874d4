/*
 * Keeps an unsynchronized HashMap from string keys to Callables. Registering a key that is already
 * present replaces its earlier Callable.
 */
package app.ui.ids;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class CallableRegistry {
    public final Map callables;

    public CallableRegistry() {
        this.callables = new HashMap<>();
    }

    public final void register(String key, Callable callable) {
        callables.put(key, callable);
    }
}
