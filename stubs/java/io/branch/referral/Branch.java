// Plain stand-in for Branch deep links (io.branch.referral.Branch): no servers; a session's
// referring parameters are the query parameters of the link in the activity's intent data.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {
    private static final String TAG = "BranchSDK";
    // Marks an intent whose link was already handed over, so a later start does not repeat it.
    private static final String INTENT_USED = "branch_used";

    private static Branch instance;
    private static boolean logging;
    private static boolean testMode;

    public static void enableLogging() {
        logging = true;
    }

    public static void enableTestMode() {
        // In this stub the flag only changes one log line, whereas the real SDK switches to the
        // app's test key.
        testMode = true;
    }

    /**
     * The context is ignored in this stub, while the real SDK reads the app's Branch key and
     * settings from it.
     */
    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
            if (logging) {
                Log.d(TAG, "Branch instance created" + (testMode ? " (test mode)" : ""));
            }
        }
        return instance;
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder(activity);
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static class InitSessionBuilder {
        private final Activity activity;
        private BranchReferralInitListener callback;
        private Uri data;

        InitSessionBuilder(Activity activity) {
            this.activity = activity;
        }

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri data) {
            this.data = data;
            return this;
        }

        public void init() {
            final JSONObject params = readLink();
            if (logging) {
                Log.d(TAG, "session params " + params);
            }
            if (callback != null) {
                final BranchReferralInitListener listener = callback;
                // The error is always null in this stub, while the real SDK reports failures, such
                // as a network failure, through it.
                new Handler(Looper.getMainLooper()).post(() -> listener.onInitFinished(params, null));
            }
        }

        public void reInit() {
            init();
        }

        // The link's query parameters plus "+clicked_branch_link"; empty when there is no link or
        // its intent was handed over before and no new session is forced.
        private JSONObject readLink() {
            JSONObject params = new JSONObject();
            Intent intent = activity.getIntent();
            Uri link = data != null ? data : intent != null ? intent.getData() : null;
            if (link == null) {
                return params;
            }
            String forceKey = Defines.IntentKeys.ForceNewBranchSession.getKey();
            if (intent != null) {
                if (intent.getBooleanExtra(INTENT_USED, false) && !intent.getBooleanExtra(forceKey, false)) {
                    return params;
                }
                intent.putExtra(INTENT_USED, true);
                intent.removeExtra(forceKey);
            }
            try {
                params.put("+clicked_branch_link", true);
                if (link.isHierarchical()) {
                    for (String name : link.getQueryParameterNames()) {
                        params.put(name, link.getQueryParameter(name));
                    }
                }
            } catch (JSONException e) {
                Log.w(TAG, "bad link " + link, e);
            }
            return params;
        }
    }
}
