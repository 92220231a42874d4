/*
 * Builds the NavDirections for leaving the lobby: navOpenMain with the room, plus an optional
 * config-update flag and message that default to false and null.
 */
package app.ui.ids

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.datastore.models.ModelRoom

/**
 * Navigation out of the lobby: into the main screen with the room the user was admitted to.
 */
class LobbyDirections private constructor() {
    private data class ActionLobbyToWaitingRoom(
        val room: ModelRoom,
        val isConfigUpdated: Boolean,
        val configMessage: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.navOpenMain

        /**
         * The keys must match the main destination's argument names; bundleOf throws
         * IllegalArgumentException if ModelRoom is neither Parcelable nor Serializable, and the
         * bundle is rebuilt on each read.
         */
        override val arguments: Bundle
            get() = bundleOf("roomInfo" to room, "withNotf" to isConfigUpdated, "updateMessage" to configMessage)
    }

    companion object {
        fun actionLobbyToWaitingRoom(
            room: ModelRoom,
            isConfigUpdated: Boolean = false,
            configMessage: String? = null,
        ): NavDirections = ActionLobbyToWaitingRoom(room, isConfigUpdated, configMessage)
    }
}
