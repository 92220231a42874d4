/*
 * Lets OkHttp set and read ALPN protocols on Bouncy Castle TLS sockets. configureTlsExtensions
 * writes the protocol names into the socket's parameters before the handshake, and
 * getSelectedProtocol reads the agreed one afterwards. The companion factory lets a
 * DeferredSocketAdapter create this adapter only when the Bouncy Castle platform is supported and
 * the socket is a BCSSLSocket.
 */
package app.ui.ids

import javax.net.ssl.SSLSocket

import okhttp3.Protocol
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter

import org.bouncycastle.jsse.BCSSLSocket

internal class BcAlpnSocketAdapter : SocketAdapter {

    override fun matchesSocket(sslSocket: SSLSocket): Boolean =
        sslSocket is BCSSLSocket

    override fun isSupported(): Boolean =
        BouncyCastlePlatform.isSupported

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        if (matchesSocket(sslSocket)) {
            val bcSSLSocket = sslSocket as BCSSLSocket
            val parameters = bcSSLSocket.parameters
            // Parameters are read, given the ALPN names, then assigned back, so the change goes in
            // through the socket's setter.
            val names = Platform.alpnProtocolNames(protocols).toTypedArray<String>()
            parameters.applicationProtocols = names
            bcSSLSocket.parameters = parameters
        }
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // Expects a BCSSLSocket, as the cast requires; an empty name means no protocol was agreed
        // and becomes null.
        return when (val applicationProtocol = (sslSocket as BCSSLSocket).applicationProtocol) {
            "" -> null
            else -> applicationProtocol
        }
    }

    companion object {

        val socketAdapterFactory = object : DeferredSocketAdapter.Factory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                return BouncyCastlePlatform.isSupported && sslSocket is BCSSLSocket
            }

            override fun create(sslSocket: SSLSocket): SocketAdapter {
                return BcAlpnSocketAdapter()
            }
        }
    }

}
