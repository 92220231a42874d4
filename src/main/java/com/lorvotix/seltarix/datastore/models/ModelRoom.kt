/*
 * Bundles an event, its sessions and a user role into one Parcelable value, and reports whether
 * the event uses the Classroom interface option. The parcel layout is the event, a session count,
 * each session, then the role's enum name, and createFromParcel must read them in exactly that
 * order.
 */
package com.lorvotix.seltarix.datastore.models

import android.os.Parcel
import android.os.Parcelable

data class ModelRoom(
    val event: ModelEvent,
    val sessions: List<ModelSession>,
    val userRole: UserRole,
) : Parcelable {

    fun isClassroom(): Boolean {
        return event.interfaceOptions == InterfaceOptions.Classroom
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        event.writeToParcel(parcel, flags)
        // The count tells createFromParcel how many sessions follow; an empty list writes 0 and
        // nothing after it.
        parcel.writeInt(sessions.size)
        sessions.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(userRole.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ModelRoom> {
        override fun createFromParcel(p: Parcel): ModelRoom {
            val event = ModelEvent.CREATOR.createFromParcel(p)
            val sessionSize = p.readInt()
            val sessions = ArrayList<ModelSession>(sessionSize)
            repeat(sessionSize) {
                sessions.add(ModelSession.CREATOR.createFromParcel(p))
            }
            // Throws if the stored name is null or matches no UserRole constant.
            val role = UserRole.valueOf(p.readString()!!)
            return ModelRoom(
                event,
                sessions,
                role,
            )
        }

        override fun newArray(size: Int): Array<ModelRoom?> {
            return arrayOfNulls(size)
        }
    }
}
