/*
 * Runs one audio quality test. start fetches the session data from the repository in a main-thread
 * scope, then hands it with the caller's callbacks to the testing OpenTok session, which reports
 * progress and the outcome. stop closes that session. release cancels the scope the fetch runs in.
 */
package app.ui.ids

import android.content.Context
import androidx.lifecycle.LiveData
import com.lorvotix.seltarix.qualityanalyzer.TestingOpenTokSession
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The audio quality test of a speaker or interpreter: gets the test session from the backend and
 * publishes audio in it for the test's time. One test per instance.
 */
class QualityAnalyzer(context: Context, private val repository: QualityTestRepository) {
    private val testSession = TestingOpenTokSession(context)
    /**
     * MainScope uses the main dispatcher, so onError and testSession.start are always called on
     * the main thread.
     */
    private val scope = MainScope()

    /** 0 to 99 while the test runs. */
    val progress: LiveData<Int>
        get() = testSession.progress

    /**
     * The result comes when the test has run its time; onStopped when stop() ended it first;
     * onError when the test session can't be had or fails.
     */
    fun start(onResult: (QualityResult) -> Unit, onError: () -> Unit, onStopped: () -> Unit = {}) {
        scope.launch {
            val data = repository.getTestSession()
            // A null from the repository, whether the request failed or returned no data, ends in
            // onError without starting the test session.
            if (data == null) onError() else testSession.start(data, onResult, onStopped, onError)
        }
    }

    fun stop() = testSession.close()

    /**
     * Once the scope is cancelled, a later start() launches a coroutine that never runs, so this
     * instance can't be started again.
     */
    fun release() = scope.cancel()
}
