/*
 * Helpers for the audience screens: brand checks on a flavor string, the token hook a screen
 * implements for deep links, read-only aliases on sponsor links and language entries, the label a
 * language gets on the audio button, and shortcuts for windows and views.
 */
package com.lorvotix.seltarix.main.roles.audience

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.Fragment
import coil.load
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.datastore.models.SponsorLinks
import com.lorvotix.seltarix.main.ui.WaveVisualization
import com.lorvotix.seltarix.main.ui.languages.LanguageBottomDialogFragment
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import common.DeepLinkTokenListener
import dagger.hilt.EntryPoints

/** The build the app runs as; this app ships one brand. */
object AudienceAppConfig {
    const val flavor = "primary"
}

/**
 * Each brand check is an exact, case-sensitive comparison, so "Primary" matches none of the three.
 */
fun isPrimaryBrand(flavor: String) = flavor == "primary"

fun isSponsoredBrand(flavor: String) = flavor == "sponsored"

fun isPartnerBrand(flavor: String) = flavor == "partner"

/** A deep link with a token came while this screen runs; the app's deep-link listener hands it to the screen in view. */
interface DeeplinkReceiver : DeepLinkTokenListener {
    fun willTokenBeChanged(token: String, role: String?, eventId: String?, sessionId: String?, language: String?, source: String?)

    /**
     * Only the token and the source are forwarded. Role, event, session and language reach
     * willTokenBeChanged as null, and the ad, user name and package details are dropped.
     */
    override fun onDeepLinkToken(token: String, ad: String?, source: String?, userName: String?, packageName: String?, packageActivity: String?) =
        willTokenBeChanged(token, null, null, null, null, source)

    fun goToLogin(title: String, message: String)
}

val SponsorLinks.logoUrl: String? get() = logo

val SponsorLinks.linkUrl: String? get() = primaryLink

/** The floor's own captions, as the caption picker lists them. */
val FloorLanguage: LanguageInfo get() = LanguageBottomDialogFragment.floorCaptions

val LanguageInfo.code: String get() = langCode

val LanguageInfo.name: String get() = langName

/** Languages an AI voice speaks do not follow the floor's speaker. */
val LanguageInfo.isEnabled: Boolean get() = !aiLanguage

/**
 * A language counts as interpreted unless it equals the floor entry from the caption picker or
 * carries the code "SRC".
 */
fun LanguageInfo.isInterpreted() = this != LanguageBottomDialogFragment.floorLanguageInfo() && langCode != "SRC"

/**
 * Example: an entry with langCode "SRC" shows the localized source string, while an interpreted
 * entry named "Spanish" shows "Spanish".
 */
fun LanguageInfo.displayName(context: Context): String =
    if (isInterpreted()) langName else context.getString(R.string.source)

/** What the chat shows of the listener: the language heard. */
fun LanguageInfo.toUserDetails(context: Context): String = displayName(context)

/**
 * Kotlin's uppercase() ignores the locale, so the label does not change with the device language.
 */
fun String.toLanguageLabel() = uppercase()

/**
 * With no attached activity nothing happens; the flag stays on the window until clearKeepScreenOn
 * clears it.
 */
fun Fragment.keepScreenOn() {
    activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

fun Fragment.clearKeepScreenOn() {
    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

fun ImageView.loadImage(url: String) {
    load(url)
}

fun WaveVisualization.setIdle(idle: Boolean) {
    if (idle) stopAnimation() else startAnimation()
}

fun View.invisibleView() {
    visibility = View.INVISIBLE
}

/**
 * The entry point is looked up on the application context, so any context passed gets the
 * application-level component.
 */
fun <T> Context.getEntryPoint(entryPoint: Class<T>): T = EntryPoints.get(applicationContext, entryPoint)
