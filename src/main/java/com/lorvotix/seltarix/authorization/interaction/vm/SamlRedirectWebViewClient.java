/*
 * Watches WebView navigations during sign-in and turns a redirect to the configured backend host
 * into an AuthCredentials event on the shared live event. shouldOverrideUrlLoading passes each
 * request URL to handleRedirect and then falls back to default loading.
 */
package com.lorvotix.seltarix.authorization.interaction.vm;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.SingleLiveEvent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvotix.seltarix.core.utils.CoreExtKt;

import java.util.Set;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class SamlRedirectWebViewClient extends WebViewClient {

    public final SingleLiveEvent<AuthEvent> eventsLiveData;

    public final String samlIdpCode;

    public final String backendHost;

    // Publishes the user name carried in the query parameters of a redirect to the backend's host
    public final void handleRedirect(Uri url) {
        // A null URL or any other host posts nothing. The host check is an exact, case-sensitive
        // equals.
        if (url == null || !backendHost.equals(url.getHost())) {
            return;
        }
        Set<String> queryParameterNames = url.getQueryParameterNames();
        if (queryParameterNames.contains(VmActiveDirectory.Companion.getNameKey())
                || url.getQueryParameterNames().contains(VmActiveDirectory.Companion.getDisplayNameKey())) {
            String name;
            // A non-empty display name wins over the name parameter. String.valueOf turns a
            // missing value into the text "null".
            if (CoreExtKt.isNotNullOrEmpty(url.getQueryParameter(VmActiveDirectory.Companion.getDisplayNameKey()))) {
                name = String.valueOf(url.getQueryParameter(VmActiveDirectory.Companion.getDisplayNameKey()));
            } else {
                name = String.valueOf(url.getQueryParameter(VmActiveDirectory.Companion.getNameKey()));
            }
            // The prefix test is case-sensitive. For matching IdP codes, the country parameter and
            // ", " go before the name, so country "FR" and name "Ann" give "FR, Ann". A missing
            // country concatenates as "null".
            if (StringsKt.startsWith(samlIdpCode, VmActiveDirectory.Companion.getWtoKey(), false)) {
                eventsLiveData.setValue(new AuthEvent.AuthCredentials(url.getQueryParameter(VmActiveDirectory.Companion.getCountryKey()) + ", " + name, url.getQueryParameter(VmActiveDirectory.Companion.getIdKey())));
            } else {
                eventsLiveData.setValue(new AuthEvent.AuthCredentials(name, url.getQueryParameter(VmActiveDirectory.Companion.getIdKey())));
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        handleRedirect((request != null) ? request.getUrl() : null);
        // Posting the event is only a side effect, and the default result still decides whether
        // the page loads.
        return super.shouldOverrideUrlLoading(view, request);
    }

    public SamlRedirectWebViewClient(@NotNull SingleLiveEvent<AuthEvent> eventsLiveData, @NotNull String samlIdpCode, @NotNull String backendHost) {
        super();
        // A null argument fails here, before any field is set.
        Intrinsics.checkNotNullParameter(eventsLiveData, "eventsLiveData");
        Intrinsics.checkNotNullParameter(samlIdpCode, "samlIdpCode");
        Intrinsics.checkNotNullParameter(backendHost, "backendHost");
        this.eventsLiveData = eventsLiveData;
        this.samlIdpCode = samlIdpCode;
        this.backendHost = backendHost;
    }
}
