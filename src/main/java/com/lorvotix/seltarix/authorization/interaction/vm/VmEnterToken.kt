/*
 * Takes a login token, checks it and moves the user through the login steps to a room or to an
 * error, reporting every screen change through the events stream. loginWithToken trims and parses
 * the token, saves it and the REST URL and key, then handleLoginInfo either rejects a moderator at
 * once or starts checkToken on a coroutine. routeLoginResult turns the checked session into an
 * error, MFA, confirmation or name-entry state, or starts a login without MFA. After that login
 * succeeds, the code fetches toggles, gets the room, adjusts the role, starts a RoomSession and
 * posts the final state. Each coroutine step is stored in loginJob, and every step cancels the
 * previous job before it starts, so only the latest step keeps a live reference.
 */
package com.lorvotix.seltarix.authorization.interaction.vm

import android.app.Application
import androidx.lifecycle.SingleLiveEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.com.lorvotix.seltarix.networking.ActiveDirectoryRestApi
import dagger.Lazy
import common.AppError
import common.BaseViewModel
import common.Logger
import common.LoginInfo
import com.lorvotix.seltarix.R
import app.ui.ids.NetworkSettings
import common.RoomSession
import common.SavedStateHelper
import common.SessionChecks
import app.ui.ids.PlayerSettings
import common.AuthSession
import common.TokenParser
import com.lorvotix.headsetlistener.LiveDataHeadsetListener
import com.lorvotix.seltarix.analytics.Analytics
import com.lorvotix.seltarix.analytics.EventAuthError
import com.lorvotix.seltarix.analytics.TrackEvents
import com.lorvotix.seltarix.authorization.InvalidTokenException
import com.lorvotix.seltarix.authorization.TokenHasWhitespacesException
import com.lorvotix.seltarix.authorization.data.MFA
import com.lorvotix.seltarix.authorization.data.ModelMfaScreenParams
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseCheckToggles
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseCheckToken
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseGetRoom
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseLoginActiveDirectoryNoMfa
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseLoginNoMfa
import com.lorvotix.seltarix.authorization.rest.EntityLoginInfo
import com.lorvotix.seltarix.core.utils.getApplicationString
import com.lorvotix.seltarix.core.utils.isNotNullOrEmpty
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.datastore.models.UserRole
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * ViewModel for token entry and login flow.
 *
 * Decodes and checks the entered token and routes the user to the matching login step.
 */
