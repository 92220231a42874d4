/*
 * Suspending block that, when run, stores a toolbar binding, a language list widget, and the
 * settings and tab event sources on the session.
 */
package com.lorvotix.seltarix.main.roles.audience

import androidx.lifecycle.MutableLiveData as EventSource
import app.ui.ids.SettingsEvent
import app.ui.ids.ToolbarBinding
import app.ui.ids.SessionEvent as TabCommunicationEvent
import com.lorvotix.seltarix.main.ui.languages.WidgetLanguageList
import kotlinx.coroutines.CoroutineScope

/**
 * These values are captured at construction but reach the session only when invoke runs, not
 * before.
 */
internal class FragmentAudienceAudioVideoSessionCompanionNewInstance1(
    private val session: FragmentAudienceAudioVideoSession,
    private val toolbarBinding: ToolbarBinding,
    private val widgetLanguageList: WidgetLanguageList,
    private val settingsEvent: EventSource<SettingsEvent>,
    private val tabEvent: EventSource<TabCommunicationEvent>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        session.toolbarBinding = toolbarBinding
        session.widgetLanguageList = widgetLanguageList
        session.settingsEventData = settingsEvent
        session.tabEventData = tabEvent
    }
}
