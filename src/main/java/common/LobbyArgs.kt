/*
 * Reads the lobby data parcelable from a navigation bundle into a typed argument holder.
 */
package common

import android.os.Bundle
import androidx.navigation.NavArgs
import com.lorvotix.seltarix.authorization.data.LobbyData

/**
 * FragmentLobby's navigation arguments: the lobby's title and text the login gave.
 */
data class LobbyArgs(val info: LobbyData) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LobbyArgs {
            // The class loader must be set before getParcelable so the bundle can create
            // LobbyData; a missing key makes requireNotNull throw IllegalArgumentException.
            bundle.classLoader = LobbyData::class.java.classLoader
            return LobbyArgs(requireNotNull(bundle.getParcelable("lobbyRoomData")) { "Argument lobbyRoomData is missing" })
        }
    }
}
