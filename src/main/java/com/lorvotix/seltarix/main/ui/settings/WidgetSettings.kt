/*
 * Builds a settings panel from an inflated layout. The constructor reads a bit-mask attribute that
 * decides which rows may appear. init() or update() then adds switch rows, dividers and a version
 * line into contentList through a main-thread coroutine scope. Each switch starts from a stored
 * SharedPreferences value and, when toggled, writes the new value back, calls the matching
 * callback and logs to Analytics. Host code must set availableBgMusic, backgroundMusicBlocked and
 * enableAutoVolumeExplicitly before init(), because rows are chosen from them only when they are
 * built.
 */
package com.lorvotix.seltarix.main.ui.settings

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space

import androidx.annotation.StringRes
import androidx.core.content.edit

import app.ui.ids.DividerColorSets
import app.ui.ids.DrawableIds
import com.lorvotix.seltarix.R.layout as LayoutIds
import app.ui.ids.PollNameColors
import androidx.core.content.res.ResourcesCompat
import com.lorvotix.seltarix.R.string as StringResIds
import com.lorvotix.seltarix.R.style as StyleIds
import com.lorvotix.seltarix.R.styleable as StyleableIds
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.TextViewCompat
import androidx.appcompat.widget.AppCompatTextView
import app.ui.ids.ViewIds2
import common.PreferencesEntryPoint
import com.lorvotix.seltarix.core.themes.themable
import app.ui.ids.toPixels

import com.lorvotix.seltarix.analytics.Analytics
import com.lorvotix.seltarix.analytics.ScreenName
import com.lorvotix.seltarix.core.utils.getViewViewModel

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Needs the XML attributes, because the row configuration is read from attrs in init and cannot be
 * changed afterwards.
 */
