/*
 * Each HostState event updates hostPresent and tells the HostPresenceHandler, then updates the
 * sticky message and may show a dialog. Dialogs appear only on a real change: present after
 * absent, or absent after present.
 */
package com.lorvotix.seltarix.main.ui.delegates

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.ui.ids.HostState
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.main.roles.speaker.SpeakerViewStateDelegate
import com.lorvotix.seltarix.main.ui.WidgetStreamMessage
import common.HostPresenceHandler
import common.showInfoDialog

/**
 * Shows the classroom host's presence on the speaker's screen: the sticky message while the host
 * is away, a notice when the host leaves or comes back, and the handler told of every change.
 */
class SpeakerHostPresenceDelegate(
    private val fragment: Fragment,
    private val widgetStickyMessage: WidgetStreamMessage,
    viewStateDelegate: SpeakerViewStateDelegate,
    private val handler: HostPresenceHandler,
    liveData: LiveData<HostState>,
) {
    // Null until the first event: the state met on joining shows no notice.
    private var hostPresent: Boolean? = null

    init {
        // Bound to viewLifecycleOwner, so the delegate must be built while the fragment's view
        // exists; events stop when that view is destroyed.
        liveData.observe(fragment.viewLifecycleOwner, SpeakerHostPresenceObserver(SpeakerHostPresenceDelegate1(this)))
    }

    fun onEvent(event: HostState) {
        val wasPresent = hostPresent
        hostPresent = event.isHostPresent
        // The handler is told on every event, repeats included, before any UI change.
        handler.onHostPresenceChanged(event.isHostPresent)
        if (event.isHostPresent) {
            widgetStickyMessage.hideWithDelay(0L)
            // Example: events present, absent, present show no dialog, then the left dialog, then
            // the entered dialog. A first absent event shows only the sticky message.
            if (wasPresent == false) {
                fragment.showInfoDialog(SpeakerHostPresenceDelegateOnHostEntered1(fragment.getString(R.string.classroom_host_entered)))
            }
        } else {
            val message = event.message ?: fragment.getString(R.string.classroom_need_wait_for_host)
            widgetStickyMessage.showMessage(message, 0L, false)
            if (wasPresent == true) fragment.showInfoDialog(SpeakerHostPresenceDelegateOnHostLeft1(message))
        }
    }

    fun showMessage(@StringRes resId: Int) = widgetStickyMessage.showResourceFlagged(resId, 0L, false)
}
