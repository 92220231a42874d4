/*
 * Each function fixes one navigation action id and the bundle keys its destination reads, wrapped
 * in a small NavDirections.
 */
package app.ui.ids

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.datastore.models.ModelRoom

/**
 * Navigation out of the sign-in screens: to the directory sign-in, to the captions-only screen and
 * to the main screen, with the arguments those destinations read.
 */
object AuthNavActions {
    /**
     * adProvider and idp may be null; they are still put into the bundle as null entries.
     */
    fun tokenAuth(adProvider: String?, idp: String?, token: String): NavDirections =
        Action(R.id.navOpenActiveDirectory, bundleOf("adProvider" to adProvider, "idp" to idp, "token" to token))

    fun roomInfo(roomInfo: ModelRoom): NavDirections = Action(R.id.navOpenCaption, bundleOf("roomInfo" to roomInfo))

    /**
     * These keys match what RoomArgs.fromBundle reads, so the destination's arguments get the
     * room, the flag and the message.
     */
    fun roomUpdate(roomInfo: ModelRoom, withNotf: Boolean, updateMessage: String): NavDirections =
        Action(R.id.navOpenMain, bundleOf("roomInfo" to roomInfo, "withNotf" to withNotf, "updateMessage" to updateMessage))

    /**
     * Private, so callers obtain directions only through the three functions above.
     */
    private class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections
}
