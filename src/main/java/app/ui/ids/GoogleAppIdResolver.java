/*
 * Helpers that read the google_app_id string resource and look up a value in parallel arrays of
 * keys and values.
 */
package app.ui.ids;

import android.content.Context;
import android.text.TextUtils;

public abstract class GoogleAppIdResolver {
    public static String getGoogleAppId(Context context, String appIdHint, String appId) {
        NullChecks.requireNonNull(context);
        // The fallback passed to ResourceUtils.getString is appId when it is non-empty, and
        // otherwise ResourceUtils.defaultValue(context).
        return ResourceUtils.getString("google_app_id", context.getResources(), TextUtils.isEmpty(appId) ? ResourceUtils.defaultValue(context) : appId);
    }

    public static String lookupValue(String key, String[] keys, String[] values) {
        NullChecks.requireNonNull(keys);
        NullChecks.requireNonNull(values);
        // Scans only up to the shorter array's length. Keys match by equals, a null key matches a
        // null entry, and the first match wins; no match gives null. For example, key "b" with
        // keys [a, b] and values [1] returns null.
        int min = Math.min(keys.length, values.length);
        for (int i = 0; i < min; i++) {
            if ((key == null && keys[i] == null) || (key != null && key.equals(keys[i]))) {
                return values[i];
            }
        }
        return null;
    }
}
