package com.lorvotix.seltarix.subtitles

import Axo5dsjZks.ja0
import Axo5dsjZks.lw1
import Axo5dsjZks.ma0
import Axo5dsjZks.mw1
import Axo5dsjZks.t91
import Axo5dsjZks.u91
import Axo5dsjZks.we
import Axo5dsjZks.zo1
import Axo5dsjZks.zz
import kotlinx.coroutines.channels.awaitClose

internal class OkHttpSubtitleProvider(
        private val client: t91,
        private val endpoint: String) : SubtitleProvider {
    private val extractor: SubtitleDataExtractor = SubtitleDataExtractor()
    private val eventSourceFactory = u91(client)
    private val requestFactory: (String) -> zo1 = { endpoint: String ->
        zo1.a()
                .q(endpoint)
                .b()
    }
    /**
     * Accumulates partial text between finals and resets on each FINAL; it is shared by every
     * stream from this provider.
     */
    private var partialText: String = ""

    private fun SubtitleData.toSubtitle(): Subtitle {
        return when (type) {
            SubtitleType.PARTIAL -> {
                partialText += this.text
                Subtitle.Partial(this.text)
            }
            SubtitleType.FINAL -> {
                partialText = ""
                Subtitle.Final(this.text)
            }
        }
    }

    private fun createUrl(
            endpoint: String,
            sessionId: SubtitleProvider.SessionId,
            language: SubtitleProvider.Language
    ): String {
        return "${endpoint}captions/$sessionId/$language"
    }

    override suspend fun getSubtitles(
            sessionId: SubtitleProvider.SessionId,
            language: SubtitleProvider.Language
    ): ja0<Subtitle> = we.e(zz.b()) {
        ma0.c {
            val url = createUrl(endpoint, sessionId, language)
            val capturedChannel = this
            val eventSource = eventSourceFactory.a(
                    requestFactory(url),
                    object : mw1() {
                        override fun b(
                                eventSource: lw1,
                                id: String?, type: String?, data: String?
                        ) {
                            // Events without data are skipped; a message that fails to parse
                            // throws inside the listener callback.
                            data?.let {
                                val subtitleMessage = extractor.parse(data)
                                capturedChannel.n(subtitleMessage.toSubtitle())
                            }
                        }
                    }
            )
            // Keeps the flow open until the collector cancels, then closes the event source so the
            // connection is released.
            awaitClose {
                eventSource.close()
            }
        }
    }
}
