/*
 * Covers the sign-in path. The repository declares the backend calls, and the mappers turn
 * credentials into request bodies. After a successful login, the user, tokens and event details
 * are saved into player settings. TokenParser checks an event token locally before any backend
 * call. Toggles become permission keys by prefixing, and SessionChecks reads the interface mode
 * string that a login returns.
 */
package common

import app.ui.ids.LoginRequest

import app.ui.ids.MfaLoginRequestData
import app.ui.ids.PermissionKeys
import app.ui.ids.PlayerSettings
import com.lorvotix.seltarix.authorization.InvalidTokenException
import com.lorvotix.seltarix.authorization.TokenHasWhitespacesException
import com.lorvotix.seltarix.authorization.rest.EntityCheckTokenInfo
import com.lorvotix.seltarix.authorization.rest.EntityEvent
import com.lorvotix.seltarix.authorization.rest.EntityLoginInfo
import com.lorvotix.seltarix.authorization.rest.EntityMfaGetCodeResponse
import com.lorvotix.seltarix.authorization.rest.EntityMfaVerifyCodeResponse
import com.lorvotix.seltarix.authorization.rest.EntityRtcSessionsList
import com.lorvotix.seltarix.authorization.rest.CaptionsStatus
import com.lorvotix.seltarix.authorization.rest.MfaCodeRequestData
import com.lorvotix.seltarix.authorization.rest.request.RequestLoginDto
import com.lorvotix.seltarix.authorization.data.MFA
import com.lorvotix.seltarix.datastore.models.UserRole
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.util.Base64

/**
 * The backend calls of the sign-in: token check, logins, MFA, and the event's data.
 */
interface AuthorizationRepository {
    /**
     * Each call returns an ApiResult that holds data and an AppError side by side, so callers
     * check both.
     */
    suspend fun loginWithoutMfa(data: LoginRequest): ApiResult<EntityLoginInfo, AppError>
    suspend fun loginActiveDirectoryWithoutMfa(data: LoginRequest): ApiResult<EntityLoginInfo, AppError>
    suspend fun loginMfa(loginData: MfaLoginRequestData): ApiResult<EntityLoginInfo, AppError>
    suspend fun checkToggles(): ApiResult<Map<String, Boolean>, AppError>
    suspend fun checkToken(token: String): ApiResult<EntityCheckTokenInfo, AppError>
    suspend fun requestMfaCode(mfa: MFA, eventId: String, identifier: String): ApiResult<EntityMfaGetCodeResponse, AppError>
    suspend fun checkMfaCode(requestData: MfaCodeRequestData, token: String): ApiResult<EntityMfaVerifyCodeResponse, AppError>
    suspend fun getCaptionStatus(): ApiResult<CaptionsStatus, AppError>
    suspend fun getEventInfo(): ApiResult<EntityEvent, AppError>
    suspend fun getRtcSessions(isFilterByCurrentSession: Boolean): ApiResult<EntityRtcSessionsList, AppError>
}

/** Builds the login body from the credentials: the event token, the name, and how it signs in. */
object LoginRequestMapper {
    /**
     * Fills token from data.email and name from data.password; the Active Directory body adds
     * samlId from authGrant and user from eventKey, and the MFA body adds the mfa data.
     */
    fun toLoginDto(data: LoginRequest) = RequestLoginDto(token = data.email, name = data.password, deviceId = data.deviceId)

    fun toActiveDirectoryDto(data: LoginRequest) = RequestLoginDto(
        token = data.email, name = data.password, deviceId = data.deviceId, samlId = data.authGrant, user = data.eventKey,
    )

    fun toMfaDto(data: MfaLoginRequestData) = RequestLoginDto(
        token = data.loginRequest.email, name = data.loginRequest.password, deviceId = data.loginRequest.deviceId, mfa = data.mfaData,
    )
}

