/*
 * Checks BaseViewStateDelegate on the interpreter screen's real layout. Views are hidden or made
 * invisible in the delegate's portrait constraint set. Bottom controls are restyled. The subtitles
 * button and subtitle views follow the delegate's on and visible flags. A trivial subclass makes
 * the delegate usable directly.
 */
package com.lorvotix.seltarix.main.ui

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.main.databinding.FragmentInterpreterBinding
import com.lorvotix.seltarix.main.databinding.IncludeBottomControlPanelInterpreterBinding
import com.lorvotix.seltarix.main.ui.buttons.ButtonSubtitles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseViewStateDelegateTest {

    /**
     * onViewStateChanged does nothing, so only the base class's logic runs.
     */
    private class Delegate : BaseViewStateDelegate() {
        override fun onViewStateChanged() = Unit
    }

    @Test
    fun theInterpreterScreenTakesItsSetsAndRestylesItsControls() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val root = LayoutInflater.from(activity).inflate(R.layout.fragment_interpreter, null)
        val binding = FragmentInterpreterBinding.bind(root)
        // The bottom panel is included in the same tree, so it binds to the same root.
        val controls = IncludeBottomControlPanelInterpreterBinding.bind(root)
        val delegate = Delegate()
        // Fills the portrait set from the fullscreen layout, so it holds constraints for the views
        // changed below.
        delegate.portraitConstraints().clone(activity, R.layout.fragment_interpreter_fullscreen_portrait)

        delegate.hideInSet(delegate.portraitConstraints(), binding.bgTopPanel)
        delegate.invisibleInSet(delegate.portraitConstraints(), binding.pageIndicator)
        // Visibility changes in the set reach the views only when the set is applied to the root.
        delegate.portraitConstraints().applyTo(binding.root)
        assertEquals(View.GONE, binding.bgTopPanel.visibility)
        assertEquals(View.INVISIBLE, binding.pageIndicator.visibility)

        // No assert follows: the call only has to run on this view.
        controls.btnToggleMic.setCornerRadius(16)
        controls.btnIncomingLanguage.setFullscreenMode()
        // Fullscreen mode marks the incoming-language button activated.
        assertTrue(controls.btnIncomingLanguage.isActivated)

        // The subtitles button shows On only while subtitles are shown, and a reset turns it Off.
        delegate.setSubtitlesVisible(true)
        delegate.applySubtitlesButtonState(binding.btnSubtitles, true)
        assertEquals(ButtonSubtitles.Subtitles.On, binding.btnSubtitles.currentState)
        assertTrue(binding.btnSubtitles.isActivated)
        delegate.resetSubtitlesButtonState(binding.btnSubtitles)
        assertEquals(ButtonSubtitles.Subtitles.Off, binding.btnSubtitles.currentState)
        assertFalse(binding.btnSubtitles.isActivated)
    }

    @Test
    fun subtitlesStayHiddenUntilShown() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = FragmentInterpreterBinding.bind(
            LayoutInflater.from(activity).inflate(R.layout.fragment_interpreter, null)
        )
        val delegate = Delegate()
        val views = listOf(binding.llCaptioning, binding.resizer, binding.subtitlesScroll, binding.tvSubtitles, binding.subtitleCC)
        val show = {
            delegate.applySubtitlesLayout(
                binding.llCaptioning, binding.resizer, binding.subtitlesScroll, binding.tvSubtitles, binding.subtitleCC,
                binding.btnEnableIncomingVideo, binding.btnDisableIncomingVideo, true, true
            )
        }
        // setSubtitlesOn alone still leaves all five views GONE; they only appear once subtitles
        // are also set visible.
        delegate.setSubtitlesOn(true)
        show()
        views.forEach { assertEquals(View.GONE, it.visibility) }
        delegate.setSubtitlesVisible(true)
        show()
        views.forEach { assertEquals(View.VISIBLE, it.visibility) }
        // Removing the layout hides all five views again, whatever the flags are.
        delegate.removeSubtitlesLayout(
            binding.llCaptioning, binding.resizer, binding.subtitlesScroll, binding.tvSubtitles, binding.subtitleCC
        )
        views.forEach { assertEquals(View.GONE, it.visibility) }
    }
}
