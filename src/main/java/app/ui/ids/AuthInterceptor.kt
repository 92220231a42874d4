/*
 * OkHttp interceptor that sets the Authorization header from a lambda; the token goes in as given,
 * with no scheme prefix added here.
 */
package app.ui.ids

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the stored auth token as the Authorization header. The token is read on every request, so a
 * changed token applies without rebuilding the client; with no token the request goes out as is.
 */
class AuthInterceptor(private val tokenProvider: () -> String?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = tokenProvider() ?: return chain.proceed(chain.request())
        // header() replaces any Authorization value the request already had, rather than adding a
        // second header.
        return chain.proceed(chain.request().newBuilder().header("Authorization", token).build())
    }
}