/** Keeps what a successful login hands out: user, tokens, its interface mode and the event's name. */
object LoginResultMapper {
    fun map(result: ApiResult<EntityLoginInfo, AppError>, storage: PlayerSettings): ApiResult<Any, AppError> {
        // Nothing is stored when data is null, as on a failed login; event details are stored only
        // when the login carries them.
        result.data?.let { info ->
            storage.setUserId(info.userId)
            storage.setAuthToken(info.token)
            storage.setRefreshToken(info.refreshToken)
            storage.setMqttToken(info.mqttAuthToken)
            storage.setRole(info.role)
            info.eventData?.let { event ->
                storage.setEventName(event.name)
                storage.setLobbyMessage(event.lobbyMessage)
                storage.setClassroom(event.enableClassroom)
            }
        }
        // Returns a new result with the same data and error, typed as Any.
        return ApiResult(result.data, result.error)
    }
}

fun ApiResult<EntityLoginInfo, AppError>.toLoginResult(storage: PlayerSettings) = LoginResultMapper.map(this, storage)

/** The event's switches as permission flags of the session store. */
object ToggleMapper {
    // Each switch name gets the permission prefix and keeps its value; for example, a toggle named
    // chat becomes PREFIX + "chat" with the same boolean.
    fun convert(toggles: Map<String, Boolean>): Map<String, Boolean> =
        toggles.mapKeys { (name, _) -> PermissionKeys.PREFIX + name }
}

/** What the interface mode the login returned says about the session. */
object SessionChecks {
    /**
     * Two modes count as speaker, the lobby one included; a null mode matches none of these
     * checks.
     */
    fun isSpeakerSession(flags: String?) = flags == "UI_SPEAKER" || flags == "UI_SPEAKER_IN_LOBBY"

    fun isCaptionsSession(flags: String?) = flags == "UI_CAPTIONING"

    fun isVideoSession(flags: String?) = flags == "UI_AUDIENCE_VIDEO"

    fun isAudioSession(flags: String?) = flags == "UI_AUDIENCE"

    fun isScreenSession(flags: String?) = flags == "UI_SCREEN"
}

/** What an event token says before the backend is asked: the role and the backend it belongs to. */
data class LoginInfo(val token: String, val userRole: UserRole, val restUrl: String, val restKey: String)

/**
 * Reads an event token: the base64url encoding of a JSON object {"role", "url", "key"}; a token
 * that ends in "-capt" gives captions only.
 */
class TokenParser {
    /**
     * The decoded JSON must hold these three strings; the decoder below ignores any other keys.
     */
    @Serializable
    private data class Payload(val role: String, val url: String, val key: String)

    private val json = Json { ignoreUnknownKeys = true }

    fun parseToken(token: String): LoginInfo {
        // Whitespace anywhere is rejected before decoding, with its own exception.
        if (token.any { it.isWhitespace() }) throw TokenHasWhitespacesException()
        // The captions suffix is noted and stripped before decoding, so a token ending in -capt
        // decodes only the part before the suffix and gives CAPTIONS_ONLY whatever role the JSON
        // names.
        val captions = token.endsWith(CAPTIONS_SUFFIX)
        val payload = try {
            // Bad base64 and JSON that fails to decode both raise IllegalArgumentException
            // (SerializationException extends it), which is turned into InvalidTokenException.
            json.decodeFromString(Payload.serializer(), String(Base64.getUrlDecoder().decode(token.removeSuffix(CAPTIONS_SUFFIX))))
        } catch (e: IllegalArgumentException) {
            throw InvalidTokenException()
        }
        // The role must match a UserRole name exactly, case included; otherwise the token is
        // invalid.
        val role = if (captions) UserRole.CAPTIONS_ONLY else UserRole.entries.firstOrNull { it.name == payload.role }
        return LoginInfo(token, role ?: throw InvalidTokenException(), payload.url, payload.key)
    }

    /**
     * Any exception from parsing, not only the two token exceptions, makes the token count as
     * invalid.
     */
    fun isValidToken(token: String): Boolean = runCatching { parseToken(token) }.isSuccess

    private companion object {
        const val CAPTIONS_SUFFIX = "-capt"
    }
}
