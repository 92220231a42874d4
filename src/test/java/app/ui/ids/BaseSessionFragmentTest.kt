/*
 * Robolectric tests for the BaseSessionFragment helpers, run through a minimal subclass. They
 * cover the toolbar buttons and nav icon, window-inset padding, the page indicator and captions
 * drawer listeners, the session progress dialog and exit, and permission rationale messages. Tests
 * that need a created view start the fragment in a real activity. The listener tests call the
 * helpers on a bare fragment with views laid out by hand, so no lifecycle is involved.
 */
package app.ui.ids

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.MutableLiveData
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.analytics.ScreenName
import com.lorvotix.seltarix.main.ui.CustomCircleIndicator
import com.lorvotix.seltarix.main.ui.NavButtonType
import com.lorvotix.seltarix.main.ui.delegates.SessionProgressKt
import common.ProgressDialog
import common.SessionCloser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The smallest session screen: a toolbar and a connect button. */
class TestSessionFragment : BaseSessionFragment(0) {
    lateinit var toolbar: ToolbarBinding
    lateinit var btnConnect: Button

    override fun getScreenName() = ScreenName.SCREEN_CONTENT

    override fun shouldWeShowConfirmationFragment() = showConfirmation

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent and added by hand below, so the binding's root becomes a
        // direct child of the FrameLayout.
        toolbar = ToolbarBinding.inflate(inflater, null, false)
        btnConnect = Button(requireContext()).apply { minimumHeight = 56 }
        return FrameLayout(requireContext()).apply {
            addView(toolbar.root)
            // A fixed height of 56 px, because the insets test expects exactly 56 + 48 once the
            // navigation bar is added.
            addView(btnConnect, FrameLayout.LayoutParams(100, 56))
        }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseSessionFragmentTest {

    private fun startFragment(): TestSessionFragment {
        // setup() runs the activity to resumed, and the theme is set before the fragment inflates
        // its toolbar.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val fragment = TestSessionFragment()
        // commitNow, so onCreateView has run and toolbar and btnConnect are set when this returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * Runs the tasks waiting on the paused main looper, so anything the click posted has run
     * before the LiveData is read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun settingsButtonAsksForTheSettingsAndTheNavIconFollowsTheWidget() {
        val fragment = startFragment()
        val settings = MutableLiveData<SettingsEvent>()
        fragment.bindToolbarButtons(fragment.toolbar, settings)

        fragment.toolbar.btnSettings.performClick()
        idle()
        assertEquals(SettingsEvent.ShowSettings(true), settings.value)

        // A visible widget gives the close icon and a hidden one the back arrow. createdFromResId
        // names the drawable resource the icon was made from.
        fragment.updateToolbarNavIcon(fragment.toolbar, NavButtonType.fromWidgetVisible(true))
        assertEquals(R.drawable.ic_close_24dp, shadowOf(fragment.toolbar.btnNav.drawable).createdFromResId)
        fragment.updateToolbarNavIcon(fragment.toolbar, NavButtonType.fromWidgetVisible(false))
        assertEquals(R.drawable.ic_arrow_back, shadowOf(fragment.toolbar.btnNav.drawable).createdFromResId)
    }

    @Test
    fun insetsPadTheToolbarAndTheConnectButtonGrowsByTheNavigationBarOnlyOnce() {
        val fragment = startFragment()
        fragment.updateRequiredMargins(fragment.toolbar.root, fragment.btnConnect)
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 24, 0, 0))
            .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 48))
            .build()

        // Insets are sent to the root and to the button directly, twice over. A second pass must
        // not add the 48 px bar again, because a height of 56 + 96 would fail the check.
        repeat(2) {
            ViewCompat.dispatchApplyWindowInsets(fragment.requireView(), insets)
            ViewCompat.dispatchApplyWindowInsets(fragment.btnConnect, insets)
        }

        assertEquals(24, fragment.toolbar.root.paddingTop)
        assertEquals(56 + 48, fragment.btnConnect.layoutParams.height)
        assertEquals(48, fragment.btnConnect.paddingBottom)
    }

    @Test
    fun pageIndicatorShowsOnlyWhenTheCaptionsEndWellAboveIt() {
        val context = RuntimeEnvironment.getApplication()
        // Never attached, so the listener is driven only by calling layout on the views.
        val fragment = TestSessionFragment()
        val captions = FrameLayout(context)
        val indicator = CustomCircleIndicator(context)
        fragment.indicatorButtonsListener(captions, indicator)
        indicator.layout(0, 480, 100, 500)
        indicator.visibility = View.INVISIBLE

        // No pages: the indicator is left alone.
        captions.layout(0, 0, 100, 300)
        assertEquals(View.INVISIBLE, indicator.visibility)

        // Two children count as two pages. With no children, the earlier layout changed nothing.
        indicator.addView(View(context))
        indicator.addView(View(context))
        // A caption bottom of 449 shows the indicator and 451 hides it.
        captions.layout(0, 0, 100, 449)
        assertEquals(View.VISIBLE, indicator.visibility)
        // At the threshold (500 - 50) nothing changes.
        captions.layout(0, 0, 100, 450)
        assertEquals(View.VISIBLE, indicator.visibility)
        captions.layout(0, 0, 100, 451)
        assertEquals(View.INVISIBLE, indicator.visibility)
    }

    @Test
    fun captionsDrawerResizesBetweenTheHandleAndTheTallerMediaView() {
        val context = RuntimeEnvironment.getApplication()
        val fragment = TestSessionFragment()
        // Starts at 100 px, so each accepted drag shows up as a new height.
        val drawer = FrameLayout(context).apply { layoutParams = ViewGroup.LayoutParams(100, 100) }
        val handle = View(context).apply { layout(0, 0, 100, 40) }
        val videos = View(context).apply { layout(0, 0, 100, 200) }
        val wave = View(context).apply { layout(0, 0, 100, 300) }
        val scroll = ScrollView(context).apply { addView(View(context)) }

        fun drag(y: Float) {
            // A MOVE at y becomes the new drawer height when y lies strictly between the bounds.
            val event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0f, y, 0)
            drawer.dispatchTouchEvent(event)
            event.recycle()
        }

        // Not text: the lower bound is the handle's 40 and the upper bound is the taller of videos
        // (200) and wave (300), and both bounds are excluded.
        fragment.setCaptioningDrawerListener(drawer, handle, videos, wave, scroll, isText = false)
        drag(41f)
        assertEquals(41, drawer.layoutParams.height)
        drag(300f) // the upper bound itself is outside
        drag(40f) // and so is the handle's height
        assertEquals(41, drawer.layoutParams.height)
        drag(299f)
        assertEquals(299, drawer.layoutParams.height)

        // Text mode: 900 is accepted, so no media-view bound applies, while 30 is still refused by
        // the handle bound.
        fragment.setCaptioningDrawerListener(drawer, handle, videos, wave, scroll, isText = true)
        drag(900f)
        assertEquals(900, drawer.layoutParams.height)
        drag(30f)
        assertEquals(900, drawer.layoutParams.height)
    }

    @Test
    fun sessionProgressShowsWhileConnectingCancelClosesAndAnEndedSessionRestartsTheApp() {
        val fragment = startFragment()
        val events = MutableLiveData<EventSession>()
        var closed = 0
        // The counter shows how many times cancelling the dialog closed the session.
        SessionProgressKt.attachSessionProgress(fragment, events, object : SessionCloser {
            override fun close() { closed++ }
        })
        // The dialog lives in the fragment's child manager, tagged with its class name.
        fun progress() = fragment.childFragmentManager.findFragmentByTag(ProgressDialog::class.java.name) as ProgressDialog?
        // The dialog's dots animate for ever, so the main looper is never idled here.
        fun settle() = fragment.childFragmentManager.executePendingTransactions()

        events.value = EventSession.Connecting
        settle()
        val dialog = progress()
        assertNotNull(dialog)
        // Cancelling the dialog must call close exactly once.
        dialog!!.onCancel(dialog.requireDialog())
        assertEquals(1, closed)

        events.value = EventSession.Reconnecting
        // Only the final state is checked: after Connected, no dialog remains.
        events.value = EventSession.Connected()
        settle()
        assertNull(progress())

        events.value = EventSession.Closed
        // Closed starts the launcher activity at once, so the started intent is already recorded.
        val restart = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.lorvotix.seltarix.app.AppMainActivity", restart.component?.className)
        // The mask limits the check to the two task flags, so any other flags on the intent are
        // allowed.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            restart.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    @Test
    fun permissionRationaleNamesWhatWasRefused() {
        val audio = android.Manifest.permission.RECORD_AUDIO
        val camera = android.Manifest.permission.CAMERA
        // Only refused permissions count. Audio and camera both refused picks the combined
        // message, audio granted with camera refused picks camera, and a refused Bluetooth connect
        // picks the Bluetooth message.
        assertEquals(R.string.permission_rationale_audio_camera, PermissionMessages.messageFor(mapOf(audio to false, camera to false)))
        assertEquals(R.string.permission_rationale_audio, PermissionMessages.messageFor(mapOf(audio to false)))
        assertEquals(R.string.permission_rationale_camera, PermissionMessages.messageFor(mapOf(audio to true, camera to false)))
        assertEquals(R.string.permission_rationale_bluetooth,
            PermissionMessages.messageFor(mapOf(audio to true, android.Manifest.permission.BLUETOOTH_CONNECT to false)))
    }
}
