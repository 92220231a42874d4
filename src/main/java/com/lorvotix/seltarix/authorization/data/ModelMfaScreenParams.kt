/*
 * Moves MFA-screen arguments through a Parcel by hand. writeToParcel writes four strings in a
 * fixed order, and createFromParcel reads them back in that same order. The enums travel by their
 * constant names.
 */
package com.lorvotix.seltarix.authorization.data

import android.os.Parcel
import android.os.Parcelable
import com.lorvotix.seltarix.datastore.models.UserRole

data class ModelMfaScreenParams(
    val eventId: String,
    val token: String,
    val mfa: MFA,
    val userRole: UserRole,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(eventId)
        out.writeString(token)
        // Enums are stored by name, so renaming a constant breaks restoring a parcel written
        // before the rename.
        out.writeString(mfa.name)
        out.writeString(userRole.name)
    }

    companion object CREATOR : Parcelable.Creator<ModelMfaScreenParams> {
        override fun createFromParcel(parcel: Parcel): ModelMfaScreenParams {
            // The read order must match the write order. valueOf throws IllegalArgumentException
            // on an unknown name.
            return ModelMfaScreenParams(
                parcel.readString()!!,
                parcel.readString()!!,
                MFA.valueOf(parcel.readString()!!),
                UserRole.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ModelMfaScreenParams?> {
            return arrayOfNulls(size)
        }
    }
}