class WidgetSettings constructor(
    context: Context, attrs: AttributeSet?,
) : FrameLayout(context, attrs) {
    /**
     * Called by the toolbar back button; while it is null, the tap does nothing.
     */
    var onCancelClicked: (() -> Unit)? = null

    var onTestConnectionClicked: (() -> Unit)? = null
    var onLoudspeakerChanged: ((Boolean) -> Unit)? = null
    var onPlayMusicChanged: ((Boolean) -> Unit)? = null
    var onAutoVolumeChanged: ((Boolean) -> Unit)? = null

    var onThemeChanged: ((Boolean) -> Unit)? = null

    /**
     * Stops init() from adding the rows twice; update() clears it so that a rebuild can go
     * through.
     */
    private var initStarted: Boolean = false

    /**
     * Row building is queued here. On detach only its children are cancelled, so the scope stays
     * usable and a later init() can still launch on it.
     */
    private val scope = MainScope()

    /**
     * 24 dp turned into pixels with the system display metrics. It is the left and right padding
     * of every switch and of the version line.
     */
    private val horizontalPadding =
        toPixels(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics))
    /**
     * Height of each switch row: 56 dp, turned into pixels the same way.
     */
    private val rowHeight =
        toPixels(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, Resources.getSystem().displayMetrics))

    private val textSize = 20f

    /**
     * Resolved on first use, which happens inside row builders running on the main scope; the
     * edit-mode preview never touches it.
     */
    private val prefs: SharedPreferences by lazy(LazyThreadSafetyMode.NONE) {
        getViewViewModel(PreferencesEntryPoint::class.java).prefs().getPreferences()
    }

    /**
     * The music row is added only when both this and the music config bit are true, checked at
     * build time.
     */
    var availableBgMusic = true
    /**
     * Passed on as the force-disabled flag, so the music switch shows its stored state but cannot
     * be toggled.
     */
    var backgroundMusicBlocked = false

    private var versionInfoView: View? = null
    /**
     * Second gate for the auto-volume row. A config value sets it to match bit 0x04; when the
     * attribute is missing it stays false unless the host sets it.
     */
    var enableAutoVolumeExplicitly: Boolean = false
    private val inviteEnabled: Boolean
    private val loudspeakerEnabled: Boolean
    private val musicEnabled: Boolean
    private val themeSwitcherEnabled: Boolean
    private val autoVolumeEnabled: Boolean
    private val revealImageView: ImageView
    private val contentList: RevealLinearLayout

    /**
     * Screen name logged whenever this view is set to anything other than VISIBLE.
     */
    var parentScreenName: ScreenName = ScreenName.SCREEN_SETTINGS

    /* Constructor */

    init {
        val contentView = inflate(context, LayoutIds.widget_settings, this)
        // The toolbar, which takes the top system inset as its padding.
        val root: View = findViewById(ViewIds2.widgetSettingsToolbar)

        revealImageView = findViewById(ViewIds2.revealImageView)
        contentList = findViewById(ViewIds2.contentList)

        contentView.findViewById<View>(ViewIds2.btnToolbarBack).setOnClickListener {
            onCancelClicked?.invoke()
        }

        // The typed array is recycled once every flag has been read from it.
        val a = context.theme.obtainStyledAttributes(attrs, StyleableIds.WidgetSettings, 0, 0)

        // The edit-mode preview forces 0x0F, which turns on all four mask bits. As an example,
        // config 0x06 enables loudspeaker (0x02) and auto-volume (0x04) and leaves invite and
        // music off.
        val config = if (isInEditMode) 0x0F else a.getInt(StyleableIds.WidgetSettings_settings_config, -1)
        // -1 means the attribute was not set: only invite and loudspeaker are on.
        if (config == -1) {
            inviteEnabled = true
            loudspeakerEnabled = true
            musicEnabled = false
            themeSwitcherEnabled = false
            autoVolumeEnabled = false
        } else {
            inviteEnabled = (config and 0x01) != 0
            loudspeakerEnabled = (config and 0x02) != 0
            musicEnabled = (config and 0x08) != 0
            // The theme switch comes from its own boolean attribute, not from the mask.
            themeSwitcherEnabled = a.getBoolean(StyleableIds.WidgetSettings_settings_themeSwitcherEnabled, false)
            autoVolumeEnabled = (config and 0x04) != 0
            enableAutoVolumeExplicitly = autoVolumeEnabled
        }

        a.recycle()

        contentView.setOnApplyWindowInsetsListener { v, insets ->
            root.setPadding(
                root.paddingLeft,
                insets.systemWindowInsetTop,
                root.paddingRight,
                root.paddingBottom
            )

            // The bottom inset goes on the list, so the last rows stay clear of the navigation bar
            // while the list background still fills the area.
            contentList?.let {
                it.setPadding(
                    it.paddingLeft,
                    it.paddingTop,
                    it.paddingRight,
                    insets.systemWindowInsetBottom
                )
            }

            insets
        }

        // Any click on the content is consumed, so taps do not fall through to views behind the
        // panel.
        contentView.setOnClickListener {
            // Gobble
        }
    }

    /**
     * The colour goes on the list rather than on this frame.
     */
    override fun setBackgroundColor(color: Int) {
        contentList.setBackgroundColor(color)
    }

    override fun setBackground(background: Drawable?) {
        // May be called by the super constructor before contentList is set
        contentList?.background = background
    }

    /**
     * Cancels row building that is still queued, so no rows get added after detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.coroutineContext.cancelChildren()
    }

    /* Methods */

    private fun addLoudspeakerItem() {
        // Off by default when the key has never been stored.
        val isChecked = prefs.getBoolean("use_loudspeaker", false)
        addSwitch(
                StringResIds.settings_item_use_loudspeaker,
                isChecked
        ) { _, checked ->
            prefs.edit {
                putBoolean("use_loudspeaker", checked)
            }

            // The preference is written before the callback runs, so a callback that reads prefs
            // sees the new value.
            onLoudspeakerChanged?.invoke(checked)
            Analytics.logLoudspeakerChecked(checked)
        }
        addDivider()
    }


    private fun addMusicItem() {
        // On by default: background music plays until the user turns it off.
        val isChecked = prefs.getBoolean("bg_music", true)

        addSwitch(
                StringResIds.settings_item_music,
                isChecked,
                backgroundMusicBlocked
        ) { _, checked ->
            prefs.edit {
                putBoolean("bg_music", checked)
            }

            onPlayMusicChanged?.invoke(checked)
            Analytics.logBackgroundMusicChecked(checked)
        }

        addDivider()
    }

    private fun addAutoVolumeItem() {
        val isChecked = prefs.getBoolean("use_autovolume", false)
        addSwitch(
                StringResIds.settings_item_autovolume,
                isChecked
        ) { _, checked ->
            prefs.edit {
                putBoolean("use_autovolume", checked)
            }

            onAutoVolumeChanged?.invoke(checked)
            Analytics.logAutovolumeChecked(checked)
        }

        addDivider()
    }

    private fun addVersionInfo() {
        // With weight 1 and zero height, the Space takes up the leftover length of a vertical
        // LinearLayout, which pushes the version line to the end.
        contentList.addView(Space(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0,
                    1f
            )
        })
        versionInfoView = AppCompatTextView(context).apply {
            // If the package lookup throws, the text stays empty. For example, versionName "2.1"
            // with code 57 shows "2.1 (57)".
            runCatching {
                val info = context.packageManager.getPackageInfo(context.packageName, 0)
                text = "${info.versionName} (${info.longVersionCode})"
            }

            layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
            )
            gravity = Gravity.CENTER_HORIZONTAL

            setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
            TextViewCompat.setTextAppearance(this, StyleIds.TextAppearance_Text_Regular)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)

            themable(PollNameColors.colors)
        }.also {
            contentList.addView(it)
        }
    }

    private fun addDivider() {
        val divider = View(context).also {
            // 1.5 dp truncated to whole pixels: density 2.0 gives 3 px, density 1.0 gives 1 px.
            it.layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            1.5f,
                            Resources.getSystem().displayMetrics
                    ).toInt()
            )

            it.setBackgroundResource(DrawableIds.bg_list_divider)

            it.themable(DividerColorSets.colors)
        }

        contentList.addView(divider)
    }

    /**
     * Adds one full-width switch row, themed and with a ripple, to the end of contentList.
     */
    private fun addSwitch(
            @StringRes resId: Int,
            isChecked: Boolean,
            isForceDisabled: Boolean = false,
            onCheckedChange: (CompoundButton, Boolean) -> Unit
    ) {
        val switch = SwitchCompat(context).also {
            it.setText(resId)
            // The string resource id is also stored as the tag, so a row can be found again by its
            // label.
            it.tag = resId
            it.isChecked = isChecked
            it.isEnabled = !isForceDisabled

            it.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    rowHeight
            )
            it.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            it.setPadding(horizontalPadding, it.paddingTop, horizontalPadding, it.paddingBottom)
            TextViewCompat.setTextAppearance(it, StyleIds.TextAppearance_Text_Regular)
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            // The listener is attached after isChecked is set, so setting the starting state
            // neither writes prefs nor fires callbacks.
            it.setOnCheckedChangeListener(onCheckedChange)
            applySelectableBackground(it)

            it.themable(PollNameColors.colors)
        }

        contentList.addView(switch)
    }

    /**
     * Resolves the theme's selectableItemBackground and sets it as the foreground, so the ripple
     * draws over the themed background.
     */
    private fun applySelectableBackground(view: View) {
        TypedValue().also {
            view.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, it, true)
        }.also {
            view.foreground = ResourcesCompat.getDrawable(view.resources, it.resourceId, view.context.theme)
        }
    }

    /**
     * Showing the panel logs the settings screen; hiding it logs parentScreenName instead.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            Analytics.logScreenView(this, ScreenName.SCREEN_SETTINGS)
        } else {
            Analytics.logScreenView(this, parentScreenName)
        }
    }

    /**
     * Builds the rows again, so that they show the stored preferences and the flags as they are
     * now; the old rows go on the same main-thread queue, before the new ones come.
     */
    fun update() {
        scope.launch { contentList.removeAllViews() }
        // Cleared after the removal is queued and before init(), so init() queues new rows behind
        // the removal.
        initStarted = false
        init()
    }

    /**
     * Adds the configured rows once. In edit mode it adds them right away, as checked no-op
     * switches; otherwise it queues them on the main scope.
     */
    fun init() {
        if (initStarted) return

        // The preview adds a theme switch, which the runtime path does not. It touches neither
        // prefs nor Analytics.
        if (isInEditMode) {
            if (loudspeakerEnabled) {
                addSwitch(
                        StringResIds.settings_item_use_loudspeaker,
                        true
                ) { _, _ -> }
                addDivider()
            }
            if (musicEnabled && availableBgMusic) {
                addSwitch(
                        StringResIds.settings_item_music,
                        true,
                        backgroundMusicBlocked
                ) { _, _ -> }
                addDivider()
            }
            if (themeSwitcherEnabled) {
                addSwitch(
                        StringResIds.settings_item_dark_theme,
                        true
                ) { _, _ -> }
                addDivider()
            }
            if (autoVolumeEnabled) {
                addSwitch(
                        StringResIds.settings_item_autovolume,
                        true
                ) { _, _ -> }
                addDivider()
            }
            return
        } else {
            // The rows are added in one coroutine, so init() returns before they exist.
            scope.launch {
                if (loudspeakerEnabled) {
                    addLoudspeakerItem()
                }
                if (musicEnabled && availableBgMusic) {
                    addMusicItem()
                }
                // Auto-volume needs both the config bit and the explicit flag set by the host.
                if (autoVolumeEnabled && enableAutoVolumeExplicitly) {
                    addAutoVolumeItem()
                }
                addVersionInfo()
            }
        }

        // Set as soon as the build is queued, so a second call before the coroutine runs does not
        // queue a duplicate set of rows.
        initStarted = true
    }
}
