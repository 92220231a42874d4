/*
 * Contract for looking up a Long id by string key and for registering a Preference as a listener.
 */
package app.ui.ids;

import androidx.work.impl.model.Preference;

public interface IdCache {

    Long getIdForKey(String key);

    void addListener(Preference listener);
}
