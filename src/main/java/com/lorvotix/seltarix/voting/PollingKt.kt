/*
 * Exposes a factory that builds the OkHttp-backed provider from an endpoint.
 */
@file:JvmName("PollingKt")

package com.lorvotix.seltarix.voting

import app.ui.ids.ServiceEndpoint

public val pollingProviderFactory: (ServiceEndpoint) -> Polling = { params ->
    OkHttpPollingProvider(params.client, params.endpoint)
}
