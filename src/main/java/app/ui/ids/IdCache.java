package app.ui.ids;

public interface IdCache {

    Long getIdForKey(String key);

    void addListener(IdCacheListener listener);
}
