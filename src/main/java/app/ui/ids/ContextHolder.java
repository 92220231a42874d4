/*
 * Keeps the Context passed at construction and returns it unchanged from getContext.
 */
package app.ui.ids;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public final Context getContext() {
        return this.context;
    }

    public ContextHolder(Context context) {
        super();
        this.context = context;
    }
}
