/*
 * Maps an OpenTok error to the app's ErrorCode by matching enum names, so a code without a
 * same-named entry becomes Unknown.
 */
package common

import com.lorvotix.seltarix.rtc.integration.ErrorCode
import com.opentok.android.OpentokError

/**
 * The app's kind of an OpenTok error: the code of the same name, else Unknown.
 */
val OpentokError.asAudienceHubError: ErrorCode
    get() = ErrorCode.entries.firstOrNull { it.name == errorCode.name } ?: ErrorCode.Unknown

object ErrorMapper {
    fun toErrorCode(error: OpentokError): ErrorCode = error.asAudienceHubError
}
