/*
 * Streams subtitles for one event and language into a LiveData that observers read through
 * getPrimarySubtitles. enableSubtitles replaces any running collection job with a new one that
 * fetches from the lazily created provider, and disableSubtitles cancels that job.
 */
package com.lorvotix.seltarix.main.session

import dagger.Lazy
import androidx.lifecycle.MutableLiveData
import common.Logger
import common.SubtitlesDelegate
import com.lorvotix.seltarix.subtitles.Subtitle
import com.lorvotix.seltarix.subtitles.SubtitleProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class StringSubtitlesDelegate(
    private val subtitleProvider: Lazy<SubtitleProvider>,
    private val scope: CoroutineScope
) : SubtitlesDelegate {
    private val primarySubtitles = MutableLiveData<Subtitle>()
    private val secondarySubtitles = MutableLiveData<Subtitle>()

    /**
     * Cancelled before each relaunch, so only the latest enableSubtitles call keeps collecting.
     */
    private var subtitleJob: Job? = null

    override fun enableSubtitles(eventId: String, languageCode: String) {
        subtitleJob?.cancel()
        subtitleJob = scope.launch {
            // The provider is obtained on first get inside the coroutine, and both ids are
            // normalized before the fetch; errors are logged by catch and end the collection
            // without rethrowing.
            subtitleProvider
                .get()
                .fetchSubtitles(
                    SubtitleProvider.EventId.normalizeEventId(eventId),
                    SubtitleProvider.LanguageCode.normalizeCode(languageCode)
                )
                .catch { throwable ->
                    Logger.error("New subtitle error: $throwable")
                }.collect {
                    Logger.info("New subtitle collected: $it")
                    // The last subtitle stays in the LiveData until replaced.
                    primarySubtitles.setValue(it)
                }
        }
    }

    /**
     * Only stops collection; observers keep the last subtitle shown.
     */
    override fun disableSubtitles() {
        subtitleJob?.cancel()
    }

    override fun getPrimarySubtitles(): MutableLiveData<Subtitle> = primarySubtitles

    override fun getSecondarySubtitles(): MutableLiveData<Subtitle> = secondarySubtitles
}
