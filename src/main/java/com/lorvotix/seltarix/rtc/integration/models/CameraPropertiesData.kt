package com.lorvotix.seltarix.rtc.integration.models

/**
 * Represents metadata describing the capabilities of the currently selected camera.
 * Includes directional info and zoom limits.
 */
data class CameraPropertiesData(
    val isZoomSupported: Boolean,
    val isFrontal: Boolean,
    val currentZoom: Float,
    val maxZoomFactor: Float
)
