/*
 * Applies digital zoom to a video capturer's camera by reading its private camera2 objects through
 * reflection and resubmitting the repeating request with a centered crop region. On every call,
 * setZoomLevel pulls the request builder, session, handler and device from the capturer and finds
 * the sensor size in cached characteristics. It returns false if any of these is missing or the
 * limiter rejects the zoom. The other queries read characteristics of the currently open camera
 * the same way, so they follow camera switches.
 */
package app.ui.ids

import android.content.Context
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import com.lorvotix.seltarix.rtc.integration.zoom.lazyField
import com.opentok.android.BaseVideoCapturer

class CameraZoomController(context: Context, private val videoCapturer: BaseVideoCapturer) :
    CameraZoomBase() {

    // Private fields of the capturer, read through reflection
    private val cameraField by videoCapturer.lazyField("camera")
    private val requestBuilderField by videoCapturer.lazyField("captureRequestBuilder")
    private val sessionField by videoCapturer.lazyField("captureSession")
    private val handlerField by videoCapturer.lazyField("cameraThreadHandler")
    private val callbackField by videoCapturer.lazyField("captureNotification")
    private val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    /**
     * A single Rect is reused for every zoom call and overwritten in place before it goes into the
     * builder.
     */
    private val cropRegion = Rect()
    /**
     * Entries are keyed by camera id, so each camera's characteristics are fetched from the system
     * once; entries are never removed.
     */
    private val characteristicsCache = mutableMapOf<String, CameraCharacteristics>()

    override fun setZoomLevel(zoom: Float): Boolean {
        val builder = getRequestBuilder() ?: return false
        val session = getCaptureSession() ?: return false
        val handler = getHandler() ?: return false

        val camera = getCameraDevice()
        val characteristics = getCharacteristics(camera?.id)
        val rect =
            characteristics?.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
                ?: return false

        if (!zoomLimiter.isWithinLimit(zoom)) return false

        val centerX = rect.width() / 2
        val centerY = rect.height() / 2

        // For a 4000x3000 sensor at zoom 2, centerX is 2000, centerY 1500, deltaX 1000 and deltaY
        // 750, giving the crop (1000,750)-(3000,2250), the middle half of each side.
        val deltaY: Int = (0.5f * rect.height() / zoom).toInt()
        val deltaX: Int = (0.5f * rect.width() / zoom).toInt()
        cropRegion.set(centerX - deltaX, centerY - deltaY, centerX + deltaX, centerY + deltaY)
        builder[CaptureRequest.SCALER_CROP_REGION] = cropRegion
        // Replaces the running repeating request so the crop applies to following frames, reusing
        // the capturer's own callback and camera thread handler.
        session.setRepeatingRequest(builder.build(), captureCallback, handler)
        return true
    }

    private fun getCharacteristics(cameraId: String?): CameraCharacteristics? {
        // A null id finds no entry and skips the system lookup, so null comes back.
        var characteristics = characteristicsCache[cameraId]
        if (characteristics == null && cameraId != null) {
            characteristics = cameraManager.getCameraCharacteristics(cameraId)
            characteristicsCache[cameraId] = characteristics
        }
        return characteristics
    }

    /**
     * Read on each access rather than stored, so the capturer's current callback is always the one
     * passed on.
     */
    private val captureCallback
        get() = callbackField.get(videoCapturer) as CameraCaptureSession.CaptureCallback

    private fun getCameraDevice() = cameraField.get(videoCapturer) as CameraDevice?

    private fun getHandler() = handlerField.get(videoCapturer) as Handler?

    private fun getRequestBuilder() = requestBuilderField.get(videoCapturer) as CaptureRequest.Builder?

    private fun getCaptureSession() = sessionField.get(videoCapturer) as CameraCaptureSession?

    override fun getMaxZoom() =
        zoomLimiter.limit(getCharacteristic(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float? ?: 1F)

    override fun isFrontCamera() =
        getCharacteristic(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT

    /**
     * Support means only that the active array size is known, the same value setZoomLevel needs to
     * build its crop.
     */
    override fun isZoomSupported() =
        getCharacteristic(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE) != null

    /**
     * Returns null when no camera device is open, because the id is then null.
     */
    private fun <T> getCharacteristic(key: CameraCharacteristics.Key<T>): T? {
        val camera = getCameraDevice()
        val characteristics = getCharacteristics(camera?.id)
        return characteristics?.get(key)
    }
}
