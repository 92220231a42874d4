/*
 * Reads FragmentMfa's arguments from a Bundle into a NavArgs holder that carries the MFA screen
 * params.
 */
package app.ui.ids

import android.os.Bundle
import androidx.navigation.NavArgs
import com.lorvotix.seltarix.authorization.data.ModelMfaScreenParams

/**
 * FragmentMfa's navigation arguments: the MFA step's parameters the token check gave (VmMFA reads
 * the same key).
 */
data class FragmentMfaArgs(val data: ModelMfaScreenParams) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FragmentMfaArgs {
            // Setting the class loader first lets the Parcelable be unmarshalled; a missing or
            // null mfaParams throws IllegalArgumentException with the given message.
            bundle.classLoader = ModelMfaScreenParams::class.java.classLoader
            return FragmentMfaArgs(requireNotNull(bundle.getParcelable("mfaParams")) { "Argument mfaParams is missing" })
        }
    }
}
