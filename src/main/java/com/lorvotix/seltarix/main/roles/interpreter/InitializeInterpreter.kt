/*
 * Connects an interpreter fragment to its session state, language list, settings events and
 * session events, calling the four bind steps strictly in that order. As a suspend function, it
 * must be called from a coroutine.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import androidx.lifecycle.MutableLiveData as EventSource
import app.ui.ids.SessionEvent
import app.ui.ids.ToolbarBinding as SessionState
import app.ui.ids.SettingsEvent
import com.lorvotix.seltarix.main.ui.languages.WidgetLanguageList

suspend fun FragmentInterpreter.initializeInterpreter(
    state: SessionState,
    langs: WidgetLanguageList,
    settingsEvents: EventSource<SettingsEvent>,
    sessionEvents: EventSource<SessionEvent>,
) {
    bindSessionState(state)
    bindLanguageList(langs)
    bindSettingsEvents(settingsEvents)
    bindSessionEvents(sessionEvents)
}
