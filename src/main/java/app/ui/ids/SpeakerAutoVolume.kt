/*
 * Chooses which streams a speaker listens to from two observable flags, auto-volume and mic. Every
 * assignment to either flag, even one that leaves the value unchanged, reruns the matching apply
 * method, which queues switch tasks through runTask. With auto-volume on, the choice steers toward
 * the source stream. With it off, an enabled mic forces listening to both streams and fires the
 * optional both-subscribed callback. Each newly added subscriber rechecks that mic rule.
 */
package app.ui.ids

import common.Logger

import kotlin.Unit

import com.lorvotix.seltarix.main.session.audio.AutoVolumeHandler
import com.lorvotix.seltarix.rtc.integration.SeltarixStreamSubscriber
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope as ViewModelScope

class SpeakerAutoVolume(
    sourceSessionId: String,
    enabled: Boolean,
    cScope: ViewModelScope
) : AutoVolumeHandler(sourceSessionId, enabled, cScope) {

    override var isEnabled by Delegates.observable(false) { _, _, newValue ->
        applyAutoVolume(newValue)
    }

    var isMicEnabled by Delegates.observable(false) { _, _, newEnabled ->
        applyMicState(newEnabled)
    }

    private fun applyAutoVolume(autoVolumeEnabled: Boolean) {
        Logger.d("Speaker AutoVolume ${if (autoVolumeEnabled) "ON" else "OFF"}, mic is: ${if (isMicEnabled) "ON" else "OFF"}")
        when {
            autoVolumeEnabled -> {
                when {
                    isListeningSource() -> runTask(Task.SwitchToSource)
                    // Moving from secondary to source goes through an immediate secondary switch,
                    // then a delayed source switch.
                    isListeningSecondary() -> {
                        runTask(Task.SwitchToSecondary)
                        runTask(Task.SwitchToSourceDelayed)
                    }

                    isListeningBoth() -> runTask(Task.SwitchToSource)
                }
            }

            // With auto-volume off and the mic on, both streams are used; for example, listening
            // to secondary with the mic on yields Task.Both.
            isMicEnabled -> subscribeSourceAndSecondary()

            isListeningSource() -> runTask(Task.SwitchToSource)
            isListeningSecondary() -> runTask(Task.SwitchToSecondary)

            else -> runTask(Task.SwitchToSecondary)
        }
    }

    private fun applyMicState(micEnabled: Boolean) {
        Logger.d("Speaker AutoVolume ${if (isEnabled) "ON" else "OFF"}, mic is: ${if (micEnabled) "ON" else "OFF"}")
        // Auto-volume takes precedence, so mic changes are ignored while it is on.
        if (isEnabled) return

        if (micEnabled) {
            Logger.d("MIC is enabled, but AUTO-VOLUME is disabled. Listen SOURCE and SECONDARY (required by src)")
            subscribeSourceAndSecondary()
        } else {
            if (isListeningSource()) runTask(Task.SwitchToSource)
            else runTask(Task.SwitchToSecondary)
        }
    }

    fun subscribeSource() {
        runTask(Task.SwitchToSource)
    }

    private fun subscribeSourceAndSecondary() {
        Logger.d("subscribe to source and secondary")
        runTask(Task.Both)
        onBothSubscribed?.invoke()
    }

    override fun isSwitchAllowed(): Boolean {
        // Adds one rule: switching is blocked when a secondary stream exists but no source stream
        // does. For example, no source with a secondary present gives false.
        return super.isSwitchAllowed() && (hasSourceStream() || !hasSecondaryStream())
    }

    override fun onSubscriberAdded(subscriber: SeltarixStreamSubscriber) {
        super.onSubscriberAdded(subscriber)
        // Repeats the both-streams request for each new subscriber while the mic is on and
        // auto-volume is off.
        if (!isEnabled && isMicEnabled) {
            Logger.d("MIC is enabled, but AUTO-VOLUME is disabled. Listen SOURCE and SECONDARY (required by src)")
            subscribeSourceAndSecondary()
        }
    }

    private var onBothSubscribed: (() -> Unit)? = null

    fun setOnBothSubscribed(cb: (() -> Unit)?) {
        onBothSubscribed = cb
    }

    fun subscribeSecondary() {
        runTask(Task.SwitchToSecondary)
    }

}
