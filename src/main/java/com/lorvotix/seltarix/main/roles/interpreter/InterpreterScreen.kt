/*
 * Gathers the small types and extensions that the interpreter's screen uses: its navigation
 * arguments, callback interfaces for the video list and the parent screen, the mic and connection
 * event types, and thin wrappers over view, fragment, subtitle and language-picker helpers. Most
 * functions forward to a single call. Those that decide something are the caption label, the
 * caption picker, single-tap detection on the pager and the level meter.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import android.content.Context
import android.os.Bundle
import android.widget.ScrollView
import com.lorvotix.seltarix.core.utils.disableView
import com.lorvotix.seltarix.datastore.models.Captions
import com.lorvotix.seltarix.datastore.models.Language
import com.lorvotix.seltarix.main.Delayer
import com.lorvotix.seltarix.main.roles.audience.isInterpreted
import com.lorvotix.seltarix.main.scrollToBottom
import com.lorvotix.seltarix.subtitles.Subtitle
import com.lorvotix.seltarix.subtitles.WidgetSubtitles
import kotlinx.coroutines.CoroutineScope
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgs
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import app.ui.ids.VideoContainer
import app.ui.ids.WaveAnimations
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.core.utils.hideSystemBars
import com.lorvotix.seltarix.core.utils.showSystemBars
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.main.ui.WaveVisualization
import com.lorvotix.seltarix.main.ui.languages.LanguageBottomDialogFragment
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.rtc.integration.models.StreamDescription

/** FragmentInterpreter's navigation arguments: the room the login gave. */
data class InterpreterArgs(val sessionInfo: ModelRoom) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InterpreterArgs {
            // The bundle's class loader is set to ModelRoom's so the parcelable can be
            // unmarshalled; with the default loader reading the class can fail.
            bundle.classLoader = ModelRoom::class.java.classLoader
            // A missing "roomInfo" entry throws IllegalArgumentException with the message shown,
            // instead of building arguments with a null room.
            return InterpreterArgs(requireNotNull(bundle.getParcelable("roomInfo")) { "Argument roomInfo is missing" })
        }
    }
}

/** What the interpreter's video list asks of its screen. */
interface ObserverSessionCallbacks : VideoContainer {
    override fun onStreamSelected(streamDescription: StreamDescription)

    /**
     * Streaming is allowed exactly when the screen's video switch is on, so an implementer only
     * supplies isVideoEnabled.
     */
    override fun isStreamingAllowed(): Boolean = isVideoEnabled()

    override fun onVideoItemClicked() = onVideoAreaClicked()

    fun isVideoEnabled(): Boolean

    fun setVideoEnabled(enabled: Boolean)

    fun onVideoAreaClicked()
}

/** What the main screen tells the role screen inside it. */
interface ParentCallbacks {
    fun onTokenUpdated(token: String, name: String?, role: String?, photoUrl: String?, captionLang: String?, outgoingLang: String?)

    fun goToLogin(title: String, message: String)
}

/** The outgoing microphone's state as the screen's mic toggle shows it. */
sealed class MicEvent {
    object MicOn : MicEvent()
    object MicOff : MicEvent()
}

/** Caption language codes the screen sends. */
object CaptionLanguages {
    /** Captions in the floor's own language. */
    val originalLanguageCode: String get() = LanguageBottomDialogFragment.floorCaptions.langCode
}

fun WaveVisualization.setAnimating(animating: Boolean) = WaveAnimations.setAnimating(this, animating)

/** A single tap on the pager's pages runs [onTap]; [consume] keeps the tap from the pages. */
fun ViewPager2.doOnTapGesture(onTap: () -> Unit, consume: Boolean) {
    // Only single taps are acted on; onSingleTapUp returns true to mark the tap handled.
    val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onTap()
            return true
        }
    })
    // ViewPager2's first child is its internal RecyclerView, and this replaces any touch listener
    // set on it before. The event is consumed only when the detector handled it and consume is
    // true; with consume false the pages always receive the touch.
    getChildAt(0).setOnTouchListener { _, event -> detector.onTouchEvent(event) && consume }
}

fun View.applyTransition(transition: Transition) {
    // The receiver must be a ViewGroup, or the cast throws ClassCastException. Layout changes made
    // after this call in the same frame are animated.
    TransitionManager.beginDelayedTransition(this as ViewGroup, transition)
}

fun View.beginDefaultTransition() = applyTransition(AutoTransition())

