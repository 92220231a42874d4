/*
 * Holds one cached string value under a string key, with a timestamp, a persistence flag and an
 * expiry time. Every field is final except consumed, which starts false and can be changed by any
 * holder.
 */
package app.ui.ids;

public final class CacheEntry {
  public final String key;
  public final boolean persistent;
  public final long timestamp;
  public final String value;
  public final long expiresAt;
  public boolean consumed;

  public CacheEntry(String key, String value, long timestamp) {
    // The short form makes a non-persistent entry with an expiresAt of zero.
    this(key, value, timestamp, false, 0L);
  }

  public CacheEntry(String key, String value, long timestamp, boolean persistent, long expiresAt) {
    this.key = key;
    this.value = value;
    this.timestamp = timestamp;
    this.consumed = false;
    this.persistent = persistent;
    this.expiresAt = expiresAt;
  }
}
