/*
 * Small view, flow and widget extensions for the speaker's screen, most forwarding to one call on
 * the widget. Those with their own behaviour are the dimming without disabling in
 * setButtonEnabled, flow collection bound to a lifecycle, scrolling subtitles to their end and the
 * incoming language picker's fallback list.
 */
package com.lorvotix.seltarix.main.roles.speaker

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.ids.LanguageFormatter
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import java.util.Locale
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.lorvotix.seltarix.main.R
import com.lorvotix.seltarix.main.ui.GestureDetectionView
import com.lorvotix.seltarix.main.ui.Revealer
import com.lorvotix.seltarix.main.ui.WaveVisualization
import com.lorvotix.seltarix.main.ui.languages.LanguageBottomDialogFragment
import com.lorvotix.seltarix.main.ui.polls.WidgetPolls
import com.lorvotix.seltarix.main.ui.views.CompactButtonView
import com.lorvotix.seltarix.subtitles.Subtitle
import com.lorvotix.seltarix.subtitles.WidgetSubtitles
import app.ui.ids.DialogBuilder

fun View.disable() {
    // Only isEnabled changes; the view's look is left to its own state drawables.
    isEnabled = false
}

/** A disabled-looking button is dimmed; it still takes clicks unless disabled as well. */
fun View.setButtonEnabled(enabled: Boolean) {
    alpha = if (enabled) 1.0f else 0.5f
}

fun View.setVisible(visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view takes no layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Example: "english" becomes "English" in the default locale; an empty string or one already
 * capitalised is returned unchanged.
 */
fun String.capitalized(): String = replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

fun languageDisplayName(info: LanguageInfo?, context: Context): String = LanguageFormatter.format(info, context)

/** Collects the flow while the owner is at least started; collection stops and restarts with it. */
fun <T> Flow<T>.doWithLifecycle(owner: LifecycleOwner, action: (T) -> Unit) {
    // Launched in the owner's lifecycleScope, so it ends for good when the owner is destroyed.
    // repeatOnLifecycle cancels collection below STARTED and starts it again on the next start, so
    // a cold flow runs again from its beginning.
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collect { action(it) }
        }
    }
}

/** A flag that starts cleared. */
class FlagProperty(private var value: Boolean = false) : ReadWriteProperty<Any?, Boolean> {
    /**
     * Used as a delegate, as in "var flag by FlagProperty()"; each delegate instance holds its own
     * value.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        this.value = value
    }
}

fun GestureDetectionView.setZoomLevel(level: Float) {
    currentScaleFactor = level
}

// The microphone toggle lit while the speaker publishes
fun CompactButtonView.showActive() {
    isActivated = true
}

fun CompactButtonView.showInactive() {
    isActivated = false
}

// The wave's animation starts over
fun WaveVisualization.reset() {
    // Stopping first makes a running animation start over instead of continuing.
    stopAnimation()
    startAnimation()
}

fun Revealer.reveal(from: View, to: View, onEnd: () -> Unit) = expand(from, to, onEnd)

fun Revealer.conceal(from: View, to: View, onEnd: () -> Unit) = collapse(from, to, onEnd)

fun WidgetSubtitles.addSubtitle(subtitle: Subtitle) = appendSubtitle(subtitle)

fun WidgetSubtitles.setOnTextChange(block: () -> Unit) {
    onTextChange = block
}

fun WidgetSubtitles.setOnClick(block: () -> Unit) {
    onClick = block
}

/**
 * Scrolls only when the direct parent is a ScrollView, otherwise nothing happens; FOCUS_DOWN
 * scrolls it to the bottom.
 */
fun WidgetSubtitles.scrollToEnd() {
    (parent as? ScrollView)?.fullScroll(View.FOCUS_DOWN)
}

// The polls widget's vote tab shown, shown or hidden, closed
fun WidgetPolls.setOnPollsViewed(block: () -> Unit) = subscribeOnVoteTabDisplayed(block)

fun WidgetPolls.setOnVisibilityChanged(block: (Boolean) -> Unit) = subscribeOnVisibilityChanged(block)

fun WidgetPolls.setOnCancelClicked(block: (WidgetPolls) -> Unit) {
    // Replaces any earlier cancel handler.
    onCancelClicked = block
}

fun WidgetPolls.reset() = refresh()

/** The incoming language picker: a choice goes to [onSelected], a dismissal to [onCancelled]. */
fun Fragment.showLanguagesDialog(
    languages: List<LanguageInfo>,
    selected: LanguageInfo?,
    available: List<LanguageInfo>,
    onSelected: (LanguageInfo) -> Unit,
    onCancelled: () -> Unit
) {
    // Only onSelected and onCancelled are wired; the dialog's other two callbacks do nothing.
    val dialog = LanguageBottomDialogFragment("incoming", onSelected, {}, {}, onCancelled)
    // An empty languages list falls back to available; selected is passed both as the current
    // choice and as the incoming argument.
    dialog.showIncomingDialog(languages.ifEmpty { available }, selected, selected, getString(R.string.select_audience_language))
    dialog.show(childFragmentManager, "IncomingLanguagePicker")
}

/**
 * Goes through appendSubtitle, as addSubtitle does.
 */
fun WidgetSubtitles.update(subtitle: Subtitle) = appendSubtitle(subtitle)

// The removed language's name as the language update dialog's message
fun DialogBuilder.applyLanguageRemovedMessage(languageName: String) = setLanguageName(languageName)
