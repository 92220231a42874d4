package com.lorvotix.seltarix.signaling.payload

import kotlinx.serialization.json.JsonBuilder

/**
 * Sets up JSON decoding to write default values, skip unknown keys and accept loosely formatted
 * input.
 */
val signalingIncomingJsonConfig: JsonBuilder.() -> Unit = {
    encodeDefaults = true
    ignoreUnknownKeys = true
    isLenient = true
}
