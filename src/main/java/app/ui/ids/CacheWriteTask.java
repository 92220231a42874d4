/*
 * Runnable that writes one entry into the host's entry cache under the app instance id when run. A
 * non-null value is wrapped with its source and timestamp in a CacheEntry.
 */
package app.ui.ids;

public final class CacheWriteTask implements Runnable {
    public final MeasurementHost cache;
    public final String value;
    public final String key;
    public final String source;
    public final long timestamp;

    @Override
    public final void run() {
        // A null value is put as a null mapping for the key, and no CacheEntry is built.
        if (value == null) {
            MeasurementHost.entryCache(cache).put(key, null);
            return;
        }
        CacheEntry cacheEntry = new CacheEntry(source, value, timestamp);
        MeasurementHost.entryCache(cache).put(key, cacheEntry);
    }

    public CacheWriteTask(MeasurementHost host, String value, String appInstanceId, String source, long timestamp) {
        cache = host;
        this.value = value;
        key = appInstanceId;
        this.source = source;
        this.timestamp = timestamp;
    }
}
