/*
 * Creates a subtitle provider from an endpoint's HTTP client and base URL.
 */
package com.lorvotix.seltarix.subtitles

import app.ui.ids.ServiceEndpoint

val subtitleProviderFactory: (ServiceEndpoint) -> SubtitleProvider = { params ->
    OkHttpSubtitleProvider(params.client, params.endpoint)
}