fun Fragment.enterFullscreenMode() = hideSystemBars()

fun Fragment.exitFullscreenMode() = showSystemBars()

fun Fragment.hideNavigationBar() = hideSystemBars()

fun Fragment.showNavigationBar() = showSystemBars()

fun Fragment.setFullscreenFlags() {
    // FLAG_LAYOUT_NO_LIMITS lets the window lay out beyond the screen's decorations; a fragment
    // with no activity changes nothing.
    activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
}

/** The incoming button's label; captions in another language than the one heard are added to it. */
fun String.withCaptionLanguage(incoming: LanguageInfo?, caption: LanguageInfo): String =
    if (caption.langCode == incoming?.langCode || caption.langCode == "NONE") this else "$this / ${caption.langCode.uppercase()}"

/** The caption language picker: a choice goes to [onSelected], "Off" to [onNone]. */
fun showCaptionsLanguagePicker(
    fragment: Fragment,
    languages: List<LanguageInfo>,
    selected: LanguageInfo?,
    incoming: LanguageInfo?,
    onSelected: (LanguageInfo) -> Unit,
    onNone: () -> Unit
) {
    // Only the fourth callback is wired; the others do nothing. A pick with langCode "NONE" goes
    // to onNone, and every other pick goes to onSelected.
    val dialog = LanguageBottomDialogFragment(
        "captions",
        {},
        {},
        { if (it.langCode == "NONE") onNone() else onSelected(it) },
        {}
    )
    dialog.showCaptioningDialog(languages, incoming, selected, fragment.getString(R.string.select_captioning_language))
    // Shown through the fragment's child fragment manager, so the dialog belongs to that fragment.
    dialog.show(fragment.childFragmentManager, "CaptionsLanguagePicker")
}

/** The session's course as the interpreter's screen follows it. */
sealed class ConnectionEvent {
    data class Connected(val incoming: LanguageInfo, val outgoing: LanguageInfo) : ConnectionEvent()
    data class LanguagesUpdated(val incoming: LanguageInfo, val outgoing: LanguageInfo) : ConnectionEvent()
    data class ConnectionError(val message: String) : ConnectionEvent()
    object IncomingChangeFailed : ConnectionEvent()
    object OutgoingChangeFailed : ConnectionEvent()
    data class StreamAdded(val stream: StreamDescription) : ConnectionEvent()
    data class StreamRemoved(val stream: StreamDescription) : ConnectionEvent()
    object NoStreams : ConnectionEvent()
    object Disconnected : ConnectionEvent()
    object MqttConnectionError : ConnectionEvent()
    object PermissionsRequired : ConnectionEvent()
    data class MuteChanged(val unmuted: Boolean) : ConnectionEvent()
    data class SyncMuteSettings(val value: Boolean) : ConnectionEvent()
    data class NotifyTab(val value: String) : ConnectionEvent()
}

val LanguageBottomDialogFragment.Companion.languageNone: LanguageInfo get() = OFF_LANGUAGE

val LanguageBottomDialogFragment.Companion.languageOriginal: LanguageInfo get() = floorCaptions

val Captions.languages: List<Language>? get() = languageNames

/** A language not chosen yet reads as the floor. */
fun LanguageInfo?.displayName(context: Context): String =
    this?.let { if (it.isInterpreted()) it.langName else null } ?: context.getString(R.string.source)

fun Delayer.schedule(scope: CoroutineScope) = scheduleDelayed(scope)

fun View.disableView() = disableView(this)

fun scrollToBottom(view: ScrollView) = view.scrollToBottom()

/** A level meter: its height follows the level, 0 to 1. */
fun View.setLevel(level: Float) {
    // The pivot at the bottom edge makes the view grow upward. height is read now, so before
    // layout the pivot is 0.
    pivotY = height.toFloat()
    // Example: level 1.4 draws at full height, -0.2 at none and 0.5 at half.
    scaleY = level.coerceIn(0f, 1f)
}

fun WidgetSubtitles.setOnClick(action: () -> Unit) {
    onClick = action
}

fun WidgetSubtitles.setOnTextChange(action: () -> Unit) {
    onTextChange = action
}

fun WidgetSubtitles.addSubtitle(subtitle: Subtitle) = appendSubtitle(subtitle)

fun WidgetSubtitles.reset() = clearText()

fun WidgetSubtitles.update(subtitle: Subtitle) = replaceSubtitle(subtitle)
