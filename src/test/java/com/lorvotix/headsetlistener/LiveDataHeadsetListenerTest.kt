/*
 * Sends headset-plug broadcasts to LiveDataHeadsetListener while an observer is attached and again
 * after it is removed. It records which HeadsetState values reach that observer.
 */
package com.lorvotix.headsetlistener

import android.content.Intent
import android.os.Looper
import com.lorvotix.seltarix.main.session.SessionTestApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SessionTestApp::class)
class LiveDataHeadsetListenerTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Broadcasts ACTION_HEADSET_PLUG with the given "state" extra, then drains the main looper so
     * the receiver and the LiveData dispatch have run before it returns.
     */
    private fun plug(state: Int) {
        app.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun tellsEachHeadsetChangeOnceWhileObserved() {
        val states = mutableListOf<HeadsetState>()
        val listener = LiveDataHeadsetListener(app)
        val observer = androidx.lifecycle.Observer<HeadsetState> { states += it }
        listener.observeForever(observer)
        plug(1)
        plug(1)
        plug(0)
        listener.removeObserver(observer)
        plug(1)
        // The first Disconnected arrives on observeForever, before any broadcast. The second
        // plug(1) adds nothing because the state is unchanged. The plug after removeObserver
        // reaches no one.
        assertEquals(listOf(HeadsetState.Disconnected, HeadsetState.Connected, HeadsetState.Disconnected), states)
    }
}
