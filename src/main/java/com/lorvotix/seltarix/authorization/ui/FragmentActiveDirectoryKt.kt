/*
 * Opens the login destination with a bundle whose keys the destination must read under these exact
 * names.
 */
package com.lorvotix.seltarix.authorization.ui

import androidx.core.os.bundleOf
import androidx.navigation.navOptions
import com.lorvotix.seltarix.authorization.R
import common.NavigationConfig
import common.navController

internal fun FragmentActiveDirectory.goToLogin(name: String, samlId: String, token: String, adProvider: String) {
    navController(NavigationConfig.create()).navigate(
        R.id.login,
        bundleOf("samlId" to samlId, "name" to name, "token" to token, "adProvider" to adProvider),
        navOptions {
            // Popping main_nav_graph inclusively clears the back stack, so pressing back on login
            // cannot return here.
            popUpTo(R.id.main_nav_graph) {
                inclusive = true
            }
        }
    )
}
