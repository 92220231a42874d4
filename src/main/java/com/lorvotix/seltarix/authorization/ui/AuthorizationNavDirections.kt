/*
 * Builds the NavDirections used to move through the authorization flow. The token-auth, room-info
 * and room-update factories hand off to AuthNavActions. The lobby and MFA routes are built from
 * the two nested action classes defined here. Each nested action pairs a fixed action id from
 * ResourceIds2 with a Bundle that is rebuilt on every read of arguments, keyed by the property
 * name. Equality and hashing use only the carried argument, so two actions with equal payloads
 * compare equal.
 */
package com.lorvotix.seltarix.authorization.ui

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import app.ui.ids.AuthNavActions
import app.ui.ids.ResourceIds2
import com.lorvotix.seltarix.authorization.data.LobbyData
import com.lorvotix.seltarix.authorization.data.ModelMfaScreenParams
import com.lorvotix.seltarix.datastore.models.ModelRoom
import java.io.Serializable

/**
 * Factory for the navigation actions of the authorization flow; each returns a NavDirections whose
 * id and arguments drive the navigation.
 */
abstract class AuthorizationNavDirections {

    companion object {
        fun toTokenAuth(
            code: String?,
            password: String?,
            token: String,
        ): NavDirections = AuthNavActions.tokenAuth(code, password, token)
        fun toRoomInfo(roomInfo: ModelRoom): NavDirections =
            AuthNavActions.roomInfo(roomInfo)

        fun toLobby(
            data: LobbyData?,
        ): NavDirections = OpenLobbyAction(data)

        @JvmOverloads
        fun toRoomUpdate(
            roomInfo: ModelRoom,
            withNotf: Boolean = false,
            updateMessage: String = false.toString(),
        ): NavDirections = AuthNavActions.roomUpdate(roomInfo, withNotf, updateMessage)

        fun toMfa(
            mfaParams: ModelMfaScreenParams,
        ): NavDirections = OpenMfaAction(mfaParams)
    }

    class OpenLobbyAction(
        val lobbyRoomData: LobbyData?,
    ) : NavDirections {
        override val actionId: Int = ResourceIds2.navOpenLobby

        override val arguments: Bundle get() {
            val result = Bundle()
            // The storage method is chosen by reflection each time arguments is read, and
            // Parcelable wins if LobbyData implements both interfaces. If LobbyData is neither,
            // the bundle comes back empty and no error is raised. A null lobbyRoomData is stored
            // as a null entry under the key.
            if (Parcelable::class.java.isAssignableFrom(LobbyData::class.java)) {
                result.putParcelable("lobbyRoomData", this.lobbyRoomData as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(LobbyData::class.java)) {
                result.putSerializable("lobbyRoomData", this.lobbyRoomData as Serializable?)
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenLobbyAction) return false

            if (lobbyRoomData != other.lobbyRoomData) return false

            return true
        }

        override fun hashCode(): Int {
            // A null payload hashes to 0, which agrees with equals treating two null payloads as
            // equal.
            return lobbyRoomData?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "NavOpenLobby(lobbyRoomData=$lobbyRoomData)"
        }
    }

    class OpenMfaAction(
        val mfaParams: ModelMfaScreenParams,
    ) : NavDirections {
        override val actionId: Int = ResourceIds2.navOpenMfa

        override val arguments: Bundle get() {
            val result = Bundle()
            // This uses the same dispatch as OpenLobbyAction, but here the payload is non-null. A
            // type that is neither Parcelable nor Serializable throws when arguments is read, not
            // when the action is constructed.
            if (Parcelable::class.java.isAssignableFrom(ModelMfaScreenParams::class.java)) {
                result.putParcelable("mfaParams", this.mfaParams as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ModelMfaScreenParams::class.java)) {
                result.putSerializable("mfaParams", this.mfaParams as Serializable)
            } else {
                throw UnsupportedOperationException(
                    ModelMfaScreenParams::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenMfaAction) return false

            if (mfaParams != other.mfaParams) return false

            return true
        }

        override fun hashCode(): Int {
            return mfaParams.hashCode()
        }

        override fun toString(): String {
            return "NavOpenMfa(mfaParams=$mfaParams)"
        }
    }
}