class VmEnterToken(
        app: Application,
        handle: SavedStateHandle,
        private val activeDirectoryApiService: Lazy<ActiveDirectoryRestApi>,
        private val headsetListener: LiveDataHeadsetListener,
        private val storage: PlayerSettings,
        private val restApiConfigStorage: NetworkSettings,
        private val checkToggles: UseCaseCheckToggles,
        private val getRoom: UseCaseGetRoom,
        private val checkToken: UseCaseCheckToken,
        private val loginNoMfa: UseCaseLoginNoMfa,
        private val loginActiveDirectoryNoMfa: UseCaseLoginActiveDirectoryNoMfa,
) : BaseViewModel(app) {
    /**
     * Every screen change is posted here: coroutine steps use postValue, while onNoInternet and
     * onError use setValue.
     */
    val events = SingleLiveEvent<AuthState>()

    var fromDeepLink = false
    var accessBlocked = false
    var pendingSource: String? = null
    private var pendingToken: String? = null
    /**
     * Holds the trimmed token from the last loginWithToken call, or the raw token from
     * onSamlLogin. It is set before parsing, so it changes even when parsing fails. onRoomReceived
     * checks it for the "-capt" suffix to retry captions logins.
     */
    private var currentToken: String = ""
    /**
     * Read by routeLoginResult for the remaining roles: when it is true, the next routing logs in
     * with the stored name and clears the flag. Within this class it is only ever set to false.
     */
    var nameRequested = false
    /**
     * Holds the last successfully parsed token. onLoginNoMfaInfoReceived takes the user role from
     * this field, not from the server's login result. loginWithName uses its token.
     */
    private var loginInfo: LoginInfo? = null
    /**
     * A single job handle shared by all coroutine steps, and each launcher cancels it before
     * replacing it.
     */
    private var loginJob: Job? = null
    private val tokenParser = TokenParser()

    // Persisted in the saved state handle, defaults to true
    private var showHeadsetWarning: Boolean by SavedStateHelper.liveData(handle, true)

    init {
        preFillToken()
    }

    /**
     * Runs once from init and reads the prefill token on a coroutine. A TokenState is posted only
     * for a non-empty value, so an empty or missing prefill leaves the screen unchanged.
     */
    private fun preFillToken() {
        viewModelScope.launch {
            val tokenString = storage.prefillToken
            if (tokenString.isNotNullOrEmpty()) {
                events.postValue(AuthState.TokenState(tokenString))
            }
        }
    }

    /** Submits the token entered by the user. */
    fun submitToken(token: String) {
        loginWithToken(token)
    }

    fun getStoredName(): String = storage.storedName

    fun setHeadsetWarningShown(shown: Boolean) {
        // The stored flag is the inverse of the argument: passing true stores false, so the
        // warning is not shown again.
        showHeadsetWarning = !shown
    }

    fun saveUserName(name: String) {
        storage.saveName(name)
    }

    /**
     * Saves the name even when no token has been parsed yet. In that case it starts no login and
     * posts no state.
     */
    fun loginWithName(name: String) {
        storage.saveName(name)
        loginInfo?.token?.let { token ->
            loginToEventNoMfa(token, name)
            events.postValue(AuthState.IdleState.INSTANCE)
        }
    }

    fun storeSourceFromDeepLink(sourceFromDeepLink: String) {
        storage.saveSource(sourceFromDeepLink)
    }

    fun storeAdFromDeepLink(adFromDeepLink: String) {
        storage.saveAd(adFromDeepLink)
    }

    fun storePackageName(packageName: String) {
        storage.savePackageName(packageName)
    }

    fun storePackageActivity(packageActivity: String) {
        storage.savePackageActivity(packageActivity)
    }

    /**
     * Parse errors are not caught here, unlike in loginWithToken, so they reach the caller.
     * handleLoginInfo may start a checkToken job, and then the two logins below each cancel
     * loginJob first. By the last line, only the Active Directory login job is left uncancelled.
     */
    fun onSamlLogin(name: String, token: String, samlId: String, user: String?) {
        storage.saveName(name)
        currentToken = token
        loginInfo = tokenParser.parseToken(token)
        storeRestApiConfig(loginInfo!!)
        handleLoginInfo(loginInfo!!)
        loginToEventNoMfa(token, name)
        loginToEventActiveDirectoryNoMfa(token, name, samlId, user)
        events.postValue(AuthState.IdleState.INSTANCE)
    }

    /**
     * Posts the same title and message as showMobileAccessBlocked, and clears the same three flags
     * that resetLoginState clears.
     */
    fun blockMobileAccess() {
        accessBlocked = false
        pendingSource = null
        nameRequested = false
        events.postValue(
                AuthState.ErrorState(
                        getApplicationString(R.string.error_mobile_access_blocked_title),
                        getApplicationString(R.string.error_mobile_access_blocked)
                )
        )
    }

    fun showNameEntry() {
        events.postValue(AuthState.CodeState(storage.name))
    }

    fun showConfirmation(title: String, message: String, token: String) {
        events.postValue(AuthState.TokensState(title, message, token))
    }

    /**
     * Clears the deep-link and name flags so that a later attempt starts from a clean state.
     */
    fun showEventNotAvailable() {
        accessBlocked = false
        pendingSource = null
        nameRequested = false
        events.postValue(
                AuthState.ErrorState(
                        getApplicationString(R.string.event_not_available_for_audience_title),
                        getApplicationString(R.string.event_not_available_for_audience)
                )
        )
    }

    fun showMobileAccessBlocked() {
        accessBlocked = false
        pendingSource = null
        nameRequested = false
        events.postValue(
                AuthState.ErrorState(
                        getApplicationString(R.string.error_mobile_access_blocked_title),
                        getApplicationString(R.string.error_mobile_access_blocked)
                )
        )
    }

    fun showMfaScreen(mfaSessionId: String, token: String, mfa: MFA, userRole: UserRole) {
        events.postValue(
                AuthState.MfaParamsState(ModelMfaScreenParams(mfaSessionId, token, mfa, userRole))
        )
    }

    /**
     * Cancels whatever step is running, so a late result cannot post over the initial screen.
     */
    fun showInitialState() {
        loginJob?.cancel()
        events.postValue(AuthState.ResumeState.INSTANCE)
    }

    fun clearDeepLinkAd() {
        storage.saveAd("")
    }

    /**
     * Toggle fetch failures are only logged and never stop the login. In a speaker session, a
     * result whose role is "UI_SPEAKER_IN_LOBBY" posts the event data and skips the room lookup.
     * Otherwise a success goes on to onLoginNoMfaInfoReceived and an error goes to showError.
     */
    private fun loginToEventNoMfa(token: String, name: String?) {
        loginJob?.cancel()
        loginJob =
                viewModelScope.launch(dispatcher) {
                    val loginInfo = loginNoMfa(token, name)
                    val togglesResult = checkToggles.fetchToggles()
                    togglesResult.error?.let {
                        Logger.warn(
                                "Can't fetch toggles because of: $it" // NOSONAR
                        )
                    }
                    if (SessionChecks.isSpeakerSession(storage.sessionFlags) &&
                                    loginInfo.value is EntityLoginInfo &&
                                    (loginInfo.value as EntityLoginInfo).role ==
                                            "UI_SPEAKER_IN_LOBBY"
                    ) {
                        loginInfo.value?.let {
                            if (it is EntityLoginInfo) {
                                events.postValue(AuthState.LoginDataState(it.eventData))
                            }
                        }
                        return@launch
                    }
                    // The local loginInfo shadows the field here. onLoginNoMfaInfoReceived ignores
                    // the returned value and reads the parsed-token field instead.
                    loginInfo.value?.let { onLoginNoMfaInfoReceived() }
                    loginInfo.error?.let { showError(it) }
                }
    }

    /**
     * Follows the same steps as loginToEventNoMfa, but passes the SAML external id and the user to
     * the Active Directory login use case.
     */
    private fun loginToEventActiveDirectoryNoMfa(
            token: String,
            name: String,
            externalIdFromSaml: String,
            user: String?
    ) {
        loginJob?.cancel()
        loginJob =
                viewModelScope.launch(dispatcher) {
                    val loginInfo = loginActiveDirectoryNoMfa(token, name, externalIdFromSaml, user)
                    val togglesResult = checkToggles.fetchToggles()
                    togglesResult.error?.let { Logger.warn("Can't fetch toggles because of: $it") }
                    if (SessionChecks.isSpeakerSession(storage.sessionFlags) &&
                                    loginInfo.value is EntityLoginInfo &&
                                    (loginInfo.value as EntityLoginInfo).role ==
                                            "UI_SPEAKER_IN_LOBBY"
                    ) {
                        loginInfo.value?.let {
                            if (it is EntityLoginInfo) {
                                events.postValue(AuthState.LoginDataState(it.eventData))
                            }
                        }
                        return@launch
                    }
                    loginInfo.value?.let { onLoginNoMfaInfoReceived() }
                    loginInfo.error?.let { showError(it) }
                }
    }

    private fun resetLoginState() {
        accessBlocked = false
        pendingSource = null
        nameRequested = false
    }

    /**
     * Both values come from the parsed token and are saved before any network call, so the use
     * cases launched afterwards can use them.
     */
    private fun storeRestApiConfig(loginInfo: LoginInfo) {
        restApiConfigStorage.saveRestUrl(loginInfo.restUrl)
        restApiConfigStorage.saveRestKey(loginInfo.restKey)
    }

    /**
     * The role comes from the parsed token field. If no token was parsed, error() throws
     * IllegalStateException inside the calling coroutine. The cancel hits the login job that
     * called this method, which is at its last step by then.
     */
    private fun onLoginNoMfaInfoReceived() {
        val role: UserRole =
                loginInfo?.userRole ?: error("Decoded key is NULL or user role is missed")
        loginJob?.cancel()
        loginJob =
                viewModelScope.launch(dispatcher) {
                    val room = getRoom(role)
                    room.value?.let { onRoomReceived(it) }
                    room.error?.let { showError(it) }
                }
    }

    /**
     * The RoomSession is started for every role, including MODERATOR, before the resulting state
     * is chosen.
     */
    private fun onRoomReceived(room: ModelRoom) {

        val globalRole: UserRole = resolveRole(room)

        Analytics.trackRole(globalRole.name)
        if (globalRole != UserRole.MODERATOR) {
            Analytics.trackEvent(TrackEvents.LOGIN_SUCCESS)
        } else {
            Analytics.trackError(EventAuthError.LOGIN_ERROR_MODERATOR)
        }
        RoomSession(getApplication<Application>(), room).start()
        room.event.isLive()
        val res =
                when (globalRole) {
                    UserRole.MODERATOR ->
                            AuthState.ErrorState(
                                    null,
                                    getApplicationString(
                                            R.string.error_moderator_interface_not_available,
                                    ),
                            )
                    // A captions user enters the room only if the event is live and the session
                    // flags mark a captions session. Otherwise a token such as "abc-capt" is
                    // retried as "abc" through loginWithToken, and Idle is posted while that runs.
                    // Without the suffix, the not-available error is shown.
                    UserRole.CAPTIONS_ONLY -> {
                        if (room.event.isLive() &&
                                        SessionChecks.isCaptionsSession(storage.sessionFlags)
                        ) {
                            AuthState.RoomState(room)
                        } else if (currentToken.endsWith("-capt")) {
                            loginWithCurrentToken()
                            AuthState.IdleState.INSTANCE
                        } else {
                            AuthState.ErrorState(
                                    getApplicationString(R.string.event_not_available_for_audience_title),
                                    getApplicationString(R.string.event_not_available_for_audience)
                            )
                        }
                    }
                    UserRole.INTERPRETER,
                    UserRole.SPEAKER,
                    UserRole.PARTICIPANT_HAS_VIDEO,
                    UserRole.PARTICIPANT_AUDIO_ONLY -> AuthState.RoomEnterState(room)
                }
        events.postValue(res)
    }

    /**
     * Downgrades PARTICIPANT_HAS_VIDEO to PARTICIPANT_AUDIO_ONLY only when the session flags mark
     * a video, audio or screen session and at least one of the three sponsor links is set. For
     * example, a video participant in an audio session with only a secondary link set gets audio
     * only. Every other role is returned unchanged.
     */
    private fun resolveRole(room: ModelRoom): UserRole {
        val requestedRole = room.userRole
        val isSpeakerFamily =
                SessionChecks.isVideoSession(storage.sessionFlags) ||
                        SessionChecks.isAudioSession(storage.sessionFlags) ||
                        SessionChecks.isScreenSession(storage.sessionFlags)

        val sponsorLinks = room.event.sponsorLinks
        val hasSponsorLinks =
                sponsorLinks != null &&
                        (sponsorLinks.primaryLink != null ||
                                sponsorLinks.secondaryLink != null ||
                                sponsorLinks.tertiaryLink != null)
        return if (requestedRole == UserRole.PARTICIPANT_HAS_VIDEO &&
                        (isSpeakerFamily) &&
                        hasSponsorLinks
        ) {
            UserRole.PARTICIPANT_AUDIO_ONLY
        } else {
            requestedRole
        }
    }

    private fun loginWithCurrentToken() {
        loginWithToken(stripCaptionSuffix(currentToken))
    }

    /**
     * Removes a single trailing "-capt": "a-capt" becomes "a", "a-capt-capt" becomes "a-capt", and
     * "a" is unchanged.
     */
    fun stripCaptionSuffix(token: String): String {
        return token.removeSuffix("-capt")
    }

    /**
     * Trims and decodes the raw token string.
     *
     * Does:
     * - decode token
     * - analytics
     * - store token
     * - process decoded login info -> sets state.
     */
    fun loginWithToken(tokenStr: String) {
        val token = tokenStr.trim()
        currentToken = token
        Analytics.trackEvent(TrackEvents.LOGIN_BTN_CLICK)
        // Only the two token exceptions become error states. Any other exception is rethrown, and
        // in every failure case the token and config are not saved.
        try {
            val baseInfo = tokenParser.parseToken(currentToken)
            loginInfo = baseInfo
        } catch (e: Exception) {
            when (e) {
                is TokenHasWhitespacesException -> {
                    var message: String =
                            getApplication<Application>()
                                    .getString(R.string.error_token_cant_contain_whitespaces)
                    events.postValue(
                            AuthState.ErrorState(
                                    null,
                                    message,
                            )
                    )
                }
                is InvalidTokenException -> {
                    var message: String =
                            getApplication<Application>().getString(R.string.error_invalid_token)
                    events.postValue(
                            AuthState.ErrorState(
                                    null,
                                    message,
                            )
                    )
                }
                else -> throw e
            }
            return
        }
        // Reached only after a successful parse, which sets loginInfo, so the non-null assertions
        // below hold.
        storage.saveToken(currentToken)
        storeRestApiConfig(loginInfo!!)
        handleLoginInfo(loginInfo!!)
        pendingToken = null
    }

    /**
     * Routes the decoded login info.
     *
     * - For MODERATOR: shows that the moderator interface is not available.
     * - For others: checks the token and its role via the REST API (checkTokenInternal).
     */
    private fun handleLoginInfo(loginInfo: LoginInfo) {
        // The when covers every role listed. A moderator is rejected locally without any network
        // call.
        val role = loginInfo.userRole
        when (role) {
            UserRole.MODERATOR -> {
                showModeratorUnavailable()
            }
            UserRole.CAPTIONS_ONLY,
            UserRole.INTERPRETER,
            UserRole.SPEAKER,
            UserRole.PARTICIPANT_HAS_VIDEO,
            UserRole.PARTICIPANT_AUDIO_ONLY -> {
                checkTokenInternal(loginInfo.token, loginInfo.userRole)
            }
        }
    }

    /**
     * Posts Idle first so the screen shows a waiting state while the REST check runs.
     */
    private fun checkTokenInternal(token: String, role: UserRole) {
        loginJob?.cancel()
        events.postValue(AuthState.IdleState.INSTANCE)
        loginJob =
                viewModelScope.launch(dispatcher) {
                    val tokenInfoResult = checkToken(token, role)
                    tokenInfoResult.value?.let { handleTokenInfo(it) }
                    tokenInfoResult.error?.let { showError(it) }
                }
    }

    /**
     * An invalid session ends in the invalid-token error. A valid one is routed with the session's
     * own token and role, which may differ from those of the parsed token.
     */
    private fun handleTokenInfo(tokenInfo: AuthSession) {
        if (tokenInfo.isValid.not()) {
            events.postValue(
                    AuthState.ErrorState(
                            null,
                            getApplicationString(R.string.error_invalid_token),
                    )
            )
            return
        }
        routeLoginResult(tokenInfo.token, tokenInfo, tokenInfo.userRole)
    }

    /**
     * The first matching branch wins, so the order sets the priority. For example, a blocked token
     * that also needs MFA shows the blocked error, and the MFA screen never appears. A lobby
     * captions token is rejected only if tokenParser also accepts it as valid. Captions users log
     * in under the fixed name "Captioning".
     */
    private fun routeLoginResult(token: String, tokenInfo: AuthSession, userRole: UserRole) {
        when {
            tokenInfo.isSpeakerLink && userRole == UserRole.SPEAKER -> blockMobileAccess()
            tokenInfo.isLobbyRequired && userRole.isAudience() -> showEventNotAvailable()
            tokenInfo.isLobbyRequired &&
                    userRole.isCaptions() &&
                    tokenParser.isValidToken(token) -> showEventNotAvailable()
            tokenInfo.isBlocked -> showMobileAccessBlocked()
            tokenInfo.mfa != MFA.NONE ->
                    showMfaScreen(tokenInfo.mfaSessionId, token, tokenInfo.mfa, userRole)
            tokenInfo.confirmationTitle != null ->
                    showConfirmation(
                            tokenInfo.confirmationTitle,
                            tokenInfo.confirmationMessage,
                            token
                    )
            userRole.isCaptions() -> loginToEventNoMfa(token, "Captioning")
            userRole.isAudience() -> {
                if (tokenInfo.needsNameEntry) showNameEntry() else loginToEventNoMfa(token, null)
            }
            // For interpretation or speaker roles we require entering a name
            else ->
                    if (nameRequested) {
                        nameRequested = false
                        loginToEventNoMfa(token, storage.name)
                    } else {
                        // Resume is posted before name entry so the screen leaves its waiting
                        // state first.
                        events.postValue(AuthState.ResumeState.INSTANCE)
                        showNameEntry()
                    }
        }
    }

    /**
     * Uses setValue, so the error is delivered at once rather than queued like the postValue
     * states.
     */
    override fun onNoInternet() {
        super.onNoInternet()
        events.setValue(
                AuthState.ErrorState(
                        null,
                        getApplicationString(R.string.error_no_internet)
                )
        )
    }

    private fun showModeratorUnavailable() {
        events.postValue(
                AuthState.ErrorState(
                        null,
                        getApplicationString(
                                R.string.error_moderator_interface_not_available
                        )
                )
        )
    }

    /**
     * Shows the default error message as the body, with no title.
     */
    override fun onError() {
        super.onError()
        events.setValue(AuthState.ErrorState(null, defaultErrorMessage()))
    }

    /**
     * Cancels the pending login step before the base class clears the view model.
     */
    override fun onCleared() {
        loginJob?.cancel()
        super.onCleared()
    }

    /**
     * For AppError.Hidden, the message becomes the title and the body is left empty. Any other
     * error shows the message as the body. The error is tracked only when analytics is enabled.
     */
    private fun showError(error: AppError) {
        val message = errorMessageFor(error)
        if (error == AppError.Hidden) {
            events.postValue(AuthState.ErrorState(message, ""))
        } else {
            events.postValue(AuthState.ErrorState(null, message))
        }
        if (Analytics.isEnabled) {
            trackError(error)
        }
    }
}
