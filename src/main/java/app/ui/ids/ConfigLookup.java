/*
 * Resolves string keys from one named section of a ConfigStore.
 */
package app.ui.ids;

import java.util.Map;

public final class ConfigLookup implements StringLookup {
    public final ConfigStore store;
    public final String sectionName;

    public ConfigLookup(ConfigStore store, String sectionName) {
        this.store = store;
        this.sectionName = sectionName;
    }

    @Override
    public final String getString(String key) {
        // The section is fetched again on every call, and a missing section or key gives null.
        Map map = (Map) ConfigStore.sectionsOf(this.store).get(this.sectionName);
        if (map != null && map.containsKey(key)) {
            return (String) map.get(key);
        }
        return null;
    }
}
