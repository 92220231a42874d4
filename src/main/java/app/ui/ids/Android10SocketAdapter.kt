/*
 * Connects an Android 10 TLS socket API to OkHttp's SocketAdapter interface. Support follows
 * Android10Platform, and the adapter handles only sockets that SSLSockets accepts. It turns on
 * session tickets, sets the ALPN protocol names, and reads back the negotiated protocol.
 * buildAdapter returns null when the platform is unavailable.
 */
package app.ui.ids

import okhttp3.internal.platform.Android10Platform
import okhttp3.internal.platform.Platform as TlsPlatform
import okhttp3.internal.platform.android.SocketAdapter

import android.net.ssl.SSLSockets
import java.io.IOException
import javax.net.ssl.SSLSocket
import okhttp3.Protocol

class Android10SocketAdapter : SocketAdapter {

  override fun isSupported() = isAvailable

  override fun matchesSocket(sslSocket: SSLSocket) =
    SSLSockets.isSupportedSocket(sslSocket)

  /**
   * An empty applicationProtocol string is treated like null, so a socket that negotiated nothing
   * yields null, while "h2" is returned unchanged.
   */
  override fun getSelectedProtocol(sslSocket: SSLSocket) =
    sslSocket.applicationProtocol?.let {
      when {
        it.isEmpty() -> null
        else -> it
      }
    }

  override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
    try {
      SSLSockets.setUseSessionTickets(sslSocket, true)
      sslSocket.sslParameters = sslSocket.sslParameters
        .apply { applicationProtocols = TlsPlatform.alpnProtocolNames(protocols).toTypedArray() }
    } catch (e: IllegalArgumentException) {
      throw IOException("Android internal error", e)
    }
  }

  companion object {
    val isAvailable: Boolean
      get() {
        return Android10Platform.isSupported
      }

    fun buildAdapter(): SocketAdapter? {
      return if (isAvailable) Android10SocketAdapter() else null
    }
  }
}
