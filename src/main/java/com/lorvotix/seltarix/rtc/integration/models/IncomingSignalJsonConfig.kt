/*
 * Function object that sets Json builder options, so it can be passed wherever a Json builder
 * lambda is expected.
 */
package com.lorvotix.seltarix.rtc.integration.models

import kotlinx.serialization.json.JsonBuilder

internal object IncomingSignalJsonConfig : (JsonBuilder) -> Unit {
    override fun invoke(json: JsonBuilder) {
        json.encodeDefaults = true
        json.ignoreUnknownKeys = true
        json.isLenient = true
    }
}
