/*
 * Sends app events and a user property to Firebase Analytics. Every public method first checks
 * AnalyticsConfig.isEnabled and does nothing when it is off. Flag-style events put a single
 * "value" string, made by AnalyticsConfig.toFlagString, into a Bundle. The event is named from
 * TrackEvents, and most calls pass through logRawEvent. The aliases at the end forward to these
 * methods unchanged.
 */
package com.lorvotix.seltarix.analytics

import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import common.AnalyticsConfig

object Analytics {
    /**
     * This value is read once, when the object is initialized. The methods below instead check
     * AnalyticsConfig.isEnabled on every call.
     */
    val isEnabled = AnalyticsConfig.isEnabled
    /**
     * The Firebase instance is fetched on the first logged call, so a run with analytics disabled
     * never touches it.
     */
    private val firebaseAnalytics: FirebaseAnalytics by lazy {
        Firebase.analytics
    }

    fun setUserRole(userRole: String) {
        if (!AnalyticsConfig.isEnabled) return
        // The role is stored as a user property rather than an event, so it is attached to the
        // user's later events.
        firebaseAnalytics.setUserProperty("user_role", userRole)
    }

    fun logLoudspeakerChecked(value: Boolean) {
        if (!AnalyticsConfig.isEnabled) return

            val bundle = Bundle()

            bundle.putString(
                "value",
                AnalyticsConfig.toFlagString(value)
            )
            logRawEvent(TrackEvents.LOUDSPEAKER_CHECKED.value, bundle)
    }

    fun logAutovolume(value: Boolean) {
        if (!AnalyticsConfig.isEnabled) return

            val bundle = Bundle()

            bundle.putString("value", AnalyticsConfig.toFlagString(value))
            logRawEvent(TrackEvents.AUTOVOLUME_CHECKED.value, bundle)
    }

    fun logBackgroundMusicChecked(value: Boolean) {
        if (!AnalyticsConfig.isEnabled) return

            val bundle = Bundle()
            bundle.putString(
                "value",
                AnalyticsConfig.toFlagString(value)
            )
            logRawEvent(TrackEvents.BG_MUSIC_CHECKED.value, bundle)
    }

    fun logSubtitlesClick(value: Boolean) {
        if (!AnalyticsConfig.isEnabled) return

            val bundle = Bundle()
            bundle.putString(
                "value",
                AnalyticsConfig.toFlagString(value)
            )
            logRawEvent(TrackEvents.SUBTITLES_BTN_CLICK.value, bundle)
    }

    fun logStreamingOptionSelected(value: String) {
        if (!AnalyticsConfig.isEnabled) return
        val bundle = Bundle()
        bundle.putString("value", value)
        logRawEvent(TrackEvents.STREAMING_OPTION_SELECTED.value, bundle)
    }

    fun logScreenView(screenClass: Any, screenName: ScreenName) {
        if (!AnalyticsConfig.isEnabled) return

            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName.value)
            // This is the simple name of the runtime class of the passed object. It is null for
            // anonymous classes, and putString then stores null.
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass::class.simpleName)
            logRawEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    fun logEvent(event: TrackEvents) {
        if (!AnalyticsConfig.isEnabled) return

            // The event is logged with no parameters at all, not with an empty Bundle.
            logRawEvent(event.value, null)
    }

    fun logLoginError(event: EventAuthError) {
        if (!AnalyticsConfig.isEnabled) return

            val bundle = Bundle()
            bundle.putString("reason", event.value)
            // This calls Firebase directly instead of going through logRawEvent; the outcome is
            // the same.
            firebaseAnalytics.logEvent(TrackEvents.LOGIN_ERROR.value, bundle)
    }

    /**
     * This is the single funnel to Firebase for all events except the login error.
     */
    private fun logRawEvent(name: String, params: Bundle?) {
        firebaseAnalytics.logEvent(name, params)
    }

    // The same events under the names their callers use.
    fun trackEvent(event: TrackEvents) = logEvent(event)
    /**
     * Both track overloads are chosen by their argument types: one takes a TrackEvents, the other
     * a screen class plus a ScreenName.
     */
    fun track(event: TrackEvents) = logEvent(event)
    fun trackScreen(screenClass: Any, screenName: ScreenName) = logScreenView(screenClass, screenName)
    fun track(screenClass: Any, screenName: ScreenName) = logScreenView(screenClass, screenName)
    fun trackRole(userRole: String) = setUserRole(userRole)
    fun trackError(event: EventAuthError) = logLoginError(event)
    fun trackCaptions(value: Boolean) = logSubtitlesClick(value)
    fun setSubtitlesEnabled(value: Boolean) = logSubtitlesClick(value)
    fun setCaptioningEnabled(value: Boolean) = logSubtitlesClick(value)
    fun logAutovolumeChecked(value: Boolean) = logAutovolume(value)
}
