package app.ui.ids

import kotlin.jvm.internal.Intrinsics
import kotlin.Unit

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Range
import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat as ViewInsetsHelper
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat as ViewInsets
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.transition.MaterialSharedAxis as AxisTransition
import com.lorvotix.seltarix.analytics.Analytics
import com.lorvotix.seltarix.analytics.ScreenName
import com.lorvotix.seltarix.core.themes.SeltarixThemeManager
import com.lorvotix.seltarix.core.utils.clearLightNavigationBar
import com.lorvotix.seltarix.core.utils.orDefault
import com.lorvotix.seltarix.core.utils.setInvisible
import com.lorvotix.seltarix.core.utils.setLightNavigationBar
import com.lorvotix.seltarix.core.utils.showView
import com.lorvotix.seltarix.main.hidePolls
import com.lorvotix.seltarix.main.scrollToBottom
import com.lorvotix.seltarix.main.showPolls
import com.lorvotix.seltarix.main.ui.CustomCircleIndicator
import com.lorvotix.seltarix.main.ui.NavButtonType
import com.lorvotix.seltarix.main.ui.polls.WidgetPolls
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/**
 * Base fragment for session screens containing common UI logic and transitions.
 */
abstract class BaseSessionFragment(@LayoutRes layoutId: Int) : BaseProgressFragment(layoutId) {
    companion object {
        // Delay for hiding UI elements in milliseconds
        const val UI_HIDE_DELAY_MILLIS = 5000L
        // Key for the background music setting
        const val KEY_MUSIC = "bg_music"
    }

    // Flag to determine if confirmation fragment should be shown
    var showConfirmation = true

    /**
     * Offset subtracted from the page indicator bottom when deciding its visibility.
     */
    val INDICATOR_OFFSET = 50

    /**
     * Session screens without a generated Hilt base get their view models from the graph too.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(requireActivity(), super.defaultViewModelProviderFactory)

    /**
     * Abstract screen name for analytics tracking.
     */
    abstract fun getScreenName(): ScreenName

    /**
     * Binds back, polls and settings buttons in toolbar.
     */
    fun bindToolbarButtons(
        toolbar: ToolbarBinding,
        settingsEvent: MutableLiveData<SettingsEvent>,
        polls: WidgetPolls? = null,
    ) = with(toolbar) {
        // Back is routed through the activity, so the click behaves exactly like the system back
        // key.
        btnNav.setOnClickListener { activity?.onBackPressed() }
        // A null polls widget makes the button a no-op rather than an error.
        btnPolls.setOnClickListener { polls?.let { togglePolls(it) } }
        btnSettings.setOnClickListener { settingsEvent.postValue(SettingsEvent.ShowSettings(true)) }
    }

    /**
     * Sets the icon of the toolbar navigation button.
     */
    fun updateToolbarNavIcon(toolbar: ToolbarBinding, buttonType: NavButtonType) {
        toolbar.btnNav.setImageResource(buttonType.iconRes)
    }
    /**
     * Toggles polls widget visibility.
     */
    fun togglePolls(polls: WidgetPolls) {
        if (polls.visibility == View.VISIBLE) polls.hidePolls() else polls.showPolls()
    }

