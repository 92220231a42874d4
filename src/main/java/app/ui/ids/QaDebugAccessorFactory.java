/*
 * Creates a new QaDebugAccessor from the given context on every call; the factory holds no
 * instance between calls.
 */
package app.ui.ids;

import android.content.Context;

import com.lorvotix.seltarix.logging.QaDebugAccessor;

/** The graph's factory of the QA debug accessor. */
public final class QaDebugAccessorFactory {
    public static QaDebugAccessor create(Context context) {
        return new QaDebugAccessor(context);
    }
}
