/*
 * Supports the interpreter's language handling. It holds the state events sent to its language
 * buttons and the runtime permission sets, which build on each other so each newer Android level
 * adds to the older set. It also holds alias properties on LanguageInfo and ModelSession, and
 * token helpers on SessionMetadataHandler.
 */
package com.lorvotix.seltarix.main.roles.interpreter.interaction

import android.Manifest
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.lorvotix.seltarix.datastore.models.ModelSession
import com.lorvotix.seltarix.main.session.SessionMetadataHandler
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo

/**
 * What the interpreter's language buttons are told: the languages at start (whether there is more
 * than one session to listen to, whether any language can be spoken into), a changed choice, the
 * outgoing languages after the event changed them.
 */
internal sealed class StateEvent {
    data class Init(
        val incoming: LanguageInfo?,
        val outgoing: LanguageInfo?,
        val hasExtraSessions: Boolean,
        val hasOutgoing: Boolean,
    ) : StateEvent()

    data class Change(val incoming: LanguageInfo?, val outgoing: LanguageInfo?) : StateEvent()

    data class Languages(
        val outgoingLanguages: List<LanguageInfo>,
        val incoming: LanguageInfo?,
        val outgoing: LanguageInfo?,
    ) : StateEvent()
}

/**
 * The language the floor is compared with: the one the interpreter listens to, published once its
 * service runs.
 */
internal class ActiveLanguage(val code: String, val published: Boolean)

/**
 * The runtime permissions the interpreter asks for: the microphone and the Bluetooth headset it
 * speaks through, from Android 12 the Bluetooth connection, from Android 13 the audio media and
 * notifications.
 */
internal object Permissions {
    /**
     * The base set, used below Android 12.
     */
    fun forDefault(): Array<String> = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH)

    /**
     * Array plus element yields a new array: the base two plus BLUETOOTH_CONNECT, three in all.
     */
    fun forApi31(): Array<String> = forDefault() + Manifest.permission.BLUETOOTH_CONNECT

    fun forApi33(): Array<String> = forApi31() + arrayOf(
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.POST_NOTIFICATIONS,
    )

    /** The set for the running Android version. */
    fun required(): Array<String> = when {
        // Checked from the newest level down, because an Android 13 device also passes the S test;
        // it gets all five permissions.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> forApi33()
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> forApi31()
        else -> forDefault()
    }
}

internal val LanguageInfo.code: String get() = langCode

internal val LanguageInfo.name: String get() = langName

internal val ModelSession.sessionId: String get() = streamSessionId

internal val ModelSession.inFlorMode: Boolean get() = isFloor

/** The token to join a language session with: asked of the backend for a non-floor session. */
internal suspend fun SessionMetadataHandler.getSessionToken(session: ModelSession): String =
    fetchToken(session)

/**
 * Both overloads have the same JVM signature, since a nullable and a non-null ModelSession erase
 * alike, so this one needs another JVM name. A null session returns null without fetching.
 */
@JvmName("getSessionTokenOrNull")
internal suspend fun SessionMetadataHandler.getSessionToken(session: ModelSession?): String? =
    session?.let { fetchToken(it) }

/** Forgets the tokens of an earlier connection, so a connect asks for them again. */
internal fun SessionMetadataHandler.checkMetadataImmediately() = clear()

/** Posts from any thread; LiveData keeps only the latest of rapid posts. */
internal fun <T> MutableLiveData<T>.post(value: T) = postValue(value)
