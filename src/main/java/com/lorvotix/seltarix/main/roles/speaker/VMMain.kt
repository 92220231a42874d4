package com.lorvotix.seltarix.main.roles.speaker

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.ids.PlayerSettings
import app.ui.ids.SessionEvent
import app.ui.ids.SettingsEvent
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseTokenRepeatedCheck
import com.lorvotix.seltarix.authorization.interaction.vm.EventToken
import com.lorvotix.seltarix.core.utils.ignoreThrowable
import com.lorvotix.seltarix.datastore.database.AppDatabase
import com.lorvotix.seltarix.datastore.models.UserRole
import com.lorvotix.seltarix.main.databinding.FragmentMainBinding
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import common.AppError
import common.TokenCheckInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class VMMain internal constructor(private val app: Application, private val storage: PlayerSettings, private val tokenRepeatedCheck: UseCaseTokenRepeatedCheck) : ViewModel() {

    /**
     * Which way the captions-only screen is turned; its sponsor logo follows it.
     */
    enum class ScreenOrientation {
        DefaultPortrait,
        LeftLandscape,
    }

    /**
     * The tab events MainFragment and the role screens post to each other. This view model lives
     * as long as the activity: a screen that comes later (the main screen again after a deep link's
     * login) gets only the events posted after it, not the last one that made the earlier screen leave.
     * Each posted event is delivered (LiveData's own postValue keeps only the last of those posted
     * before the main thread takes them: a deep link's token posted just before the session's Stop was lost).
     */
    private val tabEvents = object : MutableLiveData<SessionEvent>() {
        private val main = Handler(Looper.getMainLooper())

        override fun postValue(value: SessionEvent?) {
            main.post { setValue(value) }
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in SessionEvent>) {
            var stale = value
            super.observe(owner) { event -> val replayed = event === stale; stale = null; if (!replayed) observer.onChanged(event) }
        }
    }

    /** The settings widget's events and the role screen's answers about them. */
    private val settingsEvents = MutableLiveData<SettingsEvent>()

    /** Results of the token check of a deep link opened on the main screen. */
    private val eventTokens = MutableLiveData<EventToken>()

    private var binding: FragmentMainBinding? = null
    private var deepLink: String? = null
    private var captioningLanguage: LanguageInfo? = null
    private var captionsOff = false
    private var captionsOffNoticeShown = false
    private var tabsEnabled = true

    var screenOrientation = ScreenOrientation.DefaultPortrait
        private set

    fun tabEvents(): MutableLiveData<SessionEvent> = tabEvents

    fun settingsEvents(): MutableLiveData<SettingsEvent> = settingsEvents

    fun eventTokens(): LiveData<EventToken> = eventTokens

    /**
     * The main screen's views; the captions-off notice is shown over them.
     */
    fun attachBinding(binding: FragmentMainBinding) {
        this.binding = binding
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (this@VMMain.binding == null) this@VMMain.binding = binding
            }

            override fun onViewDetachedFromWindow(v: View) {
                if (this@VMMain.binding === binding) this@VMMain.binding = null
            }
        })
    }

    fun getDatabase(): AppDatabase = AppDatabase.Companion.getDatabase(app)

    /**
     * Captions exist for the event when the backend reported its captions status as active.
     */
    fun isCaptioningEnabled(): Boolean = storage.captionStatus.equals(CAPTIONS_ACTIVE, ignoreCase = true)

    fun setCaptioningLanguage(language: LanguageInfo) {
        captioningLanguage = language
    }

    /**
     * Set when the user turned captions off; then their going away needs no notice.
     */
    fun setCaptionsOff(off: Boolean) {
        captionsOff = off
    }

    fun isCaptionsOffNoticeShown(): Boolean = captionsOffNoticeShown

    fun setCaptionsOffNoticeShown(shown: Boolean) {
        captionsOffNoticeShown = shown
    }

    fun shouldShowCaptionsOffNotice(): Boolean = !captionsOff && binding != null

    /**
     * Tells the user that captions were turned off for the event, in a toast over the main
     * screen.
     */
    fun showCaptionsOffNotice(inflater: LayoutInflater, context: Context?) {
        context ?: return
        val layout = inflater.inflate(R.layout.toast_notice, null)
        layout.findViewById<TextView>(R.id.toastText).setText(R.string.captions_off_notice)
        Toast(context).apply {
            setGravity(Gravity.CENTER_VERTICAL, 0, 0)
            duration = Toast.LENGTH_LONG
            @Suppress("DEPRECATION")
            view = layout
        }.show()
    }

    fun setTabsEnabled(enabled: Boolean) {
        tabsEnabled = enabled
    }

    /**
     * The new orientation goes to the tabs (the captions page turns its sponsor logo).
     */
    fun onOrientationChanged(orientation: Int) {
        val landscape = orientation == Configuration.ORIENTATION_LANDSCAPE
        screenOrientation = if (landscape) ScreenOrientation.LeftLandscape else ScreenOrientation.DefaultPortrait
        tabEvents.postValue(SessionEvent.Orientation(landscape))
    }

    /**
     * A deep link that arrived while the main screen was being set up.
     */
    fun savedDeepLink(): String? = deepLink

    /**
     * The deep link's token is checked for the role the user holds; a new token takes the user
     * back to login with it.
     */
    fun applyDeepLink(token: String, message: String?) {
        deepLink = null
        val role = storage.role?.let { name -> UserRole.entries.firstOrNull { it.name == name } } ?: return
        checkTokenInternal(role, token)
    }

    private fun handleError(error: AppError) {
        eventTokens.postValue(EventToken.Failed(null, error.toString()))
    }

    private fun handleToken(info: TokenCheckInfo) {
        if (!info.isRepeated) {
            tabEvents.postValue(SessionEvent.DeeplinkTokenReceived(info.token))
        }
    }

    /**
     * Runs in viewModelScope, so the check is cancelled when this ViewModel is cleared, including
     * during the delay.
     */
    private fun checkTokenInternal(role: UserRole, token: String) {
        viewModelScope.launch {
            // Roles that require it wait three seconds before the first check.
            if (role.requiresDelay()) {
                delay(3000)
            }

            // Error and result are handled independently: if both are non-null, the error is
            // handled first, then the token; if both are null, nothing happens.
            val (result, error) = tokenRepeatedCheck(token, role)
            error?.let { handleError(it) }
            result?.let {handleToken(it)}
        }
    }

    class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Cancellation is normal coroutine shutdown, so only other throwables are passed on.
            if (exception !is CancellationException) exception.ignoreThrowable()
        }
    }

    companion object {
        const val CAPTIONS_ACTIVE = "ACTIVE"
    }
}
