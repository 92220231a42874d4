/*
 * Navigation arguments read from a Bundle; both keys are required.
 */
package common

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * FragmentActiveDirectory's navigation arguments: the event token and the directory to sign in with.
 */
data class ActiveDirectoryArgs(val token: String, val adProvider: String) : NavArgs {
    companion object {
        /**
         * Made static in bytecode because navArgs() finds fromBundle by reflection. A missing key
         * throws IllegalArgumentException with a message naming that key.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ActiveDirectoryArgs = ActiveDirectoryArgs(
            requireNotNull(bundle.getString("token")) { "Argument token is missing" },
            requireNotNull(bundle.getString("adProvider")) { "Argument adProvider is missing" },
        )
    }
}
