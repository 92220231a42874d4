/*
 * Maps each connection state from the observed LiveData to one call on the speaker view-state
 * delegate or the stream message widget, and logs every state.
 */
package com.lorvotix.seltarix.main.ui.delegates

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import common.Logger
import app.ui.ids.ConnectionState as EventsClassroomUI
import com.lorvotix.seltarix.R.string as Messages
import com.lorvotix.seltarix.core.utils.identity
import com.lorvotix.seltarix.main.roles.speaker.FragmentSpeaker
import com.lorvotix.seltarix.main.roles.speaker.SpeakerViewStateDelegate
import com.lorvotix.seltarix.main.ui.WidgetStreamMessage

class SpeakerClassroomUIDelegate(fragment: FragmentSpeaker, private val viewStateDelegate: SpeakerViewStateDelegate, private val messageWidget: WidgetStreamMessage,liveData: LiveData<EventsClassroomUI>) {

    init {
        liveData.observe(fragment.viewLifecycleOwner, Observer(::onEvent))
    }

    private fun onEvent(event: EventsClassroomUI) = Logger.log("event: $event").let {
        // Because identity makes the when an expression, and it has no else branch, every
        // ConnectionState value must have its own branch here.
        identity(when (event) {
            EventsClassroomUI.Idle -> viewStateDelegate.showIdle()
            EventsClassroomUI.Waiting -> viewStateDelegate.showLoading()
            EventsClassroomUI.Ready -> viewStateDelegate.showStage(true)
            EventsClassroomUI.NotReady -> viewStateDelegate.showStage(false)
            EventsClassroomUI.Failed -> messageWidget.showResourceFlagged(Messages.error_unknown, 0L, true)
        })
    }
}
