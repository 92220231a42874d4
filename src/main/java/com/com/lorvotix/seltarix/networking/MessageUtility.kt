/*
 * Turns inbound subtitle messages into a captioning JSON string. decode turns a Base64 payload
 * into UTF-8 text, and toCaptioningJson parses that text as SubtitleReceivedData and keeps only
 * its text field.
 */
package com.com.lorvotix.seltarix.networking

import android.util.Base64
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONObject

object MessageUtility {

    /**
     * A new Json instance is built on each call, and unknown keys in the payload are skipped
     * instead of failing the parse.
     */
    fun getJsonBuilder(): Json {
        return Json {
            ignoreUnknownKeys = true
            coerceInputValues = true
            isLenient = true
        }
    }

    @Serializable
    data class SubtitleReceivedData(
        val eventId: String,
        val text: String,
        val language: String,
        val type: String
    )

    @Serializable
    data class SubtitleData(
        val type: String,
        val message: String,
    )

    @Serializable
    data class SubtitleMQTTData(
        val eventId: String,
        val text: String,
        val language: String,
        val actualLanguage: String
    )

    /**
     * Messages on the client's inbound topic come Base64-encoded; this gives back their text.
     */
    fun decode(message: String): String = String(Base64.decode(message, Base64.DEFAULT), Charsets.UTF_8)

    /**
     * For example, text "Hi" becomes type CAPTIONING_MESSAGE with data.text "Hi", and eventId,
     * language and type are dropped; a payload missing any of the four fields throws.
     */
    fun toCaptioningJson(message: String): String {
        val jsonBuilder = getJsonBuilder()
        val subtitleData = jsonBuilder.decodeFromString<SubtitleReceivedData>(message)

        val root = JSONObject()
        val data = JSONObject()

        root.put("type", "CAPTIONING_MESSAGE")
        data.put("text", subtitleData.text)
        root.put("data", data)

        return root.toString()
    }
}
