/*
 * Shows a poll's results as a back button, the poll title, a participants line and a container
 * that an AnswersPopulator fills with the answers. The init block inflates the layout, binds it
 * and routes back-button clicks to onBackButtonClicked. For five child views it then builds a
 * theme callback, gives it to an attach listener that subscribes it to SeltarixThemeManager while
 * the view is attached, and tints the view once for the current theme. Callers then supply data
 * through setResults, which may be called repeatedly; the populator is created on the first call
 * and reused afterwards.
 */
package com.lorvotix.seltarix.main.ui.polls

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import app.ui.ids.AnswersTitleColors
import app.ui.ids.ButtonColors
import app.ui.ids.CompoundButtonTinter
import app.ui.ids.ParticipantsFormatter
import app.ui.ids.PollNameColors
import app.ui.ids.PollResultAnswersBinding
import com.lorvotix.seltarix.voting.models.PollResults
import com.lorvotix.seltarix.R.layout as LayoutIds
import app.ui.ids.TextViewStyles
import app.ui.ids.ViewTintHelper
import app.ui.ids.ImageViewExtensionsKt.applyImageResource

import com.lorvotix.seltarix.core.themes.SeltarixThemeManager

class WidgetPollResultAnswersList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the latest results passed to setResults and is null until the first call.
     */
    private var pollResults: PollResults? = null

    /**
     * Created lazily by setResults and then reused, so every call fills the same container through
     * one populator.
     */
    private var answersPopulator: AnswersPopulator? = null

    /**
     * Assigned once in init after inflation; every child-view lookup in this class goes through
     * it.
     */
    private val binding: PollResultAnswersBinding

    /**
     * Read by handleBackButtonClick at click time; while it is null, back-button clicks do
     * nothing.
     */
    var onBackButtonClicked: (() -> Unit)? = null

    init {
        // Inflation has to come before bind, because bind looks up the child views that this call
        // attaches to the widget.
        inflate(context, LayoutIds.widget_poll_answers_list, this)
        binding = PollResultAnswersBinding.bind(this)

        // The listener calls handleBackButtonClick rather than capturing onBackButtonClicked, so a
        // callback assigned after construction is still used.
        binding.btnBackToTheList.setOnClickListener { view -> handleBackButtonClick(view) }

        val ids_btnBackToTheList = binding.btnBackToTheList
        val ids_colors_btnBackToTheList = ButtonColors.colors
        // Theme callback for the back button, which picks the light or dark colour from
        // ButtonColors and applies it according to the view type. CheckBox and RadioButton are
        // tested before Button, and Button before TextView, because each is a subclass of the
        // later types; otherwise a CheckBox would be styled as a plain Button. For example, a Dark
        // theme on a Button passes ButtonColors.colors.dark() to TextViewStyles.applyStyle.
        val ids_themeListener_btnBackToTheList: (SeltarixThemeManager.AppTheme) -> Unit = { theme ->
            val v: View = ids_btnBackToTheList
            val tintColor = when (theme) {
                SeltarixThemeManager.AppTheme.Light -> ids_colors_btnBackToTheList.light()
                SeltarixThemeManager.AppTheme.Dark -> ids_colors_btnBackToTheList.dark()
            }
            when {
                v is CheckBox -> CompoundButtonTinter.tint(v, tintColor)
                v is RadioButton -> CompoundButtonTinter.tint(v, tintColor)
                v is Button -> TextViewStyles.applyStyle(v, tintColor)
                v is TextView -> TextViewStyles.applyStyle(v, tintColor)
                v is ImageView -> applyImageResource(v, tintColor)
                else -> ViewTintHelper.tint(v, tintColor)
            }
            if (v.toString().contains("btnEnableIncomingVideo")) {
                // This runs only when the view's toString text contains that literal; for every
                // other view the elevation is left unchanged.
                v.setElevation(0.0f)
            }
            v.getElevation()
        }
        // The listener receives this exact lambda and adds it on attach and removes it on detach,
        // so the theme manager stops referencing it once the button leaves the window.
        ids_btnBackToTheList.addOnAttachStateChangeListener(BackButtonThemeListener(ids_themeListener_btnBackToTheList))
        // The initial tint is taken directly from currentTheme() instead of going through the
        // attach listener. This path separates out only CheckBox and RadioButton and sends every
        // other view to TextViewStyles.applyStyle.
        val ids_initialTheme_btnBackToTheList = SeltarixThemeManager.currentTheme()
        val ids_initialTintColor_btnBackToTheList = when (ids_initialTheme_btnBackToTheList) {
            SeltarixThemeManager.AppTheme.Light -> ids_colors_btnBackToTheList.light()
            SeltarixThemeManager.AppTheme.Dark -> ids_colors_btnBackToTheList.dark()
        }
        when {
            (ids_btnBackToTheList as View) is CheckBox -> CompoundButtonTinter.tint(ids_btnBackToTheList as CompoundButton, ids_initialTintColor_btnBackToTheList)
            (ids_btnBackToTheList as View) is RadioButton -> CompoundButtonTinter.tint(ids_btnBackToTheList as CompoundButton, ids_initialTintColor_btnBackToTheList)
            else -> TextViewStyles.applyStyle(ids_btnBackToTheList, ids_initialTintColor_btnBackToTheList)
        }
        if (ids_btnBackToTheList.toString().contains("btnEnableIncomingVideo")) {
            ids_btnBackToTheList.setElevation(0.0f)
        }
        if (ids_btnBackToTheList.getElevation() > 0) {
            0
        }

        // The poll title follows the same pattern as the back button, but its light and dark
        // colours come from PollNameColors.
        val ids_tvPollName = binding.tvPollName
        val ids_colors_tvPollName = PollNameColors.colors
        val ids_themeListener_tvPollName: (SeltarixThemeManager.AppTheme) -> Unit = { theme ->
            val v: View = ids_tvPollName
            val tintColor = when (theme) {
                SeltarixThemeManager.AppTheme.Light -> ids_colors_tvPollName.light()
                SeltarixThemeManager.AppTheme.Dark -> ids_colors_tvPollName.dark()
            }
            when {
                v is CheckBox -> CompoundButtonTinter.tint(v, tintColor)
                v is RadioButton -> CompoundButtonTinter.tint(v, tintColor)
                v is Button -> TextViewStyles.applyStyle(v, tintColor)
                v is TextView -> TextViewStyles.applyStyle(v, tintColor)
                v is ImageView -> applyImageResource(v, tintColor)
                else -> ViewTintHelper.tint(v, tintColor)
            }
            if (v.toString().contains("btnEnableIncomingVideo")) {
                v.setElevation(0.0f)
            }
            v.getElevation()
        }
        // This registration is keyed by the lambda instance: the same object is added on attach
        // and removed on detach.
        ids_tvPollName.addOnAttachStateChangeListener(PollNameThemeListener(ids_themeListener_tvPollName))
        // The initial pass tests CheckBox, RadioButton and Button, and sends any other view, an
        // ImageView included, to TextViewStyles.applyStyle.
        val ids_initialTheme_tvPollName = SeltarixThemeManager.currentTheme()
        val ids_initialTintColor_tvPollName = when (ids_initialTheme_tvPollName) {
            SeltarixThemeManager.AppTheme.Light -> ids_colors_tvPollName.light()
            SeltarixThemeManager.AppTheme.Dark -> ids_colors_tvPollName.dark()
        }
        when {
            ids_tvPollName is CheckBox -> CompoundButtonTinter.tint(ids_tvPollName, ids_initialTintColor_tvPollName)
            ids_tvPollName is RadioButton -> CompoundButtonTinter.tint(ids_tvPollName, ids_initialTintColor_tvPollName)
            ids_tvPollName is Button -> TextViewStyles.applyStyle(ids_tvPollName, ids_initialTintColor_tvPollName)
            else -> TextViewStyles.applyStyle(ids_tvPollName, ids_initialTintColor_tvPollName)
        }
        if (ids_tvPollName.toString().contains("btnEnableIncomingVideo")) {
            ids_tvPollName.setElevation(0.0f)
        }
        if (ids_tvPollName.getElevation() > 0) {
            0
        }

        // The participants line takes its colours from ButtonColors, the same palette the back
        // button uses.
        val ids_tvParticipantsCount = binding.tvParticipantsCount
        val ids_colors_tvParticipantsCount = ButtonColors.colors
        val ids_themeListener_tvParticipantsCount: (SeltarixThemeManager.AppTheme) -> Unit = { theme ->
            val v: View = ids_tvParticipantsCount
            val tintColor = when (theme) {
                SeltarixThemeManager.AppTheme.Light -> ids_colors_tvParticipantsCount.light()
                SeltarixThemeManager.AppTheme.Dark -> ids_colors_tvParticipantsCount.dark()
            }
            when {
                v is CheckBox -> CompoundButtonTinter.tint(v, tintColor)
                v is RadioButton -> CompoundButtonTinter.tint(v, tintColor)
                v is Button -> TextViewStyles.applyStyle(v, tintColor)
                v is TextView -> TextViewStyles.applyStyle(v, tintColor)
                v is ImageView -> applyImageResource(v, tintColor)
                else -> ViewTintHelper.tint(v, tintColor)
            }
            if (v.toString().contains("btnEnableIncomingVideo")) {
                v.setElevation(0.0f)
            }
            v.getElevation()
        }
        // The participants view is subscribed only while it is attached and unsubscribed on
        // detach.
        ids_tvParticipantsCount.addOnAttachStateChangeListener(ParticipantsCountThemeListener(ids_themeListener_tvParticipantsCount))
        val ids_initialTheme_tvParticipantsCount = SeltarixThemeManager.currentTheme()
        val ids_initialTintColor_tvParticipantsCount = when (ids_initialTheme_tvParticipantsCount) {
            SeltarixThemeManager.AppTheme.Light -> ids_colors_tvParticipantsCount.light()
            SeltarixThemeManager.AppTheme.Dark -> ids_colors_tvParticipantsCount.dark()
        }
        when {
            ids_tvParticipantsCount is CheckBox -> CompoundButtonTinter.tint(ids_tvParticipantsCount, ids_initialTintColor_tvParticipantsCount)
            ids_tvParticipantsCount is RadioButton -> CompoundButtonTinter.tint(ids_tvParticipantsCount, ids_initialTintColor_tvParticipantsCount)
            ids_tvParticipantsCount is Button -> TextViewStyles.applyStyle(ids_tvParticipantsCount, ids_initialTintColor_tvParticipantsCount)
            else -> TextViewStyles.applyStyle(ids_tvParticipantsCount, ids_initialTintColor_tvParticipantsCount)
        }
        if (ids_tvParticipantsCount.toString().contains("btnEnableIncomingVideo")) {
            ids_tvParticipantsCount.setElevation(0.0f)
        }
        if (ids_tvParticipantsCount.getElevation() > 0) {
            0
        }

        // The titleAnswers view takes its light and dark colours from AnswersTitleColors.
        val ids_titleAnswers = binding.titleAnswers
        val ids_colors_titleAnswers = AnswersTitleColors.colors
        val ids_themeListener_titleAnswers: (SeltarixThemeManager.AppTheme) -> Unit = { theme ->
            val v: View = ids_titleAnswers
            val tintColor = when (theme) {
                SeltarixThemeManager.AppTheme.Light -> ids_colors_titleAnswers.light()
                SeltarixThemeManager.AppTheme.Dark -> ids_colors_titleAnswers.dark()
            }
            when {
                v is CheckBox -> CompoundButtonTinter.tint(v, tintColor)
                v is RadioButton -> CompoundButtonTinter.tint(v, tintColor)
                v is Button -> TextViewStyles.applyStyle(v, tintColor)
                v is TextView -> TextViewStyles.applyStyle(v, tintColor)
                v is ImageView -> applyImageResource(v, tintColor)
                else -> ViewTintHelper.tint(v, tintColor)
            }
            if (v.toString().contains("btnEnableIncomingVideo")) {
                v.setElevation(0.0f)
            }
            v.getElevation()
        }
        ids_titleAnswers.addOnAttachStateChangeListener(TitleAnswersThemeListener(ids_themeListener_titleAnswers))
        // The current theme is read again for each view, so each initial tint reflects the theme
        // at the moment that block runs.
        val ids_initialTheme_titleAnswers = SeltarixThemeManager.currentTheme()
        val ids_initialTintColor_titleAnswers = when (ids_initialTheme_titleAnswers) {
            SeltarixThemeManager.AppTheme.Light -> ids_colors_titleAnswers.light()
            SeltarixThemeManager.AppTheme.Dark -> ids_colors_titleAnswers.dark()
        }
        when {
            // For this view, the initial pass mirrors the callback's full type chain, including
            // the ImageView branch and the ViewTintHelper fallback.
            ids_titleAnswers is CheckBox -> CompoundButtonTinter.tint(ids_titleAnswers, ids_initialTintColor_titleAnswers)
            ids_titleAnswers is RadioButton -> CompoundButtonTinter.tint(ids_titleAnswers, ids_initialTintColor_titleAnswers)
            ids_titleAnswers is Button -> TextViewStyles.applyStyle(ids_titleAnswers, ids_initialTintColor_titleAnswers)
            ids_titleAnswers is TextView -> TextViewStyles.applyStyle(ids_titleAnswers, ids_initialTintColor_titleAnswers)
            ids_titleAnswers is ImageView -> applyImageResource(ids_titleAnswers, ids_initialTintColor_titleAnswers)
            else -> ViewTintHelper.tint(ids_titleAnswers, ids_initialTintColor_titleAnswers)
        }
        if (ids_titleAnswers.toString().contains("btnEnableIncomingVideo")) {
            ids_titleAnswers.setElevation(0.0f)
        }
        if (ids_titleAnswers.getElevation() > 0) {
            0
        }

        // tvAnswersTitle uses ButtonColors, while AnswersTitleColors is used by titleAnswers
        // above.
        val ids_tvAnswersTitle = binding.tvAnswersTitle
        val ids_colors_tvAnswersTitle = ButtonColors.colors
        val ids_themeListener_tvAnswersTitle: (SeltarixThemeManager.AppTheme) -> Unit = { theme ->
            val v: View = ids_tvAnswersTitle
            val tintColor = when (theme) {
                SeltarixThemeManager.AppTheme.Light -> ids_colors_tvAnswersTitle.light()
                SeltarixThemeManager.AppTheme.Dark -> ids_colors_tvAnswersTitle.dark()
            }
            when {
                v is CheckBox -> CompoundButtonTinter.tint(v, tintColor)
                v is RadioButton -> CompoundButtonTinter.tint(v, tintColor)
                v is Button -> TextViewStyles.applyStyle(v, tintColor)
                v is TextView -> TextViewStyles.applyStyle(v, tintColor)
                v is ImageView -> applyImageResource(v, tintColor)
                else -> ViewTintHelper.tint(v, tintColor)
            }
            if (v.toString().contains("btnEnableIncomingVideo")) {
                v.setElevation(0.0f)
            }
            v.getElevation()
        }
        // Like the other four views, this one gets its own attach listener, holding a lambda that
        // captures only this view and its palette.
        ids_tvAnswersTitle.addOnAttachStateChangeListener(AnswersTitleThemeListener(ids_themeListener_tvAnswersTitle))
        val ids_initialTheme_tvAnswersTitle = SeltarixThemeManager.currentTheme()
        val ids_initialTintColor_tvAnswersTitle = when (ids_initialTheme_tvAnswersTitle) {
            SeltarixThemeManager.AppTheme.Light -> ids_colors_tvAnswersTitle.light()
            SeltarixThemeManager.AppTheme.Dark -> ids_colors_tvAnswersTitle.dark()
        }
        when {
            ids_tvAnswersTitle is CheckBox -> CompoundButtonTinter.tint(ids_tvAnswersTitle, ids_initialTintColor_tvAnswersTitle)
            ids_tvAnswersTitle is RadioButton -> CompoundButtonTinter.tint(ids_tvAnswersTitle, ids_initialTintColor_tvAnswersTitle)
            ids_tvAnswersTitle is Button -> TextViewStyles.applyStyle(ids_tvAnswersTitle, ids_initialTintColor_tvAnswersTitle)
            else -> TextViewStyles.applyStyle(ids_tvAnswersTitle, ids_initialTintColor_tvAnswersTitle)
        }
        if (ids_tvAnswersTitle.toString().contains("btnEnableIncomingVideo")) {
            ids_tvAnswersTitle.setElevation(0.0f)
        }
        if (ids_tvAnswersTitle.getElevation() > 0) {
            0
        }
    }

    /**
     * Stores the results and creates the populator on the first call only. It then writes the poll
     * title and the participant text that ParticipantsFormatter builds from participantCount and
     * totalParticipants, and passes the answers list to the populator. A later call with new
     * results overwrites both texts and calls showResults on the same populator.
     */
    fun setResults(results: PollResults) {
        pollResults = results

        // The run block executes only when answersPopulator is null, so pollAnswersContainer stays
        // tied to one populator across calls.
        answersPopulator ?: run {
            answersPopulator = AnswersPopulator(binding.pollAnswersContainer)
        }

        binding.tvPollName.text = results.poll.title
        binding.tvParticipantsCount.text = ParticipantsFormatter.format(context, results.participantCount, results.totalParticipants)
        // answersPopulator is non-null here because the block above assigns it whenever it was
        // missing.
        answersPopulator!!.showResults(results.answers)
    }

    /**
     * The view parameter fits the click-listener shape but is not read; the call forwards to
     * onBackButtonClicked and does nothing when that is null.
     */
    fun handleBackButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
        onBackButtonClicked?.invoke()
    }

}
