/*
 * Keeps one suppressed-throwable list per throwable in a concurrent map, and prunes entries for
 * collected throwables on every lookup.
 */
package app.ui.ids;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public final class ThrowableCache {
    public final ConcurrentHashMap<ThrowableKey, List<Throwable>> suppressedMap = new ConcurrentHashMap<>(16, 0.75F, 10);
    public final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue<>();

    public final List<Throwable> getSuppressed(Throwable throwable) {
        // Drop entries whose throwables have been garbage collected.
        Reference<? extends Throwable> reference;
        while ((reference = this.referenceQueue.poll()) != null) {
            this.suppressedMap.remove(reference);
        }

        // The probe key has no queue; only a key that actually gets stored is registered with the
        // queue.
        ThrowableKey key = new ThrowableKey(throwable, null);
        List<Throwable> cached = this.suppressedMap.get(key);
        if (cached != null) {
            return cached;
        } else {
            List<Throwable> created = new Vector<>(2);
            key = new ThrowableKey(throwable, this.referenceQueue);
            // putIfAbsent settles a race: if another thread stored a list first, that list is
            // returned and this one is dropped, so all callers share one list.
            List<Throwable> existing = this.suppressedMap.putIfAbsent(key, created);
            if (existing == null) {
                return created;
            }

            return existing;
        }
    }
}
