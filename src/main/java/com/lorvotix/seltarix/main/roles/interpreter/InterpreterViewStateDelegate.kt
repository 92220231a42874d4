/*
 * Drives which controls, video views and subtitle views the interpreter screen shows, and where
 * they sit. It works in two ways. Some methods edit one of three ConstraintSets (default,
 * fullscreen portrait and fullscreen landscape) and then apply it to the root layout. Others set
 * view visibility directly for the idle and streaming states. Every decision asks the fragment for
 * live state, such as whether the outgoing stream is active, whether incoming video is shown and
 * whether audio output is on, plus the video list's item count. The three sets are loaded from
 * layouts when the delegate is built, and the window-insets listener later adds system-bar margins
 * to them. Moderator actions appear as dialogs, and the block notices also enable or disable the
 * mic toggle.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import app.ui.ids.ButtonStates
import com.lorvotix.seltarix.main.databinding.IncludeBottomControlPanelInterpreterBinding as ControlsBinding
import app.ui.ids.EventsUI
import com.lorvotix.seltarix.main.databinding.FragmentInterpreterBinding as InterpreterBinding
import com.lorvotix.seltarix.R.layout as LayoutIds
import com.lorvotix.seltarix.R.string as StringIds
import app.ui.ids.ToolbarBinding
import app.ui.ids.WaveAnimations
import app.ui.ids.showLanguagesChangedNotificationDialog
import app.ui.ids.showMuteStateChangedNotificationDialog
import app.ui.ids.showStreamBlockedNotificationDialog

import android.content.res.Resources
import android.util.TypedValue
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet

import com.lorvotix.seltarix.core.utils.enableView
import com.lorvotix.seltarix.core.utils.hideFive
import com.lorvotix.seltarix.core.utils.hidePair
import com.lorvotix.seltarix.core.utils.hideQuad
import com.lorvotix.seltarix.core.utils.hideView
import com.lorvotix.seltarix.core.utils.setInvisible
import com.lorvotix.seltarix.core.utils.showPair
import com.lorvotix.seltarix.core.utils.showView
import com.lorvotix.seltarix.main.ui.BaseViewStateDelegate
import com.lorvotix.seltarix.main.ui.buttons.ButtonSubtitles

import kotlin.math.roundToInt

/**
 * Binds the interpreter fragment, its main layout binding and its bottom control panel binding to
 * the constraint-set helpers inherited from BaseViewStateDelegate. Every method reads fragment
 * state at call time instead of caching it, so calling the same method twice can give different
 * results if the fragment's state changes in between.
 */
