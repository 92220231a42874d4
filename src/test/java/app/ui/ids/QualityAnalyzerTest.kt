/*
 * Runs QualityAnalyzer end to end against a local stub backend, with the real API wiring built
 * from preferences. It checks the progress stream and that a result arrives.
 */
package app.ui.ids

import android.os.Looper
import com.lorvotix.seltarix.StubBackend
import com.lorvotix.seltarix.datastore.di.SeltarixPrefsImpl
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QualityAnalyzerTest {

    @Test
    fun testSessionPublishesForItsTimeAndReportsProgressAndResult() = StubBackend().use { stub ->
        val context = RuntimeEnvironment.getApplication()
        // Done before the API is built, because the API reads its settings from these preferences.
        stub.configure(context)
        val prefs = SeltarixPrefsImpl(context)
        val api = QualityTestApiFactory.create(EnvironmentSettings(prefs),
            QualityTestSettingsFactory.create(PreferencesStore(prefs)), QaDebugLogger(QaDebugAccessorFactory.create(context)))
        val analyzer = QualityAnalyzer(context, QualityTestRepository(api))
        val progress = mutableListOf<Int>()
        var result: QualityResult? = null
        // observeForever records every progress value without needing a lifecycle owner.
        analyzer.progress.observeForever { progress.add(it) }

        analyzer.start(onResult = { result = it }, onError = { fail("no test session") })
        // 20 s of the test's time pass on the main looper's clock
        repeat(400) {
            if (result == null) {
                // Each step moves the looper clock by 100 ms, up to 40 s in all, and steps stop
                // once a result arrives. The 5 ms sleep gives network threads real time to answer.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(5)
            }
        }

        stub.waitFor("GET /events/test 200")
        assertNotNull(result)
        assertEquals(99, progress.last())
        assertEquals(100, progress.size)
    }
}
