/*
 * Streams live captions from a server-sent-events endpoint as a Flow. Each fetchSubtitles call
 * builds the captions URL and returns a callbackFlow. The flow opens an OkHttp event source when
 * it is collected. Each event's data is parsed by SubtitleDataExtractor, mapped to a Partial or
 * Final subtitle, and pushed into the flow. A closed stream completes the flow, a failure ends it
 * with the error, and the collector cancelling it cancels the event source. partialText is shared
 * by every stream on one provider.
 */
package com.lorvotix.seltarix.subtitles

import kotlinx.coroutines.flow.Flow
import okhttp3.sse.EventSource
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.sse.EventSourceListener
import okhttp3.OkHttpClient
import okhttp3.sse.EventSources
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose

internal class OkHttpSubtitleProvider(
        private val client: OkHttpClient,
        private val endpoint: String) : SubtitleProvider {
    private val extractor: SubtitleDataExtractor = SubtitleDataExtractor()
    private val eventSourceFactory = EventSources.createFactory(client)
    private val requestFactory: (String) -> Request = { endpoint: String ->
        Request.Builder()
                .url(endpoint)
                .build()
    }
    /**
     * Accumulates partial pieces until a final subtitle arrives.
     */
    private var partialText: String = ""

    private fun SubtitleData.toSubtitle(): Subtitle {
        return when (type) {
            SubtitleType.PARTIAL -> {
                // Partials "Hel" then "lo" leave partialText as "Hello", but each emitted Partial
                // carries only its own piece.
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
            sessionId: String,
            language: String
    ): String {
        // An endpoint of "api/" with session "s1" and language "en" gives "api/captions/s1/en".
        // The endpoint needs its trailing slash.
        return "${endpoint}captions/$sessionId/$language"
    }

    override suspend fun fetchSubtitles(
            sessionId: String,
            language: String
    ): Flow<Subtitle> = withContext(Dispatchers.IO) {
        callbackFlow {
            val url = createUrl(endpoint, sessionId, language)
            val capturedChannel = this
            val eventSource = eventSourceFactory.newEventSource(
                    requestFactory(url),
                    object : EventSourceListener() {
                        override fun onEvent(
                                eventSource: EventSource,
                                id: String?, type: String?, data: String
                        ) {
                            data?.let {
                                val subtitleMessage = extractor.parse(data)
                                // trySend does not suspend. If the flow's buffer is full, this
                                // subtitle is not delivered, but partialText has already been
                                // updated.
                                capturedChannel.trySend(subtitleMessage.toSubtitle())
                            }
                        }

                        override fun onClosed(eventSource: EventSource) {
                            capturedChannel.close()
                        }

                        override fun onFailure(
                                eventSource: EventSource,
                                t: Throwable?, response: Response?
                        ) {
                            // A null throwable closes the flow normally instead of with an error.
                            capturedChannel.close(t)
                        }
                    }
            )
            // Keeps the flow open until the stream ends or the collector cancels, then closes the
            // event source so the connection is released.
            awaitClose {
                eventSource.cancel()
            }
        }
    }
}
