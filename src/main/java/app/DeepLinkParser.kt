/*
 * Parses a link string with Android's Uri and reads two query parameters from it.
 */
package app

import android.net.Uri

/**
 * Reads an event link: the token it carries and the message that may come with it.
 */
class DeepLinkParser {
    class DeepLink(val token: String, val message: String?)

    fun parse(link: String): DeepLink {
        val uri = Uri.parse(link)
        /**
         * A link without a token throws IllegalArgumentException; a missing message only stays
         * null.
         */
        val token = requireNotNull(uri.getQueryParameter("token")) { "No token in $link" }
        return DeepLink(token, uri.getQueryParameter("message"))
    }
}
