/*
 * Holds one event's display data and flags and passes between components as a Parcelable. Derived
 * values come only from stored fields: displayName falls back from title to name to eventId, and
 * label and lobbyId repeat it. writeToParcel and createFromParcel must keep the same field order,
 * since a Parcel carries no field names.
 */
package com.lorvotix.seltarix.datastore.models

import android.os.Parcel
import android.os.Parcelable
import com.lorvotix.seltarix.authorization.rest.Toggles

/**
 * The event as the screens show it, built from the event info, its toggles and its sessions.
 */
data class ModelEvent(
    val eventId: String,
    val title: String?,
    val name: String?,
    val subtitle: String?,
    val logo: String?,
    val apiKey: String,
    val interfaceOptions: InterfaceOptions,
    val captions: Captions?,
    val sponsorLinks: SponsorLinks?,
    val eventSurvey: EventSurvey?,
    val isActive: Boolean,
    val isBackgroundMusicOff: Boolean,
    val isTextChatEnabled: Boolean,
    val pollingEnabled: Boolean,
    val transcriptEnabled: Boolean,
    val allowAudienceVideo: Boolean,
    val displayLanguageId: Int,
    val toggles: Toggles? = null,
) : Parcelable {

    fun toggles(): Toggles? = toggles

    /**
     * E.g. a null title and the name "Expo" give "Expo"; with both null the id shows, so the
     * result is never null.
     */
    val displayName: String get() = title ?: name ?: eventId

    /** The audio button's label: the event's name. */
    val label: String? get() = displayName

    val sessionId: String get() = eventId

    /** The lobby a speaker sent there by the host waits in: the event's own, under its public name as the lobby shows it. */
    val lobbyId: String? get() = displayName

    fun eventId(): String = eventId

    fun isLive(): Boolean = isActive

    fun isPollingEnabled(): Boolean = pollingEnabled

    fun isTranscriptEnabled(): Boolean = transcriptEnabled

    fun classroomSettings(): InterfaceOptions = interfaceOptions

    /** The role each requested role is given: audience with video only where the event allows it. */
    val rolesConfig: Map<UserRole, UserRole>
        get() = if (allowAudienceVideo) emptyMap() else mapOf(UserRole.PARTICIPANT_HAS_VIDEO to UserRole.PARTICIPANT_AUDIO_ONLY)

    /**
     * Writes in a fixed order that createFromParcel reads back step for step; a new field goes
     * into both at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventId)
        parcel.writeString(title)
        parcel.writeString(name)
        parcel.writeString(subtitle)
        parcel.writeString(logo)
        parcel.writeString(apiKey)
        // Written by name and read back with valueOf, so a name that no constant has throws on
        // read.
        parcel.writeString(interfaceOptions.name)
        parcel.writeParcelable(captions, flags)
        parcel.writeParcelable(sponsorLinks, flags)
        parcel.writeParcelable(eventSurvey, flags)
        // Six flags in one array; their order here is the order of flags[0] to flags[5] in
        // createFromParcel.
        parcel.writeBooleanArray(
            booleanArrayOf(isActive, isBackgroundMusicOff, isTextChatEnabled, pollingEnabled, transcriptEnabled, allowAudienceVideo)
        )
        parcel.writeInt(displayLanguageId)
        // toggles goes out as two nullable values; a null toggles writes two nulls and comes back
        // as Toggles(null, null), not as null.
        parcel.writeValue(toggles?.audienceAccessToChatMobile)
        parcel.writeValue(toggles?.mobileSpeakersBlocked)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class a static CREATOR field, where Android looks for
     * a Parcelable's creator.
     */
    companion object CREATOR : Parcelable.Creator<ModelEvent> {
        override fun createFromParcel(p: Parcel): ModelEvent {
            val eventId = p.readString()!!
            val title = p.readString()
            val name = p.readString()
            val subtitle = p.readString()
            val logo = p.readString()
            val apiKey = p.readString()!!
            val interfaceOptions = InterfaceOptions.valueOf(p.readString()!!)
            val loader = ModelEvent::class.java.classLoader
            val captions = p.readParcelable<Captions>(loader)
            val sponsorLinks = p.readParcelable<SponsorLinks>(loader)
            val eventSurvey = p.readParcelable<EventSurvey>(loader)
            // The array must have exactly six slots; readBooleanArray throws when the written
            // length differs.
            val flags = BooleanArray(6).also { p.readBooleanArray(it) }
            // Kotlin evaluates arguments left to right, so readInt and then the two readValue
            // calls consume the values in the order writeToParcel wrote them.
            return ModelEvent(
                eventId, title, name, subtitle, logo, apiKey, interfaceOptions, captions, sponsorLinks, eventSurvey,
                flags[0], flags[1], flags[2], flags[3], flags[4], flags[5], p.readInt(),
                Toggles(p.readValue(loader) as Boolean?, p.readValue(loader) as Boolean?),
            )
        }

        override fun newArray(size: Int): Array<ModelEvent?> = arrayOfNulls(size)
    }
}
