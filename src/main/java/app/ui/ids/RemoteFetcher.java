package app.ui.ids;

/**
 * Callback receives either a string result or a NoValue failure.
 */
public interface RemoteFetcher {
    Object fetch(String str, Callback<? super Outcome<String, NoValue>> callback);
}
