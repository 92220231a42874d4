/*
 * Receives Branch session results and routes an external token to the screen. The token is stored
 * in DeepLinkState. It is handed to the deepest active fragment if that fragment implements
 * DeepLinkTokenListener. If no fragment is shown yet, login opens with the token as the only
 * screen.
 */
package com.lorvotix.seltarix.app

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.findNavController
import androidx.navigation.navOptions
import com.lorvotix.seltarix.core.utils.isNotNullOrEmpty
import common.Logger
import common.DeepLinkTokenListener
import common.DeepLinkState
import common.BaseActivity
import common.NavigationBoundary
import app.ui.ids.ViewIds
import common.topFragment
import io.branch.referral.Branch
import io.branch.referral.BranchError
import org.json.JSONObject

class DlTokenListener(private val activity: BaseActivity) : Branch.BranchReferralInitListener {
    private val deepLinkState = DeepLinkState()

    override fun onInitFinished(params: JSONObject?, error: BranchError?) {

        Logger.debug("params received: ${params != null}, error: $error")

        // Without params nothing happens, even when an error is present.
        if (params == null) return
        val fm = activity.supportFragmentManager
        fm.addFragmentOnAttachListener(deepLinkState)

        // External token
        val token = if (!params.isNull("token")) {
            params.optString("token")
        } else {
            params.optString("alternativeToken")
        }
        val ad = params.optString("ad")
        val source = params.optString("source")
        val username = params.optString("username")
        val packageName = params.optString("packagename")
        val packageActivity = params.optString("packageactivity")
        // A token is only used when Branch reported no error.
        if (error == null && token.isNotNullOrEmpty()) {
            deepLinkState.token = token
            val navController = runCatching {
                activity.findNavController(ViewIds.nav_host_fragment)
            }.getOrNull() ?: return
            val fragment = findActiveFragment(fm)
            // If a fragment is shown but is not a listener, the token is only kept in
            // deepLinkState and nothing is navigated.
            if (fragment is DeepLinkTokenListener) {
                fragment.onDeepLinkToken(token, ad, source, username, packageName, packageActivity)
            } else if (fragment == null){
                // No fragment shown yet: open login with the token
                navController.navigate(
                    ViewIds.login,
                    bundleOf("token" to token),
                    navOptions {
                        // Popping the whole main graph inclusively leaves login as the only
                        // destination, so Back does not return to earlier screens.
                        popUpTo(ViewIds.main_nav_graph) {
                            inclusive = true
                        }
                    }
                )
            }
        }
    }

    /**
     * Descends through each fragment's topmost child and stops above a NavigationBoundary. For
     * example, Host → A → B, where B is a boundary, returns A. Host → A, where A has no children,
     * returns A.
     */
    private fun findActiveFragment(fm: FragmentManager): Fragment? {
        var fragment = fm.fragments.topFragment() ?: return null
        while (true) {
            val next = fragment.childFragmentManager?.fragments?.topFragment() ?: break
            if (next is NavigationBoundary) return fragment
            fragment = next
        }
        return fragment
    }
}
