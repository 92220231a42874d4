/*
 * Immutable pair of an OkHttp client and an endpoint string.
 */
package app.ui.ids;

import okhttp3.OkHttpClient;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceEndpoint {
    public final OkHttpClient client;
    public final String endpoint;

    public ServiceEndpoint(OkHttpClient client, String endpoint) {
        // A null client or endpoint throws here, before either final field is assigned, so a
        // constructed instance never holds null in them.
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(endpoint, "endpoint");
        this.client = client;
        this.endpoint = endpoint;
    }

    public final OkHttpClient getClient() {
        return this.client;
    }

    public final String getEndpoint() {
        return this.endpoint;
    }
}
