package com.lorvotix.seltarix.subtitles

import app.ui.ids.SubtitleProviderParams

/**
 * Each call creates a new provider, so partial text is never shared between providers.
 */
val subtitleProviderFactory: (SubtitleProviderParams) -> SubtitleProvider = { params ->
    OkHttpSubtitleProvider(params.client(), params.endpoint())
}
