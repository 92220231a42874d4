/*
 * Forwards error callbacks to an AnalyticsLogger as an "_err" event with origin "auto". The error
 * message is attached as the event value when there is one.
 */
package app.ui.ids;

import android.os.Bundle;
import android.text.TextUtils;

public final class AnalyticsErrorListener implements AnalyticsListener {
    public final AnalyticsLogger analyticsLogger;

    public AnalyticsErrorListener(AnalyticsLogger analyticsLogger) {
        this.analyticsLogger = analyticsLogger;
    }

    @Override
    public final void onError(String errorMessage, String std_log_err, Bundle errorParams) {
        // TextUtils.isEmpty treats null and "" alike, so both are logged through logEvent with no
        // value.
        if (!TextUtils.isEmpty(errorMessage)) {
            analyticsLogger.logEventWithValue("auto", "_err", errorParams, errorMessage);
        } else {
            analyticsLogger.logEvent("auto", "_err", errorParams);
        }
    }
}
