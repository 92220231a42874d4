package app.ui.ids

import android.content.Context
import com.opentok.android.BaseVideoCapturer

/**
 * Zoom of the publisher's camera (common.CameraController in SeltarixPublisher): the zoom range and
 * the calls the publisher makes; CameraZoomController does the camera2 part.
 */
abstract class CameraZoomBase {

    protected val zoomLimiter = ZoomLimiter(MAX_ZOOM)

    abstract fun setZoomLevel(zoom: Float): Boolean

    abstract fun getMaxZoom(): Float

    abstract fun isFrontCamera(): Boolean

    abstract fun isZoomSupported(): Boolean

    // The zoom factor last applied; a camera starts unzoomed.
    var currentZoom = MIN_ZOOM
        private set

    // The zoom factor as the speaker's pinch gives it (1.0 is no zoom).
    fun setZoom(zoom: Float): Boolean = setZoomLevel(zoom).also { if (it) currentZoom = zoom }

    fun maxZoom(): Float = getMaxZoom()

    fun minZoom(): Float = MIN_ZOOM

    // The front camera's preview is shown mirrored.
    fun isMirrored(): Boolean = isFrontCamera()

    // A camera opened after the swap starts unzoomed.
    fun swapCamera() {
        setZoomLevel(MIN_ZOOM)
        currentZoom = MIN_ZOOM
    }

    class ZoomLimiter(private val maxZoom: Float) {
        fun isWithinLimit(zoom: Float): Boolean = zoom in MIN_ZOOM..maxZoom

        fun limit(zoom: Float): Float = zoom.coerceIn(MIN_ZOOM, maxZoom)
    }

    companion object {
        const val MIN_ZOOM = 1f

        // The pinch on the speaker's video (GestureDetectionView) stops at 4x.
        const val MAX_ZOOM = 4f

        fun create(context: Context, capturer: BaseVideoCapturer): CameraZoomBase =
            CameraZoomController(context, capturer)
    }
}