    /**
     * Lifecycle: sets enter and exit transitions.
     */
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both transitions use the same axis argument; only the boolean differs, so enter and exit
        // stay symmetric.
        enterTransition = AxisTransition(2, true)
        exitTransition = AxisTransition(2, false)
    }

    /**
     * Lifecycle: on resume, tracks the content screen.
     */
    @CallSuper
    override fun onResume() {
        super.onResume()
        // Every resume reports the content screen, not getScreenName(); trackCurrentScreen is the
        // separate path for the subclass-specific name.
        Analytics.trackScreen(this, ScreenName.SCREEN_CONTENT)
    }

    /**
     * Tracks analytics event for current screen.
     */
    open fun trackCurrentScreen() {
        Analytics.trackScreen(this, getScreenName())
    }

    // Updates navigation bar icon color for the connected state
    fun updateNavBarIconColorOnConnected() {
        // Only an applied dark theme clears the light bar; an applied light theme and the no-theme
        // case both use light icons.
        if (SeltarixThemeManager.isThemeApplied()) {
            if (SeltarixThemeManager.currentTheme().isDark()) {
                clearLightNavigationBar()
            } else {
                setLightNavigationBar()
            }
        } else {
            setLightNavigationBar()
        }
    }

    /**
     * Disconnected always clears the light bar, whatever the theme.
     */
    internal fun updateNavBarIconColorOnDisconnected() {
        clearLightNavigationBar()
    }

    // Called when a widget is opened
    internal fun updateNavBarIconColorOnWidgetOpened() {
        // Re-apply the correct icon color based on theme
        if (SeltarixThemeManager.isThemeApplied()) {
            if (SeltarixThemeManager.currentTheme().isDark()) {
                clearLightNavigationBar()
            } else {
                setLightNavigationBar()
            }
        } else {
            setLightNavigationBar()
        }
    }

    // Called when a widget is closed
    internal fun updateNavBarIconColorOnWidgetClosed(useLightBackgroundInActiveState: Boolean) {
        // Re-apply the correct icon color based on theme
        if (SeltarixThemeManager.isThemeApplied()) {
            // A dark theme wins over useLightBackgroundInActiveState; the flag only matters for a
            // light theme or no theme.
            if (SeltarixThemeManager.currentTheme().isDark()) {
                clearLightNavigationBar()
            } else {
                if (useLightBackgroundInActiveState) {
                    setLightNavigationBar()
                } else {
                    clearLightNavigationBar()
                }
            }
        } else {
            if (useLightBackgroundInActiveState) {
                setLightNavigationBar()
            } else {
                clearLightNavigationBar()
            }
        }
    }

    /**
     * Applies window insets to the toolbar top padding and the connect button bottom.
     *
     * @param toolbar Toolbar view.
     * @param btnConnect Button for connection.
     */
    fun updateRequiredMargins(toolbar: View, btnConnect: View) {
        // Does nothing when the fragment has no view yet, so call this after the view is created.
        view?.let {
            ViewInsetsHelper.setOnApplyWindowInsetsListener(it) { _, insets ->
                val topSystemInsets = insets.getInsets(ViewInsets.Type.statusBars()).top
                val topDisplayCutout = insets.cutoutTop()
                // The status bar inset is used when set, otherwise the top cutout.
                val topMargin = topSystemInsets.orDefault(topDisplayCutout)
                toolbar.setPadding(toolbar.paddingLeft, topMargin, toolbar.paddingRight, toolbar.paddingBottom)
                // Insets are returned unconsumed so child views still receive them.
                insets
            }

            ViewInsetsHelper.setOnApplyWindowInsetsListener(btnConnect) { _, insets ->
                val bottomSystemBarsMargin = insets.getInsets(ViewInsets.Type.navigationBars()).bottom
                val bottomDisplayCutout = insets.cutoutBottom()
                val bottomMargin = bottomSystemBarsMargin.orDefault(bottomDisplayCutout)
                btnConnect.layoutParams.apply {
                    // Height is minimumHeight plus the inset, so repeated inset passes do not grow
                    // the button. For example, 56 plus 48 gives 104 every time.
                    height = btnConnect.minimumHeight + bottomMargin
                }.let(btnConnect::setLayoutParams)
                // The bottom padding equals the inset, keeping the button content above the
                // navigation bar.
                btnConnect.setPadding(
                    btnConnect.paddingLeft,
                    btnConnect.paddingTop,
                    btnConnect.paddingRight,
                    bottomMargin,
                )
                insets
            }
        }
    }

    /**
     * Shows or hides the page indicator whenever the captioning container is laid out.
     *
     * @param llCaptioning Captioning container.
     * @param pageIndicator Circle page indicator.
     */
    internal fun indicatorButtonsListener(llCaptioning: View, pageIndicator: CustomCircleIndicator) {
        // The new bottom of the container drives the indicator on every layout pass.
        llCaptioning.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, _ ->
            updatePageIndicatorVisibility(pageIndicator, bottom)
        }
    }

    /**
     * Called when the disable fullscreen button is clicked.
     */
    internal open fun onDisableFullscreenButtonClicked() = Unit

    /**
     * Called when user taps back in language picker without making a selection.
     *
     * Default behavior does nothing.
     */
    internal open fun onLanguagePickerCancelledExplicitly() = Unit

    /**
     * Called when leaving the session because of a deep link navigation.
     */
    open fun prepareToExitBecauseOfDeepLink() = Unit

    /**
     * Intrinsics if the confirmation fragment should be shown.
     *
     * @return `true` if confirmation should be shown.
     */
    abstract fun shouldWeShowConfirmationFragment(): Boolean

    /**
     * Sets up vertical drawer gesture listener for CC container.
     *
     * @param llCaptioning Drawer container view.
     * @param resizer Drag handle view.
     * @param videoList Video list view.
     * @param waveVisualization Audio wave view.
     * @param subtitlesScroll Scroll view with captions (for text session).
     * @param isText True if displaying text captions, false for audio/video.
     */
    @SuppressLint("ClickableViewAccessibility")
    internal fun setCaptioningDrawerListener(
        llCaptioning: View,
        resizer: View,
        videoList: View,
        waveVisualization: View,
        subtitlesScroll: ScrollView,
        isText: Boolean,
    ) {
        // Text mode only enforces a minimum height (above the handle); audio/video mode also caps
        // the height at the taller of the video list and wave view.
        llCaptioning.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    if (isText) {
                        // A drag is ignored until the finger is below the handle, so the drawer
                        // cannot shrink past it.
                        if (resizer.height < event.y.toInt()) {
                            llCaptioning.layoutParams?.let {
                                it.height = event.y.toInt()
                            }
                            llCaptioning.requestLayout()
                        }
                    } else {
                        // The upper bound falls back to the handle height when the media views are
                        // shorter. This keeps lower no greater than upper, which Range requires.
                        val valid =
                            Range(
                                resizer.height,
                                videoList.height.coerceAtLeast(waveVisualization.height)
                                    .let {
                                        if (it < resizer.height) {
                                            resizer.height
                                        } else {
                                            videoList.height.coerceAtLeast(waveVisualization.height)
                                        }
                                    },
                            )
                        // Both bounds are exclusive. With a handle of 40 and an upper bound of
                        // 300, only y from 41 to 299 resizes.
                        if (valid.lower < event.y.toInt() && valid.upper > event.y.toInt()) {
                            llCaptioning.layoutParams?.let {
                                it.height = event.y.toInt()
                            }
                            llCaptioning.requestLayout()
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    subtitlesScroll.scrollToBottom()
                }
            }
            // Every event is consumed, so children of the container do not receive touches.
            true
        }
    }

    private fun updatePageIndicatorVisibility(
        pageIndicator: CustomCircleIndicator,
        bottom: Int,
    ) {
        // An indicator with no pages is never toggled.
        if (pageIndicator.indicatorChildCount > 0) {
            // The 50-pixel offset makes the container bottom reach well above the indicator before
            // it shows. When the bottom equals the threshold exactly, visibility is left
            // unchanged.
            if (pageIndicator.bottom - INDICATOR_OFFSET > bottom &&
                pageIndicator.visibility != View.VISIBLE
            ) {
                pageIndicator.showView()
            } else if (pageIndicator.bottom - INDICATOR_OFFSET < bottom &&
                pageIndicator.visibility == View.VISIBLE
            ) {
                // Invisible rather than gone, so the indicator keeps its layout position for the
                // bottom comparison.
                pageIndicator.setInvisible()
            }
        }
    }
}

// Display cutout insets, 0 without a cutout.
private fun WindowInsetsCompat.cutoutTop(): Int = displayCutout?.safeInsetTop ?: 0

private fun WindowInsetsCompat.cutoutBottom(): Int = displayCutout?.safeInsetBottom ?: 0
