/*
 * Listeners passed to subscribe are handed results as Provider objects.
 */
package app.ui.ids;

public interface ResultSource<T> {
    void subscribe(Listener<T> listener);

    interface Listener<T> {
        void onResult(Provider<T> provider);
    }
}
