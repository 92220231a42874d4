/*
 * DeepLinkState holds a pending token and writes it into the first token screen attached to the
 * fragment manager it listens on. topFragment picks the last visible fragment.
 */
package common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener

/**
 * A screen that takes the event token of a deep link.
 */
interface DeepLinkTokenListener {
    fun onDeepLinkToken(
        token: String,
        ad: String?,
        source: String?,
        userName: String?,
        packageName: String?,
        packageActivity: String?,
    )
}

/** A fragment whose children are navigated on their own; deep links stop at its parent. */
interface NavigationBoundary

/**
 * The token of the last deep link; a token screen that attaches later gets it in its arguments.
 */
class DeepLinkState : FragmentOnAttachListener {
    var token: String? = null

    override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        // A fragment that is not a token screen leaves the token pending. The token is written
        // under "token", the key ActiveDirectoryArgs.fromBundle reads, and then cleared so only
        // one screen gets it.
        val pending = token ?: return
        if (fragment is DeepLinkTokenListener) {
            fragment.arguments = (fragment.arguments ?: android.os.Bundle()).apply { putString("token", pending) }
            token = null
        }
    }
}

/**
 * For example, [A visible, B hidden] gives A, a list with none visible gives its last fragment,
 * and an empty list gives null.
 */
fun List<Fragment>.topFragment(): Fragment? = lastOrNull { it.isVisible } ?: lastOrNull()
