/*
 * Holds one language session of an event and moves it through a Parcel. writeToParcel writes the
 * fields in declaration order, and CREATOR reads them back in that same order, so any change to
 * one side must be matched on the other.
 */
package com.lorvotix.seltarix.datastore.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One language session of the event: its OpenTok session and token, and its language.
 */
data class ModelSession(
    val id: Int,
    val streamSessionId: String,
    val token: String,
    val language: Language,
    val isFloor: Boolean,
    val secretKey: String,
    val transports: List<Transport>,
) : Parcelable {

    val streamSessionToken: String get() = token

    /** A session that has its OpenTok session can be joined. */
    val active: Boolean get() = streamSessionId.isNotEmpty()

    /**
     * The layout is id, session id, token, language, floor flag as 1 or 0, secret key, then
     * transports.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(streamSessionId)
        parcel.writeString(token)
        language.writeToParcel(parcel, flags)
        parcel.writeInt(if (isFloor) 1 else 0)
        parcel.writeString(secretKey)
        parcel.writeList(transports)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ModelSession> {
        /**
         * This reads in the same order as writeToParcel. Each string slot that comes back null
         * throws at its non-null assertion, and any int other than 1 reads as not floor.
         */
        override fun createFromParcel(p: Parcel): ModelSession = ModelSession(
            p.readInt(),
            p.readString()!!,
            p.readString()!!,
            Language.CREATOR.createFromParcel(p),
            p.readInt() == 1,
            p.readString()!!,
            p.readArrayList(Transport::class.java.classLoader)!!.map { it as Transport },
        )

        override fun newArray(size: Int): Array<ModelSession?> = arrayOfNulls(size)
    }
}
