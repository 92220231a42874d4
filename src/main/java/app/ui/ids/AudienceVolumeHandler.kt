/*
 * Switches auto volume between source and secondary by posting tasks. Assigning isEnabled calls
 * updateAutoVolume, which logs the new state and, only when session ids exist, posts
 * SwitchToSecondary, SwitchToSource or SwitchToSourceDelayed based on the current selection and
 * availability.
 */
package app.ui.ids

import common.Logger
import kotlinx.coroutines.CoroutineScope as ViewModelScope

import com.lorvotix.seltarix.main.session.audio.AutoVolumeHandler

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class AudienceVolumeHandler(sourceSessionId: String, initialState: Boolean, cScope: ViewModelScope) :
    AutoVolumeHandler(sourceSessionId, initialState, cScope) {
    /**
     * Every assignment, even one repeating the current value, calls updateAutoVolume through
     * afterChange. The delegate starts at false whatever initialState is passed.
     */
    override var isEnabled: Boolean by JobEnabledProperty(false, this)

    fun updateAutoVolume(isOn: Boolean) {
        Logger.log("Audience AutoVolume ${if (isOn) "ON" else "OFF"}")
        if (sessionIds().isEmpty()) return

        when {
            // Turning on with the source available and secondary not selected queues two tasks in
            // order: a switch to secondary, then a delayed switch back to source.
            isOn -> when {
                !isSecondarySelected() && isSourceAvailable() -> {
                    post(Task.SwitchToSecondary)
                    post(Task.SwitchToSourceDelayed)
                }

                isSecondaryAvailable() -> post(Task.SwitchToSource)
            }

            // Turning off flips the selection: from secondary to source, otherwise to secondary.
            isSecondarySelected() -> post(Task.SwitchToSource)
            isSourceAvailable() -> post(Task.SwitchToSecondary)
            else -> post(Task.SwitchToSecondary)
        }
    }

    override fun canApplyAutoVolume(): Boolean {
        // Also requires an active speaker or an unmuted state.
        return super.canApplyAutoVolume() && (hasActiveSpeaker() || !isMuted())
    }

    fun switchToSecondary() {
        post(Task.SwitchToSecondary)
    }

    fun switchToSource() {
        post(Task.SwitchToSource)
    }

    class JobEnabledProperty(initialValue: Boolean, private val owner: AudienceVolumeHandler) :
        ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) =
            owner.updateAutoVolume(isOn = newValue)
    }
}
