/*
 * Holds per-session metadata as key-value maps in two size tiers plus an identifier, each behind
 * an atomic markable reference. The static create loads both maps and the identifier for a session
 * from a MetadataFile over the given FileStore. The plain constructor loads nothing.
 * standardValues and largeValues return maps built from each tier's current KeyValueStore.
 */
package app.ui.ids;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public class MetadataStore {

    public final MetadataFile store;
    public final Store standardStore = new Store(false);
    public final Store largeStore = new Store(true);
    /**
     * Starts null and unmarked; create sets it to the stored identifier, still unmarked.
     */
    public final AtomicMarkableReference<String> identifier = new AtomicMarkableReference<>(null, false);
    public final String sessionId;
    public final BackgroundWorker logger;

    /**
     * One tier of values; the large flag changes only the second KeyValueStore constructor
     * argument, 8192 instead of 1024.
     */
    public class Store {
        public final boolean large;

        /**
         * The mark starts false; create fills the referenced KeyValueStore in place with setAll
         * rather than replacing it.
         */
        public final AtomicMarkableReference<KeyValueStore> cache;
        public final AtomicReference<Callable<Void>> pendingFlush = new AtomicReference<>(null);

        public Store(boolean large) {
            this.large = large;
            KeyValueStore values = new KeyValueStore(64, large ? 8192 : 1024);
            this.cache = new AtomicMarkableReference<KeyValueStore>(values, false);
        }

        public Map<String, String> snapshot() {
            return cache.getReference().toMap();
        }
    }

    /**
     * Reads nothing from the file store; use create to load saved state for the session.
     */
    public MetadataStore(String sessionId, FileStore fileStore, BackgroundWorker logger) {
        this.sessionId = sessionId;
        this.store = new MetadataFile(fileStore);
        this.logger = logger;
    }

    /**
     * Reads through its own MetadataFile, while the returned store keeps the one made in its
     * constructor; both wrap the same FileStore.
     */
    public static MetadataStore create(String sessionId, FileStore fileStore, BackgroundWorker logger) {
        MetadataFile file = new MetadataFile(fileStore);
        MetadataStore metadataStore = new MetadataStore(sessionId, fileStore, logger);
        metadataStore.standardStore.cache.getReference().setAll(file.readValues(sessionId, false));
        metadataStore.largeStore.cache.getReference().setAll(file.readValues(sessionId, true));
        metadataStore.identifier.set(file.readIdentifier(sessionId), false);
        return metadataStore;
    }

    /**
     * Reads only the stored identifier for a session, without building a MetadataStore.
     */
    public static String hashOf(String sessionId, FileStore fileStore) {
        return (new MetadataFile(fileStore)).readIdentifier(sessionId);
    }

    public Map<String, String> standardValues() {
        return standardStore.snapshot();
    }

    public Map<String, String> largeValues() {
        return largeStore.snapshot();
    }
}
