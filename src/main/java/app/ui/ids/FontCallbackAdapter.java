/*
 * Turns FontsContractCompat request results into a single onFontLoaded call: a retrieved typeface
 * is passed on, and a failure passes the typeface given at construction. Once cancel has been
 * called, neither result reaches the callback.
 */
package app.ui.ids;

import androidx.core.provider.FontsContractCompat;

import android.graphics.Typeface;

public final class FontCallbackAdapter extends FontsContractCompat.FontRequestCallback {
    /**
     * A plain, non-volatile field, so the check only sees a cancel made visible to the thread
     * delivering results.
     */
    public boolean cancelled;

    public final ResultCallback callback;

    public final Typeface typeface;

    public FontCallbackAdapter(ResultCallback resultCallback, Typeface typeface) {
        this.typeface = typeface;
        this.callback = resultCallback;
    }

    public final void callIfNotCancelled(Typeface newTypeface) {
        if (this.cancelled) {
            return;
        }
        this.callback.onFontLoaded(newTypeface);
    }

    @Override
    public void onTypefaceRequestFailed(int reason) {
        // Whatever the failure reason, the fallback typeface is delivered.
        callIfNotCancelled(this.typeface);
    }

    @Override
    public void onTypefaceRetrieved(Typeface typeface) {
        callIfNotCancelled(typeface);
    }

    public void cancel() {
        this.cancelled = true;
    }

    public interface ResultCallback {
        void onFontLoaded(Typeface typeface);
    }
}
