/*
 * Passes the sponsor, the widget language list, the settings event source and the session event
 * source into the fragment, with one setter call for each value in a fixed order; it returns
 * nothing and does no checking of its own.
 */
package com.lorvotix.seltarix.main.roles.audience

import app.ui.ids.EventSource
import app.ui.ids.SessionEvent
import app.ui.ids.SettingsEvent
import app.ui.ids.SponsorInfo

import com.lorvotix.seltarix.main.ui.languages.WidgetLanguageList

// Hands the values passed to newInstance over to the fragment.
internal fun initializeSession(
    fragment: FragmentAudienceAudioSession,
    sponsor: SponsorInfo,
    widgetLanguages: WidgetLanguageList,
    settingsEventBus: EventSource<SettingsEvent>,
    sessionEventBus: EventSource<SessionEvent>
) {
    fragment.setSponsorData(sponsor)
    fragment.setWidgetLanguages(widgetLanguages)
    fragment.setSettingsEvents(settingsEventBus)
    fragment.setSessionEvents(sessionEventBus)
}
