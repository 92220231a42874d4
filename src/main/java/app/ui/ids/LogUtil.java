/*
 * Appends a throwable's message to a log message and passes the result on to the level methods,
 * gated by the static enabled flag.
 */
package app.ui.ids;

import android.text.TextUtils;

public abstract class LogUtil {
    public static boolean enabled = true;

    /**
     * Example: "load failed" with a throwable whose message is "timeout" gives "load failed -
     * timeout". A null throwable, or one whose message is null or empty, leaves the text
     * unchanged.
     */
    public static String formatMessage(String message, Throwable throwable) {
        if (throwable == null) {
            return message;
        } else {
            String throwableMessage = throwable.getMessage();
            if (!TextUtils.isEmpty(throwableMessage)) {
                message = message + " - " + throwableMessage;
            }

            return message;
        }
    }

    public static void logVerbose(String tag, String message) {
    }

    public static void logDebug(String tag, String message) {
    }

    public static void logWarning(String tag, String message) {
    }

    public static void logError(String tag, String message) {
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        if (!enabled) {
            logError(tag, formatMessage(message, throwable));
        }

    }

    public static void debugWithThrowable(String tag, String message, Throwable throwable) {
        if (!enabled) {
            logDebug(tag, formatMessage(message, throwable));
        }

    }
}
