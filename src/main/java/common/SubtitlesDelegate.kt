/*
 * Exposes captions through two mutable streams plus read-only views of them. The default methods
 * only forward, so setLanguage always behaves like enableSubtitles and clear like
 * disableSubtitles.
 */
package common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorvotix.seltarix.subtitles.Subtitle

/**
 * A session's live captions: enabled for one language at a time, read from the primary (and
 * secondary) subtitle data. SubtitleRepository and SubtitlesSource are this under their callers'
 * names.
 */
interface SubtitlesDelegate {
    fun enableSubtitles(eventId: String, languageCode: String)

    fun disableSubtitles()

    fun getPrimarySubtitles(): MutableLiveData<Subtitle>

    fun getSecondarySubtitles(): MutableLiveData<Subtitle>

    /**
     * Widens the MutableLiveData to LiveData, so code that reads subtitles() cannot post values.
     */
    fun subtitles(): LiveData<Subtitle> = getPrimarySubtitles()

    fun secondarySubtitles(): LiveData<Subtitle> = getSecondarySubtitles()

    fun setLanguage(eventId: String, languageCode: String) = enableSubtitles(eventId, languageCode)

    fun clear() = disableSubtitles()
}
