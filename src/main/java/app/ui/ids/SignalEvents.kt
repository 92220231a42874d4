package app.ui.ids

import android.content.Context
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal

/**
 * What a received signal means for a listening screen: a logout (by the host, the moderator, or
 * because the event ended) with its title and message, or the floor's new language.
 */
fun IncomingSignal.toEvent(context: Context): EventsSignal = when (this) {
    is IncomingSignal.HostForceLogout ->
        EventsSignal.Auth.Logout(context.getString(R.string.logged_out_host_title), context.getString(R.string.logged_out))
    is IncomingSignal.ModeratorForceLogout ->
        EventsSignal.Auth.Logout(context.getString(R.string.logged_out_support_title), context.getString(R.string.logged_out))
    is IncomingSignal.EventEnded ->
        EventsSignal.Auth.Logout(context.getString(R.string.logged_out_event_ended_title), context.getString(R.string.logged_out_event_ended))
    is IncomingSignal.FlorLanguageChangeMessage ->
        EventsSignal.Floor.ActiveSpeaker(LanguageInfo(toLanguage.code, toLanguage.name))
    else -> EventsSignal.Other
}
