/*
 * Drives an Active Directory sign-in inside a WebView: the view model fetches the sign-in page
 * from the backend, loads it into the WebView, and sign-in outcomes come back through events from
 * the WebView client. Call setupWebView before getActiveDirectory so that the client, JavaScript
 * and DOM storage are in place when the page loads. clearWebData wipes stored web state between
 * sign-ins.
 */
package com.lorvotix.seltarix.authorization.interaction.vm

import android.app.Application
import androidx.lifecycle.SingleLiveEvent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import android.webkit.WebView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.ui.ids.EnvironmentSettings
import com.com.lorvotix.seltarix.networking.ActiveDirectoryRestApi
import com.lorvotix.seltarix.authorization.databinding.FragmentActiveDirectoryBinding
import common.Logger
import dagger.Lazy
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class VmActiveDirectory(
    app: Application,
    private val activeDirectoryApiService: Lazy<ActiveDirectoryRestApi>,
    private val config: EnvironmentSettings,
) : AndroidViewModel(app) {

    companion object {
        val nameKey = "samlName"
        val displayNameKey = "samlDisplayName"
        val idKey = "samlId"
        val countryKey = "samlCountry"
        val wtoKey: String = "wto"
    }

    val events = SingleLiveEvent<AuthEvent>()
    /**
     * Holds the last fetched page; a failed fetch leaves the previous value in place.
     */
    var pageHtml: String = ""
    var username: String? = ""

    /**
     * WebStorage and CookieManager are shared by every WebView in the app, so this clears them
     * app-wide; only cache, form data, history and SSL choices are per view.
     */
    fun clearWebData(binding: FragmentActiveDirectoryBinding) {
        WebStorage.getInstance().deleteAllData()
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        binding.activeDirectoryWeb.clearCache(true)
        binding.activeDirectoryWeb.clearFormData()
        binding.activeDirectoryWeb.clearHistory()
        binding.activeDirectoryWeb.clearSslPreferences()
    }

    fun setupWebView(binding: FragmentActiveDirectoryBinding, username: String?) {
        // A null username keeps the one stored earlier.
        if(username != null) {
            this.username = username
        }
        WebView.setWebContentsDebuggingEnabled((getApplication<Application>().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        // The client is built with the username current at setup; later changes to username do not
        // reach it. It takes the sign-in's result only from the backend that served the sign-in page.
        binding.activeDirectoryWeb.webViewClient =
            SamlRedirectWebViewClient(events, this.username.orEmpty(), Uri.parse(config.primaryEnv.url).host.orEmpty())
        binding.activeDirectoryWeb.settings.javaScriptEnabled = true
        binding.activeDirectoryWeb.settings.domStorageEnabled = true
        binding.activeDirectoryWeb.webChromeClient = WebChromeClient()
    }

    fun getActiveDirectory(activeDirectoryWeb: WebView) {
        viewModelScope.launch {
            try {
                // Keeps the string form of the call result, or "null" when no username is set
                pageHtml = username?.let { activeDirectoryApiService.get().getActiveDirectory("local", "mobile", it, it) }.toString()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger.error(e, "Could not fetch the sign-in page")
                return@launch
            }

            // With a null base URL the page gets about:blank as its base, so relative links do not
            // resolve to the backend.
            activeDirectoryWeb.loadDataWithBaseURL(null, pageHtml, "text/html", "UTF-8", null)
        }
    }
}
