/*
 * Each call builds a new pinner that holds every given key under the one host pattern.
 */
package app.ui.ids

import okhttp3.CertificatePinner

/**
 * Pins a host to its certificate keys ("sha256/<base64>").
 */
class SslPinning {
    fun create(host: String, keys: List<String>): CertificatePinner =
        CertificatePinner.Builder().add(host, *keys.toTypedArray()).build()
}
