/*
 * Runnable that applies a consent bundle and its timestamp through the logger only when the app
 * metadata has no google app id; otherwise it only logs a warning.
 */
package app.ui.ids;

import android.os.Bundle;
import android.text.TextUtils;

public final class DeveloperConsentTask implements Runnable {
    public final AnalyticsLogger service;
    public final Bundle extras;
    public final long timestamp;

    @Override
    public final void run() {
        // TextUtils.isEmpty treats null and an empty id alike, so both lead to applying consent.
        if (TextUtils.isEmpty(service.context.getAppMetadata().getGoogleAppId())) {
            service.applyConsent(extras, 0, timestamp);
        } else {
            service.context.getLogger().warn().log("Using developer consent only; google app id found");
        }
    }

    public DeveloperConsentTask(AnalyticsLogger analyticsLogger, Bundle bundle, long timestamp) {
        service = analyticsLogger;
        extras = bundle;
        this.timestamp = timestamp;
    }
}
