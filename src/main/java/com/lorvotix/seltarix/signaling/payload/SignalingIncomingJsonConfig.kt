package com.lorvotix.seltarix.signaling.payload

import common.JsonConfigBuilder

/**
 * Incoming signaling JSON may carry extra fields and loosely formatted values, so unknown keys are
 * skipped and parsing is lenient.
 */
val signalingIncomingJsonConfig: JsonConfigBuilder.() -> Unit = {
    encodeDefaults = true
    ignoreUnknownKeys = true
    isLenient = true
}