internal class InterpreterViewStateDelegate(
    private val fragment: FragmentInterpreter,
    private val binding: InterpreterBinding,
    private val controlsBinding: ControlsBinding
) : BaseViewStateDelegate() {
    /**
     * Holds the last value passed to setOutgoingBlocked; the mic toggle's enabled state is always
     * set at the same moment.
     */
    private var outgoingBlocked: Boolean = false

    /**
     * The sets must be filled from their layouts before the insets listener below can edit them.
     * requireContext() throws if the fragment is not attached, so the delegate can only be built
     * while the fragment is attached.
     */
    init {
        // ConstraintSet.clone(context, layoutId) inflates the layout and copies its constraints.
        // The default set therefore starts as fragment_interpreter, and the next two start as the
        // fullscreen portrait and fullscreen landscape layouts.
        defaultConstraints().clone(
            fragment.requireContext(),
            LayoutIds.fragment_interpreter
        )
        portraitConstraints().clone(
            fragment.requireContext(),
            LayoutIds.fragment_interpreter_fullscreen_portrait
        )
        landscapeConstraints().clone(
            fragment.requireContext(),
            LayoutIds.fragment_interpreter_fullscreen_landscape
        )
        // Moves the overlay controls clear of the system bars.
        binding.bgTopPanel.setOnApplyWindowInsetsListener { v, insets ->
            setTopInset(insets.systemWindowInsetTop)

            // The panel grows by the status-bar height. For example, a 63 px top inset plus a 168
            // px minimum height gives 231 px.
            setTopPanelHeight(insets.systemWindowInsetTop + v.minimumHeight)

            setBottomInset(insets.systemWindowInsetBottom)

            // The page indicator is lifted above the navigation bar only while the outgoing stream
            // is active; otherwise its landscape bottom margin is 0.
            val bottomMargin =
                if (isOutgoingActive()) insets.systemWindowInsetBottom else 0

            // Only the set for the current orientation gets the new inset margins. The other set
            // keeps its earlier margins until insets are dispatched again in that orientation.
            if (isLandscape()) {
                landscapeConstraints().apply {
                    constrainHeight(v.id, insets.systemWindowInsetTop + v.minimumHeight)
                    // The dp value is converted with the system display metrics, not the
                    // fragment's context. At density 2.0, 24 dp is 48 px, so a 50 px top inset
                    // gives a 98 px margin.
                    val topMargin = insets.systemWindowInsetTop + TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        24f,
                        Resources.getSystem().displayMetrics
                    ).roundToInt()
                    // The side insets are added too, because in landscape the navigation bar or a
                    // cutout can sit at the left or right edge.
                    val startMargin =
                        insets.systemWindowInsetLeft + TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16f,
                            Resources.getSystem().displayMetrics
                        ).roundToInt()
                    val endMargin = insets.systemWindowInsetRight + TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f,
                        Resources.getSystem().displayMetrics
                    ).roundToInt()
                    setMargin(binding.btnFullscreen.id, ConstraintSet.TOP, topMargin)
                    setMargin(binding.btnDisableIncomingVideo.id, ConstraintSet.TOP, topMargin)
                    setMargin(binding.btnDisableIncomingVideo.id, ConstraintSet.START, startMargin)
                    setMargin(binding.btnFullscreen.id, ConstraintSet.END, endMargin)
                    setMargin(binding.pageIndicator.id, ConstraintSet.BOTTOM, bottomMargin)
                    setMargin(controlsBinding.inputLevelView.id, ConstraintSet.START, startMargin)
                    setMargin(controlsBinding.btnToggleMic.id, ConstraintSet.END, endMargin)
                    // The set is applied to the layout only when audio output is on. Otherwise the
                    // new margins wait in the set until applyLandscapeLayout or the next inset
                    // pass applies it.
                    if (isAudioEnabled()) {
                        landscapeConstraints().applyTo(binding.root)
                    }
                }
            } else {
                // Portrait edits only top and bottom margins. The start and end margins in the
                // portrait set are left as the layout defines them.
                portraitConstraints().apply {
                    constrainHeight(v.id, insets.systemWindowInsetTop + v.minimumHeight)
                    setMargin(
                        binding.btnFullscreen.id,
                        ConstraintSet.TOP,
                        insets.systemWindowInsetTop + TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            24f,
                            Resources.getSystem().displayMetrics
                        ).roundToInt()
                    )
                    setMargin(
                        binding.btnDisableIncomingVideo.id,
                        ConstraintSet.TOP,
                        insets.systemWindowInsetTop + TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            24f,
                            Resources.getSystem().displayMetrics
                        ).roundToInt()
                    )
                    // Unlike landscape, the output level view's bottom margin always includes the
                    // bottom inset plus 24 dp, whether or not the outgoing stream is active.
                    setMargin(
                        controlsBinding.outputLevelView.id,
                        ConstraintSet.BOTTOM,
                        insets.systemWindowInsetBottom + TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            24f,
                            Resources.getSystem().displayMetrics
                        ).roundToInt()
                    )
                    if (isAudioEnabled()) {
                        portraitConstraints().applyTo(binding.root)
                    }
                }
            }

            // The same insets object is returned as the listener's result, without being consumed
            // here.
            insets
        }
    }


    /**
     * Hides the top and bottom panels, the top buttons, both language buttons, both level views
     * with their icons and the mic toggle, but only inside the given set; the caller must apply
     * the set. The applyLandscapeLayout and applyPortraitLayout methods call this while the
     * outgoing stream is active. btnDisableIncomingVideo is hidden here, so those callers only
     * decide the enable button.
     */
    fun constrainVisibleControls(set: ConstraintSet) {
        hideInSet(set, binding.bgBottomPanel)
        hideInSet(set, binding.bgTopPanel)
        hideInSet(set, binding.btnFullscreen)
        hideInSet(set, binding.btnMute)
        hideInSet(set, binding.btnDisableIncomingVideo)
        // While the controls are hidden, the page indicator takes the margin from
        // indicatorBottomMargin(), and constrainHiddenControls resets it to 0.
        set.setMargin(binding.pageIndicator.id, ConstraintSet.BOTTOM, indicatorBottomMargin())
        hideInSet(set, controlsBinding.btnIncomingLanguage)
        hideInSet(set, controlsBinding.inputLevelView)
        hideInSet(set, controlsBinding.icInputLevelView)
        hideInSet(set, controlsBinding.btnOutgoingLanguage)
        hideInSet(set, controlsBinding.outputLevelView)
        hideInSet(set, controlsBinding.icOutputLevelView)
        hideInSet(set, controlsBinding.btnToggleMic)
        // The subtitles button is touched only when subtitles are on; otherwise it keeps whatever
        // state the set already had.
        if (isSubtitlesOn()) {
            hideInSet(set, binding.btnSubtitles)
        }
    }

    /**
     * This is the reverse of constrainVisibleControls, used when the outgoing stream is not
     * active. It does not touch btnDisableIncomingVideo, which its callers show or hide from the
     * video state.
     */
    fun constrainHiddenControls(set: ConstraintSet) {
        showInSet(set, binding.bgBottomPanel)
        showInSet(set, binding.bgTopPanel)
        showInSet(set, binding.btnFullscreen)
        showInSet(set, binding.btnMute)
        set.setMargin(binding.pageIndicator.id, ConstraintSet.BOTTOM, 0)
        showInSet(set, controlsBinding.btnIncomingLanguage)
        showInSet(set, controlsBinding.inputLevelView)
        showInSet(set, controlsBinding.icInputLevelView)
        showInSet(set, controlsBinding.btnOutgoingLanguage)
        showInSet(set, controlsBinding.outputLevelView)
        showInSet(set, controlsBinding.icOutputLevelView)
        showInSet(set, controlsBinding.btnToggleMic)
        if (isSubtitlesOn()) {
            showInSet(set, binding.btnSubtitles)
        }
    }

    /**
     * Rebuilds the non-fullscreen layout. It edits the set from defaultConstraints(), applies it,
     * returns each control to normal mode and gives the mic toggle a 28 dp corner radius. The
     * edits on set reach the layout only if defaultConstraints() returns the same instance that is
     * applied below.
     */
    fun refreshLayout() {
        val set = defaultConstraints()
        // With video items, the list replaces the wave, and exactly one of the two incoming-video
        // buttons is shown based on whether incoming video is shown. With none, the list and the
        // enable button are hidden, and the disable button keeps its state from the set.
        if (hasVideoItems()) {
            showInSet(set, binding.videoList)
            hideInSet(set, binding.waveVisualization)
            if (isIncomingVideoEnabled()) {
                hideInSet(set, binding.btnEnableIncomingVideo)
                showInSet(set, binding.btnDisableIncomingVideo)
            } else {
                showInSet(set, binding.btnEnableIncomingVideo)
                hideInSet(set, binding.btnDisableIncomingVideo)
            }
        } else {
            hideInSet(set, binding.videoList)
            hideInSet(set, binding.btnEnableIncomingVideo)
            showInSet(set, binding.waveVisualization)
        }
        showInSet(set, binding.pageIndicator)
        showInSet(set, binding.btnFullscreen)
        showInSet(set, binding.btnMute)
        // The subtitle text, caption row, resizer and scroll view are shown or hidden together as
        // one group, and only when subtitles are on.
        if (isSubtitlesOn()) {
            showInSet(set, binding.btnSubtitles)
            if (isSubtitlesVisible()) {
                showInSet(set, binding.tvSubtitles)
                showInSet(set, binding.llCaptioning)
                showInSet(set, binding.resizer)
                showInSet(set, binding.subtitlesScroll)
            } else {
                hideInSet(set, binding.tvSubtitles)
                hideInSet(set, binding.llCaptioning)
                hideInSet(set, binding.resizer)
                hideInSet(set, binding.subtitlesScroll)
            }
        }
        if (isSubtitlesOn()) {
            // The normal layout uses 24 dp padding on all sides of the subtitle text. The
            // fullscreen layouts use 128 dp vertically, with 200 dp horizontally in landscape and
            // 24 dp in portrait.
            val p = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24f,
                Resources.getSystem().displayMetrics
            ).roundToInt()
            binding.tvSubtitles.setPadding(p, p, p, p)
            binding.btnSubtitles.setNormalMode()
        }
        defaultConstraints().applyTo(binding.root)
        binding.btnFullscreen.setNormalMode()
        binding.btnMute.setNormalMode()
        binding.btnDisableIncomingVideo.setNormalMode()
        binding.pageIndicator.setNormalMode()
        controlsBinding.btnIncomingLanguage.setNormalMode()
        controlsBinding.inputLevelView.setNormalMode()
        controlsBinding.btnOutgoingLanguage.setNormalMode()
        controlsBinding.outputLevelView.setNormalMode()
        controlsBinding.icInputLevelView.setNormalMode()
        controlsBinding.icOutputLevelView.setNormalMode()
        controlsBinding.btnToggleMic.setCornerRadius(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                28f,
                Resources.getSystem().displayMetrics
            ).roundToInt()
        )
        // This reads the visibility that applyTo has just set, so the wave animation is turned off
        // only when the no-video branch showed the wave.
        if (binding.waveVisualization.visibility == View.VISIBLE) {
            WaveAnimations.setAnimating(binding.waveVisualization, false)
        }
    }

    /**
     * The button's state is set from whether the outgoing stream is active before the button
     * becomes visible.
     */
    fun showSubtitlesButton() {
        applySubtitlesButtonState(binding.btnSubtitles, isOutgoingActive())
        showView(binding.btnSubtitles)
    }

    /**
     * The button's state is reset before it is hidden, so showing it again starts from
     * applySubtitlesButtonState rather than an old state.
     */
    fun hideSubtitlesButton() {
        resetSubtitlesButtonState(binding.btnSubtitles)
        hideView(binding.btnSubtitles)
    }


    /**
     * Sets views directly, without a constraint set, for the state where nothing is streaming. It
     * clears any block, shows the fullscreen and mute buttons, enables the mic toggle and marks it
     * active.
     */
    fun showIdleState() {
        setOutgoingBlocked(false)
        showView(binding.btnFullscreen)
        showView(binding.btnMute)
        // With video items, the enable button and list are shown and the wave is stopped and
        // hidden. Without video items, both are hidden and the wave's animation is turned off but
        // its visibility is left alone.
        if (hasVideoItems()) {
            showPair(binding.btnEnableIncomingVideo, binding.videoList)
            hideWaveVisualization()
        } else {
            hidePair(binding.btnEnableIncomingVideo, binding.videoList)
            WaveAnimations.setAnimating(binding.waveVisualization, false)
        }
        enableView(controlsBinding.btnToggleMic)
        ButtonStates.setActive(controlsBinding.btnToggleMic, true)
        // Only the subtitles button stays visible here. The subtitle text and its containers are
        // hidden until refreshControlVisibility or updateForVideoEnabled shows them again.
        if (isSubtitlesOn()) {
            showView(binding.btnSubtitles)
            hideView(binding.tvSubtitles)
            hideView(binding.llCaptioning)
            hideView(binding.resizer)
            hideView(binding.subtitlesScroll)
        }
    }

    /**
     * The animation is stopped before the view is hidden, so it does not keep running while the
     * view is out of sight.
     */
    fun hideWaveVisualization() {
        binding.waveVisualization.stopAnimation()
        hideView(binding.waveVisualization)
    }

    /**
     * Sets views directly for the streaming state. It clears any block, marks the mic toggle
     * inactive, hides the video list, both incoming-video buttons and the fullscreen button, and
     * starts the wave animation.
     */
    fun showStreamingState(includeToolbar: ToolbarBinding) {
        setOutgoingBlocked(false)
        ButtonStates.setActive(controlsBinding.btnToggleMic, false)
        hideQuad(
            binding.videoList,
            binding.btnDisableIncomingVideo,
            binding.btnEnableIncomingVideo,
            binding.btnFullscreen
        )
        setInvisible(binding.pageIndicator)
        WaveAnimations.setAnimating(binding.waveVisualization, true)
        // When subtitles are on, the subtitles button is set to Off and to normal mode and then
        // hidden, together with the subtitle text and its containers.
        if (isSubtitlesOn()) {
            binding.btnSubtitles.setSubtitlesState(ButtonSubtitles.Subtitles.Off)
            binding.btnSubtitles.setNormalMode()
            hideFive(
                binding.btnSubtitles,
                binding.tvSubtitles, binding.subtitlesScroll, binding.llCaptioning, binding.resizer
            )
        }
    }

    fun showEnableVideoButton() {
        showView(binding.btnEnableIncomingVideo)
        hideView(binding.btnDisableIncomingVideo)
    }

    /**
     * Reads the item count afresh on each call. It returns false for an empty list and throws
     * NullPointerException if videoList has no adapter, so the adapter must be set before any
     * layout method runs.
     */
    fun hasVideoItems(): Boolean {
        return binding.videoList.adapter!!.itemCount != 0
    }

    /**
     * Forwards only the event's payload; the fragment handles it.
     */
    fun onUiEvent(event: EventsUI.UiEvent) {
        fragment.handleUiEventPayload(event.payload)
    }

    /**
     * The fragment is asked on every call. The answer decides whether controls are hidden in
     * fullscreen, whether bottom inset margins apply and whether the disable-video button may
     * show.
     */
    fun isOutgoingActive(): Boolean {
        return fragment.isOutgoingStreamActive()
    }

    fun isIncomingVideoEnabled(): Boolean {
        return fragment.isIncomingVideoShown()
    }

    /**
     * Shows the blocked message and then disables the mic toggle through setOutgoingBlocked(true).
     */
    fun showStreamBlockedNotice() {
        showStreamBlockedNotificationDialog(fragment) {
            setMessage(
                fragment.getString(
                    StringIds.interpreter_stream_blocked_by_moderator
                )
            )
        }
        setOutgoingBlocked(true)
    }

    /**
     * Uses the same dialog helper as the blocked notice, with the unblocked message, and
     * re-enables the mic toggle.
     */
    fun showStreamUnblockedNotice() {
        showStreamBlockedNotificationDialog(fragment) {
            setMessage(
                fragment.getString(
                    StringIds.interpreter_stream_unblocked_by_moderator
                )
            )
        }
        setOutgoingBlocked(false)
    }

    /**
     * Shows the muted message in a dialog only; unlike the block notices, it does not change the
     * mic toggle.
     */
    fun notifyMicMuted() {
        showMuteStateChangedNotificationDialog(fragment) {
            setMessage(
                fragment.getString(
                    StringIds.interpreter_muted_by_moderator
                )
            )
        }
    }

    fun notifyMicUnmuted() {
        showMuteStateChangedNotificationDialog(fragment) {
            setMessage(
                fragment.getString(
                    StringIds.interpreter_unmuted_by_moderator
                )
            )
        }
    }

    /**
     * Both codes are passed to the format string exactly as given, incoming first and outgoing
     * second.
     */
    fun notifyLanguagesChanged(
        incomingLanguageCode: String,
        outgoingLanguageCode: String
    ) {
        showLanguagesChangedNotificationDialog(fragment) {
            setMessage(
                fragment.getString(
                    StringIds.interpreter_languages_changed_by_moderator,
                    incomingLanguageCode,
                    outgoingLanguageCode
                )
            )
        }
    }

    /**
     * Picks the fullscreen set for the current orientation each time the base class reports a
     * view-state change.
     */
    override fun onViewStateChanged() {
        if (isLandscape()) {
            applyLandscapeLayout()
        } else {
            applyPortraitLayout()
        }
    }

    /**
     * Builds and applies the fullscreen landscape layout. It first hides or shows the controls
     * based on whether the outgoing stream is active, then shows the video list or leaves the page
     * indicator invisible, sets the subtitle padding, applies the set, and sets a 16 dp mic corner
     * radius. Unlike the portrait version, the only control it switches to fullscreen mode is the
     * subtitles button.
     */
    fun applyLandscapeLayout() {
        // While streaming out, the controls are hidden and only the enable-video button may
        // appear, when video items exist and incoming video is off.
        if (isOutgoingActive()) {
            constrainVisibleControls(landscapeConstraints())
            if (hasVideoItems()) {
                if (isIncomingVideoEnabled()) {
                    hideInSet(landscapeConstraints(), binding.btnEnableIncomingVideo)
                } else {
                    showInSet(landscapeConstraints(), binding.btnEnableIncomingVideo)
                }
            } else {
                hideInSet(landscapeConstraints(), binding.btnEnableIncomingVideo)
            }
        } else {
            // When not streaming out, the controls are shown and exactly one incoming-video button
            // appears if video items exist, and neither appears otherwise.
            constrainHiddenControls(landscapeConstraints())
            val set = landscapeConstraints()
            if (hasVideoItems()) {
                if (isIncomingVideoEnabled()) {
                    showInSet(set, binding.btnDisableIncomingVideo)
                    hideInSet(set, binding.btnEnableIncomingVideo)
                } else {
                    hideInSet(set, binding.btnDisableIncomingVideo)
                    showInSet(set, binding.btnEnableIncomingVideo)
                }
            } else {
                hideInSet(set, binding.btnDisableIncomingVideo)
                hideInSet(set, binding.btnEnableIncomingVideo)
            }
        }
        val set = landscapeConstraints()
        if (hasVideoItems()) {
            showInSet(set, binding.videoList)
            showInSet(set, binding.pageIndicator)
        } else {
            hideInSet(set, binding.videoList)
            // The page indicator is made invisible rather than hidden, unlike the video list, when
            // there are no video items.
            invisibleInSet(set, binding.pageIndicator)
        }

        if (isSubtitlesOn()) {
            // With 128 dp vertical and 200 dp horizontal padding at density 3.0, the subtitle text
            // gets 384 px top and bottom and 600 px left and right.
            val v = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                128f,
                Resources.getSystem().displayMetrics
            )
                .roundToInt()
            val h = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                200f,
                Resources.getSystem().displayMetrics
            )
                .roundToInt()
            binding.tvSubtitles.setPadding(h, v, h, v)
            if (isSubtitlesVisible()) {
                showInSet(set, binding.tvSubtitles)
                showInSet(set, binding.llCaptioning)
                showInSet(set, binding.resizer)
                showInSet(set, binding.subtitlesScroll)
            } else {
                hideInSet(set, binding.tvSubtitles)
                hideInSet(set, binding.llCaptioning)
                hideInSet(set, binding.resizer)
                hideInSet(set, binding.subtitlesScroll)
            }
        }
        // Applies this set together with any inset margins the window-insets listener stored in it
        // earlier.
        landscapeConstraints().applyTo(binding.root)
        controlsBinding.btnToggleMic.setCornerRadius(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                Resources.getSystem().displayMetrics
            ).roundToInt()
        )
        if (isSubtitlesOn()) {
            binding.btnSubtitles.setFullscreenMode()
        }
    }

    /**
     * Follows the same steps as applyLandscapeLayout on the portrait set. The differences are 24
     * dp horizontal subtitle padding, fullscreen mode on every top and bottom control, and a 28 dp
     * mic corner radius.
     */
    fun applyPortraitLayout() {
        if (isOutgoingActive()) {
            constrainVisibleControls(portraitConstraints())
            if (hasVideoItems()) {
                if (isIncomingVideoEnabled()) {
                    hideInSet(portraitConstraints(), binding.btnEnableIncomingVideo)
                } else {
                    showInSet(portraitConstraints(), binding.btnEnableIncomingVideo)
                }
            } else {
                hideInSet(portraitConstraints(), binding.btnEnableIncomingVideo)
            }
        } else {
            constrainHiddenControls(portraitConstraints())
            val set = portraitConstraints()
            if (hasVideoItems()) {
                if (isIncomingVideoEnabled()) {
                    showInSet(set, binding.btnDisableIncomingVideo)
                    hideInSet(set, binding.btnEnableIncomingVideo)
                } else {
                    hideInSet(set, binding.btnDisableIncomingVideo)
                    showInSet(set, binding.btnEnableIncomingVideo)
                }
            } else {
                hideInSet(set, binding.btnDisableIncomingVideo)
                hideInSet(set, binding.btnEnableIncomingVideo)
            }
        }
        val set = portraitConstraints()
        if (hasVideoItems()) {
            showInSet(set, binding.videoList)
            showInSet(set, binding.pageIndicator)
        } else {
            hideInSet(set, binding.videoList)
            invisibleInSet(set, binding.pageIndicator)
        }

        // The vertical padding of 128 dp matches landscape; only the horizontal padding is
        // narrower here.
        if (isSubtitlesOn()) {
            val v = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                128f,
                Resources.getSystem().displayMetrics
            )
                .roundToInt()
            val h = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24f,
                Resources.getSystem().displayMetrics
            )
                .roundToInt()
            binding.tvSubtitles.setPadding(h, v, h, v)
            if (isSubtitlesVisible()) {
                showInSet(set, binding.tvSubtitles)
                showInSet(set, binding.llCaptioning)
                showInSet(set, binding.resizer)
                showInSet(set, binding.subtitlesScroll)
            } else {
                hideInSet(set, binding.tvSubtitles)
                hideInSet(set, binding.llCaptioning)
                hideInSet(set, binding.resizer)
                hideInSet(set, binding.subtitlesScroll)
            }
        }
        // Fullscreen mode is set on the controls after applyTo, so the mode changes act on the
        // views as the set has just arranged them.
        portraitConstraints().applyTo(binding.root)
        binding.btnFullscreen.setFullscreenMode()
        binding.btnMute.setFullscreenMode()
        binding.btnDisableIncomingVideo.setFullscreenMode()
        binding.pageIndicator.setFullscreenMode()
        if (isSubtitlesOn()) {
            binding.btnSubtitles.setFullscreenMode()
        }

        controlsBinding.btnIncomingLanguage.setFullscreenMode()
        controlsBinding.inputLevelView.setFullscreenMode()
        controlsBinding.btnOutgoingLanguage.setFullscreenMode()
        controlsBinding.outputLevelView.setFullscreenMode()
        controlsBinding.icInputLevelView.setFullscreenMode()
        controlsBinding.icOutputLevelView.setFullscreenMode()
        controlsBinding.btnToggleMic.setCornerRadius(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                28f,
                Resources.getSystem().displayMetrics
            ).roundToInt()
        )
    }

    /**
     * Blocking disables the mic toggle and unblocking re-enables it; nothing else reacts to the
     * flag here.
     */
    fun setOutgoingBlocked(blocked: Boolean) {
        outgoingBlocked = blocked
        controlsBinding.btnToggleMic.isEnabled = !blocked
    }

    /**
     * Asked by the insets listener, which applies an updated set to the layout only while this
     * returns true.
     */
    fun isAudioEnabled(): Boolean {
        return fragment.isAudioOutputEnabled()
    }

    /**
     * Always hides the enable button. The disable button is visible only while the outgoing stream
     * is inactive, and video items are not checked.
     */
    fun refreshVideoButtons() {
        hideView(binding.btnEnableIncomingVideo)
        binding.btnDisableIncomingVideo.visibility =
            if (!isOutgoingActive()) View.VISIBLE else View.GONE
    }

    /**
     * Sets views directly. When not streaming out, the enable button shows only with video items
     * and incoming video off, and the disable button only with video items and incoming video on.
     * With no items, both are hidden.
     */
    fun refreshControlVisibility() {
        if (!isOutgoingActive()) {
            binding.btnEnableIncomingVideo.visibility = if (isIncomingVideoEnabled() ||
                !hasVideoItems()
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }
            binding.btnDisableIncomingVideo.visibility = if (!isIncomingVideoEnabled() ||
                !hasVideoItems()
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }
            showView(binding.btnFullscreen)
            // The subtitle group is only ever shown here, never hidden, so it keeps any hidden
            // state set elsewhere.
            if (isSubtitlesOn()) {
                showView(binding.btnSubtitles)
                if (isSubtitlesVisible()) {
                    showView(binding.tvSubtitles)
                    showView(binding.subtitlesScroll)
                    showView(binding.llCaptioning)
                    showView(binding.resizer)
                }
            }
        }
        // Whatever the outgoing state, the video list follows the item count. With items the wave
        // is stopped and hidden; without items its animation is only turned off.
        binding.videoList.visibility =
            if (hasVideoItems()) View.VISIBLE else View.GONE
        if (hasVideoItems()) {
            showView(binding.videoList)
            hideWaveVisualization()
        } else {
            hideView(binding.videoList)
            WaveAnimations.setAnimating(binding.waveVisualization, false)
        }
    }

    /**
     * Always hides the wave and shows the page indicator and video list, whether or not there are
     * video items.
     */
    fun updateForVideoEnabled(restoreButtons: Boolean) {
        hideWaveVisualization()
        // When restoreButtons is true, the enable button is the opposite of the incoming-video
        // state. When the outgoing stream is also inactive, the disable button matches that state,
        // and the fullscreen and mute buttons are shown.
        if (restoreButtons) {
            binding.btnEnableIncomingVideo.visibility = if (isIncomingVideoEnabled()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            if (!isOutgoingActive()) {
                binding.btnDisableIncomingVideo.visibility =
                    if (!isIncomingVideoEnabled()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                showView(binding.btnFullscreen)
                showView(binding.btnMute)
            }
        }
        showPair(binding.pageIndicator, binding.videoList)
        // The subtitle group is shown only when subtitles are both on and visible, and it is never
        // hidden here.
        if (isSubtitlesOn() && isSubtitlesVisible()) {
            showView(binding.tvSubtitles)
            showView(binding.subtitlesScroll)
            showView(binding.llCaptioning)
            showView(binding.resizer)
        }
    }

    /**
     * Passes the subtitle views, both incoming-video buttons and two flags to the base class. The
     * flags are read once at the time of this call.
     */
    fun updateSubtitlesLayout() {
        applySubtitlesLayout(
            binding.llCaptioning, binding.resizer, binding.subtitlesScroll, binding.tvSubtitles,
            binding
                .subtitleCC, binding.btnEnableIncomingVideo, binding.btnDisableIncomingVideo,
            isIncomingVideoEnabled(), hasVideoItems()
        )
    }

    /**
     * Passes the same subtitle views to removeSubtitlesLayout, but not the video buttons or flags.
     */
    fun resetSubtitlesLayout() {
        removeSubtitlesLayout(
            binding.llCaptioning, binding.resizer, binding.subtitlesScroll, binding.tvSubtitles,
            binding.subtitleCC
        )
    }

    /**
     * Gives the same result as setOutgoingBlocked(false): the flag is cleared and the mic toggle
     * is enabled.
     */
    fun resetOutgoingBlock() {
        setOutgoingBlocked(false)
    }
}
