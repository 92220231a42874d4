/*
 * Holds a stream's connection name and host flag, read from JSON whose "chairperson" key sets
 * isHost.
 */
package com.lorvotix.seltarix.rtc.integration.models

import androidx.annotation.Keep
import common.Logger
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Keep
@Serializable
data class StreamDataConnectionInfo(
    val name: String? = null,
    @SerialName("chairperson") val isHost: Boolean = false,
) {

    companion object {
        fun createFromJson(data: String?): StreamDataConnectionInfo {
            Logger.log("data: $data")

            // Null or empty input returns defaults, name null and isHost false, without parsing.
            if (data.isNullOrEmpty()) {
                return StreamDataConnectionInfo()
            }

            return Json {
                encodeDefaults = true
                // Extra JSON keys are skipped, while malformed JSON still throws.
                ignoreUnknownKeys = true
            }.decodeFromString(serializer(), data)
        }
    }
}
