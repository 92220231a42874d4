/*
 * Navigates from FragmentCaptionsSolo to the login destination, and each call passes one bundle
 * argument: a token, a survey link or a restart flag.
 */
package com.lorvotix.seltarix.main.roles.captions

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.ui.ids.ViewIds2

fun FragmentCaptionsSolo.goToLoginWithToken(token: String) {
    val bundle = bundleOf("token" to token)
    val navController = findNavController()
    // The navOptions builder runs its lambda at once, so popBackStack happens before navigate is
    // called and the options passed keep their defaults.
    navController.navigate(ViewIds2.login, bundle, navOptions { navController.popBackStack() })
}

fun FragmentCaptionsSolo.goToLoginWithLink(surveyLink: String) {
    val bundle = bundleOf("surveyLink" to surveyLink)
    val navController = findNavController()
    navController.navigate(ViewIds2.login, bundle, navOptions { navController.popBackStack() })
}

fun FragmentCaptionsSolo.restartEvent() {
    val bundle = bundleOf("restart" to true)
    val navController = findNavController()
    navController.navigate(ViewIds2.login, bundle, navOptions { navController.popBackStack() })
}
