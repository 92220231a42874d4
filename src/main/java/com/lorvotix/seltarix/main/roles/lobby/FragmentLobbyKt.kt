/*
 * Moves the lobby screen to the login destination, passing the message under the "error" argument
 * key.
 */
package com.lorvotix.seltarix.main.roles.lobby

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.lorvotix.seltarix.R.id as ResourceIds
import com.lorvotix.seltarix.R.id as ViewIds

/**
 * Extension to navigate to login with provided error message.
 */
fun FragmentLobby.goToLogin(message: String) {
    val args = bundleOf("error" to message)
    val navController = findNavController()

    navController.popBackStack()
    navController.navigate(
        resId = ViewIds.login,
        args = args,
        navOptions = navOptions {
            // Popping inclusively up to the main graph clears it from the back stack, so Back from
            // login does not return into it.
            popUpTo(ResourceIds.main_nav_graph) {
                inclusive = true
            }
        }
    )
}
