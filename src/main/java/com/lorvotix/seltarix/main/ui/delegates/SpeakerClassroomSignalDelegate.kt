/*
 * Responds to classroom signal events for the speaker by showing info dialogs, sending the user to
 * login, or showing a disposal dialog that closes itself later. init also registers four
 * fragment-result listeners on the child fragment manager. Two of them pass the streaming-option
 * choice or cancellation to the handler, and two trigger a forced logout. The disposalTimer field
 * is the shared state. Offline and Unavailable set it, and titled or modal messages, the 30-second
 * timeout and the streaming-option results clear it.
 */
package com.lorvotix.seltarix.main.ui.delegates

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import common.Logger
import com.lorvotix.seltarix.main.roles.speaker.StreamingOptionListener as ClassroomHandler
import common.Dismissible
import common.DisposalDialogs
import app.ui.ids.StreamOptionSelectionDialog
import app.ui.ids.EventsSignal
import common.ForceLogoutHandler
import common.showInfoDialog
import com.lorvotix.seltarix.main.roles.speaker.FragmentSpeaker
import com.lorvotix.seltarix.main.roles.speaker.StreamingOption
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SpeakerClassroomSignalDelegate(private val fragment: FragmentSpeaker, private val handler: ClassroomHandler, private val forceLogoutHandler: ForceLogoutHandler, liveData: LiveData<EventsSignal>) {

    /**
     * While this is non-null, a disposal dialog is on screen and further Offline or Unavailable
     * events do nothing.
     */
    private var disposalTimer: Dismissible? = null

    init {
        liveData.observe(fragment.viewLifecycleOwner, Observer(::onEvent))

        with(fragment.childFragmentManager) {
            setFragmentResultListener(StreamOptionSelectionDialog.STREAMING_OPTIONS_SAVE_RESULT, fragment) { _, result ->
                val selectedOption =
                    result.getSerializable(StreamOptionSelectionDialog.STREAMING_OPTIONS_SELECTED) as? StreamingOption
                // A result with no StreamingOption under the selected key throws
                // IllegalStateException instead of being ignored.
                selectedOption?.let { handler.onStreamingOptionSelected(it) }
                    ?: throw IllegalStateException("Selected option is NULL, its impossible")
                // Only the reference is cleared here, without calling dismiss, so the next Offline
                // or Unavailable event shows a new dialog.
                disposalTimer = null
            }
            setFragmentResultListener(StreamOptionSelectionDialog.STREAMING_OPTIONS_CANCEL_RESULT, fragment) { _, _ ->
                handler.onStreamingOptionCancelled()
                disposalTimer = null
            }
            // The OK and CANCEL results of the force-logout notification both lead to forceLogout.
            setFragmentResultListener("DialogForceLogoutNotification_OK", fragment) { _, _ ->
                forceLogoutHandler.forceLogout()
            }
            setFragmentResultListener("DialogForceLogoutNotification_CANCEL", fragment) { _, _ ->
                forceLogoutHandler.forceLogout()
            }
        }
    }

    /**
     * Every event is logged before it is dispatched.
     */
    private fun onEvent(event: EventsSignal): Unit = Logger.log("event: $event").let {
        when (event) {
            EventsSignal.Event.Offline -> startDisposalTimer()
            EventsSignal.Event.Unavailable -> startDisposalTimer()
            is EventsSignal.Event.TitledMessage -> {
                // The disposal dialog is closed even when the message is disabled and nothing else
                // is shown.
                cancelDisposalTimer()
                if (event.isEnabled) showTitledMessage(event.title, event.message)
            }
            is EventsSignal.Event.ModalMessage -> {
                cancelDisposalTimer()
                // OptionalMessage and OptionalNotice below do not touch the disposal dialog. They
                // show nothing when their text is null or isEnabled is false.
                if (event.isEnabled) showMessage(event.text)
            }
            is EventsSignal.Event.OptionalMessage ->
                event.text?.let { if (event.isEnabled) showMessage(it) }
            is EventsSignal.Event.OptionalNotice ->
                event.text?.let { if (event.isEnabled) showMessage(it) }
            is EventsSignal.Event.LoginRequired -> navigateToLogin(event.reason, event.target)
            else -> Logger.warn("unhandled event: $event")
        }
    }

    private fun showMessage(message: String) {
        fragment.showInfoDialog {
            setMessage(message)
            setCancelable(false)
        }
    }

    private fun showTitledMessage(title: String, message: String) {
        fragment.showInfoDialog {
            setTitleSize(16f)
            setTitle(title)
            setMessage(message)
            setCancelable(false)
        }
    }

    private fun navigateToLogin(reason: String, target: String) {
        fragment.goToLogin(reason, target)
    }

    private fun startDisposalTimer() {
        // This guard stops repeated Offline events from stacking dialogs. For example, three
        // Offline events in a row produce one dialog and one scheduled dismissal.
        if (disposalTimer == null) {
            disposalTimer = DisposalDialogs.showDisposalDialog(fragment)
            scheduleDisposal()
        }
    }

    // Dismisses the dialog after 30 seconds, once the fragment is started.
    private fun scheduleDisposal() {
        // The coroutine runs in the fragment's lifecycleScope, not the view's, so it is cancelled
        // only when the fragment itself is destroyed.
        fragment.lifecycleScope.launch {
            delay(30000L)
            // If the 30 seconds end while the fragment is stopped, whenStarted waits until it is
            // started again before dismissing.
            fragment.whenStarted {
                cancelDisposalTimer()
            }
        }
    }

    /**
     * This can be called when no dialog is showing; dismiss is then skipped and the field stays
     * null.
     */
    private fun cancelDisposalTimer() {
        disposalTimer?.dismiss()
        disposalTimer = null
    }
}
