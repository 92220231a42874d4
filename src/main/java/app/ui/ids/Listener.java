/*
 * Cancellable listener contract whose Factory builds instances from a request and a callback, with
 * DefaultListener.Factory as the default.
 */
package app.ui.ids;

public interface Listener {

    interface Factory {

        Companion COMPANION = Companion.INSTANCE;

        Factory DEFAULT = new DefaultListener.Factory();

        final class Companion {

            public static final Companion INSTANCE = new Companion();
        }

        Listener create(ListenerRequest request, ListenerCallback callback);
    }

    void cancel();
}
