package com.lorvotix.seltarix.main.roles.main

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.core.utils.isNotNullOrEmpty

/**
 * Navigates to the login screen with a survey link.
 */
internal fun MainFragment.navigateToLoginWithLink(link: String) {
    goToLoginWithLink(link)
}

/**
 * Navigates to the login screen with a title and message.
 */
internal fun MainFragment.navigateToLoginWithMessage(title: String, message: String) {
    goToLoginWithMessage(title, message)
}

/**
 * Navigates to the login screen with a token.
 */
internal fun MainFragment.navigateToLoginWithToken(token: String) {
    goToLoginWithToken(token)
}

/**
 * Navigates to the login screen with the restart flag.
 */
internal fun MainFragment.navigateToLoginWithRestart(updateMessage: String) {
    restartEvent(updateMessage)
}

/**
 * Navigates to the login screen with a survey link.
 */
private fun MainFragment.goToLoginWithLink(link: String) {
    val navController = findNavController()
    // The bundle keys must match what the login destination reads.
    navController.navigate(
        R.id.login,
        Bundle().apply {
            putString("surveyLink", link)
        },
        navOptions {
            // Runs while the options are being built, so the current entry is popped before
            // navigate is called.
            navController.popBackStack()
        }
    )
}

/**
 * Navigates to the login screen with a title and message.
 */
private fun MainFragment.goToLoginWithMessage(title: String, message: String) {
    val navController = findNavController()
    navController.navigate(
        R.id.login,
        Bundle().apply {
            putString("title", title)
            putString("message", message)
        },
        navOptions {
            // Popped before navigating, so back does not return to this screen.
            navController.popBackStack()
        }
    )
}

/**
 * Navigates to the login screen with a token.
 */
private fun MainFragment.goToLoginWithToken(token: String) {
    val navController = findNavController()
    navController.navigate(
        R.id.login,
        Bundle().apply {
            putString("token", token)
        },
        navOptions {
            // Popped before navigating, so back does not return to this screen.
            navController.popBackStack()
        }
    )
}

/**
 * Navigates to the login screen with the restart flag and, if present, an update message.
 */
private fun MainFragment.restartEvent(updateMessage: String) {
    val navController = findNavController()
    navController.navigate(
        R.id.login,
        if (updateMessage.isNotNullOrEmpty()) {
            Bundle().apply {
                putBoolean("restart", true)
                putString("updateMessage", updateMessage)
            }
        } else {
            Bundle().apply {
                putBoolean("restart", true)
            }
        },
        navOptions {
            // Popped before navigating, so back does not return to this screen.
            navController.popBackStack()
        }
    )
}
