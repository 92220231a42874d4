/*
 * Runs the captions fragment end to end against a local stub backend. An OkHttp subtitle provider
 * points at the stub's api path, a StringSubtitlesDelegate turns its stream into LiveData, and the
 * fragment shows that LiveData in a WidgetSubtitles view. Once attached, the fragment is expected
 * to post Ready on the tab events LiveData. Turning captions on then makes the stub send a line
 * that grows word by word, which the test samples by idling the main looper until the final
 * sentence appears or twenty seconds pass.
 */
package com.lorvotix.seltarix.main.ui.fragments.captions

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.ids.SessionEvent
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.StubBackend
import com.lorvotix.seltarix.main.session.StringSubtitlesDelegate
import com.lorvotix.seltarix.subtitles.OkHttpSubtitleProvider
import com.lorvotix.seltarix.subtitles.Subtitle
import com.lorvotix.seltarix.subtitles.WidgetSubtitles
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CloseCaptionFragmentTest {

    @Test
    fun theCaptionsTabShowsTheStubsCaptionStream() {
        // use closes the stub when the block ends, even when an assertion throws.
        StubBackend().use { stub ->
            val scope = MainScope()
            // Appends api/ to the stub's url, which is expected to end with a slash.
            val provider = OkHttpSubtitleProvider(OkHttpClient(), "${stub.url}api/")
            // The provider is handed over as a lambda, so the delegate obtains it when it needs
            // it.
            val captions = StringSubtitlesDelegate({ provider }, scope)
            val tabEvents = MutableLiveData<SessionEvent>()
            val fragment = CloseCaptionFragment(object : CloseCaptionFragment.SubtitleProvider {
                override val subtitles: LiveData<Subtitle> = captions.subtitles()
                // The fragment gets no caption history in this test.
                override val subtitleHistory: LiveData<Subtitle>? = null
            }, tabEvents)
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            // Flushes work the fragment posted while starting, so the Ready event is set before it
            // is checked.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(SessionEvent.Ready.INSTANCE, tabEvents.value)

            // The session turns captions on in English; the stub's first line grows word by word, then comes final.
            captions.setLanguage("3071", "en")
            val text = fragment.requireView().findViewById<WidgetSubtitles>(R.id.tvSubtitles)
            val shown = mutableSetOf<String>()
            // The twenty-second deadline ends the loop if the final line never arrives; the
            // assertions below then fail instead of the test hanging.
            val end = System.currentTimeMillis() + 20_000
            while ("Good morning and welcome to the Seltarix Demo Summit." !in text.text && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                // Each sample of the trimmed text goes into a set, so repeated frames count once
                // and the assertion checks only that the partials appeared.
                shown += text.text.toString().trim()
                // The short sleep lets the network thread deliver more of the stream between
                // idles.
                Thread.sleep(20)
            }
            // each partial is shown in place of the one before it, and the final line in place of the last partial
            assertTrue("Good morning" in shown && "Good morning and" in shown)
            assertEquals("Good morning and welcome to the Seltarix Demo Summit.", text.text.toString().trim())
            scope.cancel()
        }
    }
}
