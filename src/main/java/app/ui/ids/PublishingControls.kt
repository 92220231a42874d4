/*
 * Declares the media commands a publishing role's view model sends its service, on top of
 * ServiceController; the implementing service decides what each one does.
 */
package app.ui.ids

import shared.ServiceController

/**
 * What the view model of a publishing role (speaker, interpreter) asks of its service.
 */
interface PublishingControls : ServiceController {
    fun toggleMicrophone()

    /** Watches the stream of another participant or stops watching it. */
    fun setStreamEnabled(streamId: String, enabled: Boolean)

    fun stopStreaming()

    /** Publishes the own audio (and video) or holds it back. */
    fun setOutgoingEnabled(enabled: Boolean)
}
