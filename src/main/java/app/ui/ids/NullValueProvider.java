/*
 * getDefault supplies no ModelSession and returns null on every call.
 */
package app.ui.ids;

import com.lorvotix.seltarix.datastore.models.ModelSession;

public abstract class NullValueProvider {
    public static final ModelSession getDefault() {
        return null;
    }
}
