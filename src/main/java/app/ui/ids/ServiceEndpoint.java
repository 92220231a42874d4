package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceEndpoint {
    public final ApiClient client;
    public final String endpoint;

    public ServiceEndpoint(ApiClient client, String endpoint) {
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(endpoint, "endpoint");
        this.client = client;
        this.endpoint = endpoint;
    }

    public final ApiClient getClient() {
        return this.client;
    }

    public final String getEndpoint() {
        return this.endpoint;
    }
}
