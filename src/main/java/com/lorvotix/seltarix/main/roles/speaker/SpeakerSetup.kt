/*
 * An extension that hands four collaborators to a FragmentSpeaker in one call: the toolbar
 * binding, the language list widget, the settings event data and the tab navigation event data, in
 * that order.
 */
package com.lorvotix.seltarix.main.roles.speaker

import androidx.lifecycle.MutableLiveData as EventData
import app.ui.ids.SessionEvent
import app.ui.ids.SettingsEvent
import app.ui.ids.ToolbarBinding
import com.lorvotix.seltarix.main.ui.languages.WidgetLanguageList

internal suspend fun FragmentSpeaker.setUpSpeaker(
    toolbarBinding: ToolbarBinding,
    widgetLanguageList: WidgetLanguageList,
    settingsEventData: EventData<SettingsEvent>,
    tabNavEventData: EventData<SessionEvent>
) {
    setToolbarBinding(binding = toolbarBinding)
    setWidgetLanguageList(list = widgetLanguageList)
    setSettingsEventData(data = settingsEventData)
    setTabEventData(data = tabNavEventData)
}
