/*
 * Navigation arguments, built either directly or from a Bundle by fromBundle. The keys roomInfo,
 * withNotf and updateMessage are the ones AuthNavActions.roomUpdate writes.
 */
package app

import android.os.Bundle
import androidx.navigation.NavArgs
import com.lorvotix.seltarix.datastore.models.ModelRoom

/**
 * MainFragment's navigation arguments: the room, and whether it comes after an update of the
 * event's configuration, with that update's message.
 */
class RoomArgs(
    val room: ModelRoom,
    private val configUpdated: Boolean = false,
    private val message: String? = null,
) : NavArgs {
    fun isConfigUpdated(): Boolean = configUpdated

    fun configMessage(): String? = message

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RoomArgs {
            // The class loader has to be set before getParcelable; otherwise the bundle cannot
            // find the ModelRoom class to unparcel it.
            bundle.classLoader = ModelRoom::class.java.classLoader
            val room = requireNotNull(bundle.getParcelable<ModelRoom>("roomInfo")) { "Argument roomInfo is missing" }
            // A missing withNotf reads as false, and a missing updateMessage reads as null.
            return RoomArgs(room, bundle.getBoolean("withNotf"), bundle.getString("updateMessage"))
        }
    }
}
