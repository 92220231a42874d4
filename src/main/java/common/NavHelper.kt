/*
 * Chooses the nav controller to run a direction with. controllerFor walks from the fragment up
 * through its parents and takes each NavHostFragment's controller in that order. It uses the first
 * controller whose current destination has the direction's action, and falls back to
 * findNavController when none does. navController instead looks the host up by id in the
 * fragment's activity, which must already be attached.
 */
package common

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.lorvotix.seltarix.R

/**
 * The nav controller of the nearest host above the fragment whose current destination knows the
 * action, else the fragment's own.
 */
fun Fragment.controllerFor(directions: NavDirections): NavController =
    generateSequence(this) { it.parentFragment }.filterIsInstance<NavHostFragment>().map { it.navController }
        .firstOrNull { it.currentDestination?.getAction(directions.actionId) != null } ?: findNavController()

/** Names the nav host a screen navigates in: by default the main activity's host of main_nav_graph. */
class NavigationConfig(@IdRes val navHostId: Int) {
    // create uses the main host's id; callers that need another host construct the config with
    // that host's id.
    companion object {
        fun create() = NavigationConfig(R.id.nav_host_fragment)
    }
}

/** The nav controller of the host the config names. */
fun Fragment.navController(config: NavigationConfig): NavController =
    Navigation.findNavController(requireActivity(), config.navHostId)
