/*
 * Drives a multi-factor sign-in screen: the user enters a phone number or e-mail, a code is
 * requested and then verified, and the verified pin is used to log in and fetch a room that is
 * routed by user role. State shared across steps (requestId, phoneOrEmail, mfaPassCode) is held
 * through the SavedStateHandle, and every outcome reaches the UI as a LoginEvent on one
 * single-shot stream. Calls must follow an order: a successful code request sets requestId before
 * verification can run, and a successful verification sets mfaPassCode before loginWithName may be
 * called.
 */
package com.lorvotix.seltarix.authorization.interaction.vm

import android.app.Application
import androidx.lifecycle.SingleLiveEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import common.AppError
import app.ui.ids.PlayerSettings
import common.BaseViewModel
import common.Logger
import common.SavedStateItem
import common.SessionChecks
import common.immutableItem
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.analytics.Analytics
import com.lorvotix.seltarix.authorization.data.MFA
import com.lorvotix.seltarix.authorization.data.ModelMfaScreenParams
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseCheckToggles
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseGetRoom
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseLoginMfa
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseMfaRequestCode
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseMfaVerifyCode
import com.lorvotix.seltarix.authorization.rest.EntityLoginInfo
import com.lorvotix.seltarix.authorization.rest.EntityMfaGetCodeResponse
import com.lorvotix.seltarix.authorization.rest.MfaCodeRequestData
import com.lorvotix.seltarix.core.utils.getApplicationString
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.datastore.models.UserRole
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VmMFA(
    app: Application,
    handle: SavedStateHandle,
    private val storage: PlayerSettings,
    private val requestCode: UseCaseMfaRequestCode,
    private val verifyCode: UseCaseMfaVerifyCode,
    private val loginMfa: UseCaseLoginMfa,
    private val getRoom: UseCaseGetRoom,
    private val checkToggles: UseCaseCheckToggles
) : BaseViewModel(app) {


    /**
     * The `!!` throws if the screen was opened without "mfaParams", so every navigation to this
     * screen must supply them.
     */
    private val screenParams = handle.get<ModelMfaScreenParams>("mfaParams")!!

    val scenario = Scenario(handle, screenParams.mfa)


    /**
     * Built on first access, which is startTimer, with no locking around that initialization.
     */
    private val timer: MfaTimer by lazy(LazyThreadSafetyMode.NONE) { MfaTimer(viewModelScope) }

    private val events = SingleLiveEvent<LoginEvent>()

    /**
     * Stays null until a code request succeeds; submitConfirmationCode and loginToEvent both need
     * it.
     */
    private var requestId: String? by SavedStateItem(handle)
    /**
     * Holds the trimmed destination from the first request, and later requests, verification and
     * login reuse it.
     */
    private var phoneOrEmail by handle.immutableItem(defaultValue = "")
    /**
     * Set only after a pin is verified; loginWithName refuses to run while it is empty.
     */
    private var mfaPassCode by handle.immutableItem(defaultValue = "")

    fun getEvents(): SingleLiveEvent<LoginEvent> {
        return events
    }

    fun getScenarioState(): LiveData<LoginInput> {
        return scenario.getState()
    }

    fun getTimerState(): LiveData<CodeInput> {
        return timer.getState()
    }


    /**
     * Both checks throw IllegalStateException before any coroutine starts, so this must only run
     * after a code request and its verification have succeeded.
     */
    private fun loginToEvent(token: String, mfaTicket: String, username: String?) {
        job?.cancel()
        check(phoneOrEmail.isNotEmpty()) { "Phone or Email not set" }
        val id = requestId
        check(id != null) { "Request ID not set or null" }
        job = viewModelScope.launch(coroutineExceptionHandler()) {
            val loggedIn = loginMfa(
                mfaType = resolve(phoneOrEmail, screenParams.mfa),
                msisdnOrEmail = phoneOrEmail,
                mfaRequestId = id,
                token = token,
                passcode = mfaTicket,
                username = username
            )
            // A toggle failure is only logged and does not stop the login from continuing.
            val toggles = checkToggles()
            toggles.error?.let { Logger.log("Can't fetch toggles because of: $it") }
            // In a captions session, a login whose role is "UI_SPEAKER_IN_LOBBY" gets a
            // LoginDataEvent and returns early, so no room is fetched and no error is reported.
            if (SessionChecks.isCaptionsSession(storage.getUiMode())) {
                var inLobby = false
                loggedIn.data?.let {
                    if (it is EntityLoginInfo && it.role == "UI_SPEAKER_IN_LOBBY") {
                        inLobby = true
                    }
                }
                if (inLobby) {
                    loggedIn.data?.let {
                        if (it is EntityLoginInfo) {
                            events.postValue(LoginEvent.LoginDataEvent(it.eventData))
                        }
                    }
                    return@launch
                }
            }
            // Data and error are checked separately, so a result carrying both would fetch the
            // room and also report the error.
            if (loggedIn.data != null) {
                onLoginMfaInfoReceived()
            }
            loggedIn.error?.let { reportError(it) }
        }
    }

    /**
     * Shared by the login and room-lookup coroutines; each cancels the previous one before
     * launching. The code request and verify coroutines are not stored here.
     */
    private var job: Job? = null

    /**
     * Anonymous users log in at once with no username. Every other role gets SkipEvent followed by
     * TokenEvent with the stored name, and login then waits for loginWithName.
     */
    private fun submitPasscode(ticket: String) {
        mfaPassCode = ticket
        val role = screenParams.userRole
        when {
            role.isAnonymous -> {
                loginToEvent(screenParams.token, ticket, null)
            }

            else -> {
                events.postValue(LoginEvent.SkipEvent.INSTANCE)
                emitNameRequired()
            }
        }
    }

    fun emitNameRequired() {
        events.postValue(LoginEvent.TokenEvent(storage.getName()))
    }


    private fun onCodeRequested(response: EntityMfaGetCodeResponse) {
        requestId = response.requestId
        events.postValue(LoginEvent.ClearEvent.INSTANCE)
        scenario.setRequestedState(phoneOrEmail)
        startTimer()
    }


    fun cancelLogin() {
        job?.cancel()
        events.postValue(LoginEvent.SkipEvent.INSTANCE)
    }

    private fun onLoginMfaInfoReceived() {
        job?.cancel()
        job = viewModelScope.launch(coroutineExceptionHandler()) {
            val room = getRoom(screenParams.userRole)
            room.data?.let { routeByRole(it) }
            room.error?.let { reportError(it) }
        }
    }

    /**
     * The when has no else branch, so every UserRole value needs a branch here for it to compile.
     * A moderator gets an ErrorEvent even though the scenario was already marked successful.
     */
    private fun routeByRole(data: ModelRoom) {
        scenario.setSuccessState()
        val event = when (screenParams.userRole) {
            UserRole.CAPTIONS_ONLY -> LoginEvent.RoomUpdatedEvent(data)
            UserRole.INTERPRETER -> LoginEvent.RoomRemovedEvent(data)
            UserRole.MODERATOR -> LoginEvent.ErrorEvent("Moderator Can't enter this event")
            UserRole.PARTICIPANT_AUDIO_ONLY -> LoginEvent.RoomJoinedEvent(data)
            UserRole.PARTICIPANT_HAS_VIDEO -> LoginEvent.RoomLeftEvent(data)
            UserRole.SPEAKER -> LoginEvent.RoomCreatedEvent(data)
        }
        events.postValue(event)
    }


    //region Confirm code/pin + request + timer

    fun requestConfirmationCode(emailOrPhoneText: String) {
        val s = if (scenario.isNotSet()) {
            emailOrPhoneText
        } else {
            phoneOrEmail
        }
        val st = s.trim()
        // The trimmed copy is stored and sent; later verify and login calls reuse the same value.
        phoneOrEmail = st
        // Launched without coroutineExceptionHandler and not kept in job, so cancelLogin and
        // onCleared's explicit cancel do not stop it.
        viewModelScope.launch {
            events.postValue(LoginEvent.RetryEvent.INSTANCE)
            val codeResult = requestCode(
                resolve(st, screenParams.mfa),
                screenParams.eventId, phoneOrEmail = st
            )
            codeResult.data?.run {
                onCodeRequested(this)
            }
            codeResult.error?.run {
                onRequestCodeError(this)
            }
        }
    }

    /**
     * Does nothing at all, with no event posted, when no code has been requested yet.
     */
    fun submitConfirmationCode(code: String) {
        val reqId = requestId
        if (reqId != null && phoneOrEmail.isNotEmpty()) {
            verifyConfirmationCode(
                screenParams.token,
                reqId, code
            )
        }
    }

    private fun verifyConfirmationCode(
        token: String, requestId: String, pinCode: String
    ) {
        // Verification uses the stored trimmed destination and its resolved MFA type, plus the
        // requestId captured when submitConfirmationCode was called.
        viewModelScope.launch {
            events.postValue(LoginEvent.CancelEvent.INSTANCE)
            val verifyCodeResult = verifyCode(
                MfaCodeRequestData(
                    pinCode.trim(),
                    phoneOrEmail,
                    resolve(phoneOrEmail, screenParams.mfa),
                    requestId
                ),
                token = token
            )
            verifyCodeResult.data?.run {
                // Passes the same trimmed pin that was verified.
                submitPasscode(pinCode.trim())
            }

            verifyCodeResult.error?.run {
                onVerifyCodeError(this)
            }
        }
    }

    fun resetScenario() {
        scenario.reset()
    }

    //endregion Confirm code/pin + request + timer

    private fun reportError(error: AppError) {
        val message = errorMessage(error)

        events.postValue(LoginEvent.InfoEvent(message))
        if (Analytics.isEnabled) {
            trackError(error)
        }
    }

    /**
     * Several server errors share one string; for example, the four destination errors and
     * UnsupportedDestination all map to error_mfa_unsupported_destination. Any AppError not listed
     * falls to the unknown-verification text.
     */
    private fun mapErrorToMessage(error: AppError): String {
        return getApplicationString(
            when (error) {
                AppError.Mfa.NotInWhitelist -> R.string.error_login_not_in_whitelist
                AppError.Mfa.IncorrectPasscode -> R.string.text_incorrect_passcode
                AppError.Mfa.PasscodeThrottled -> R.string.text_incorrect_passcode_throttle
                AppError.Mfa.ConcurrentVerification -> R.string.error_concurrent_verification
                AppError.Mfa.InvalidPhoneNumber -> R.string.text_invalid_phone_number
                AppError.Mfa.TemporaryFailure -> R.string.error_mfa_temporary
                AppError.Mfa.InvalidParams -> R.string.error_mfa_invalid_params
                AppError.Mfa.TargetBarred -> R.string.error_mfa_target_barred
                AppError.Mfa.ExpiredCode -> R.string.error_mfa_expired_code
                AppError.Mfa.LoginNotAllowed -> R.string.error_login_not_in_whitelist
                AppError.Mfa.UnsupportedDestination -> R.string.error_mfa_unsupported_destination
                AppError.Mfa.InvalidParamFormat -> R.string.error_mfa_invalid_params
                AppError.Mfa.MissingParams -> R.string.error_mfa_invalid_params
                AppError.Mfa.DestinationNotSupported -> R.string.error_mfa_unsupported_destination
                AppError.Mfa.DestinationRejected -> R.string.error_mfa_unsupported_destination
                AppError.Mfa.DestinationUnavailable -> R.string.error_mfa_unsupported_destination
                AppError.Unknown -> R.string.error_verification_unknown
                else -> R.string.error_verification_unknown
            }
        )
    }

    private fun showError(error: AppError) {
        events.postValue(LoginEvent.ErrorEvent(mapErrorToMessage(error)))
    }

    private fun showVerificationError(error: AppError) {
        events.postValue(LoginEvent.WarningEvent(mapErrorToMessage(error)))
    }

    private fun onRequestCodeError(error: AppError) {
        showVerificationError(error)
    }

    private fun onVerifyCodeError(error: AppError) {
        showError(error)
    }

    override fun onNoInternetConnectionError() {
        super.onNoInternetConnectionError()
        // Sets value directly, which must happen on the main thread, unlike the postValue calls
        // used elsewhere.
        events.value = (LoginEvent.InfoEvent(getApplicationString(R.string.error_no_internet)))
    }

    override fun onOtherApiError() {
        super.onOtherApiError()
        events.value = (LoginEvent.InfoEvent(getApplicationString(R.string.error_unknown)))
    }

    override fun onCleared() {
        // Cancels the tracked login or room job; viewModelScope cancels the remaining coroutines
        // when the ViewModel is cleared.
        job?.cancel()
        super.onCleared()
    }

    fun startTimer() {
        timer.start()
    }

    private fun stopTimer() {
        timer.stop()
    }

    fun submitPhoneOrEmail(phoneOrEmailOrCode: String) {
        requestConfirmationCode(phoneOrEmailOrCode)
    }

    fun loginWithName(name: String) {
        // Throws unless a pin was verified first. SuccessEvent is posted right after the login
        // coroutine starts, before its result is known.
        check(mfaPassCode.isNotEmpty())
        storage.setName(name)
        loginToEvent(screenParams.token, mfaPassCode, name)
        events.postValue(LoginEvent.SuccessEvent.INSTANCE)
    }

    private companion object {
        // When both channels are allowed, an '@' selects e-mail, anything else a phone number
        private fun resolve(phoneOrEmail: String, mfa: MFA): MFA {
            return if (mfa != MFA.BOTH) mfa
            else {
                if (phoneOrEmail.contains('@')) MFA.EMAIL
                else MFA.PHONE

            }
        }
    }
}
