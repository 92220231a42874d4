/*
 * Models an entity's transport as a closed set of serializable variants: a Bintu stream id, or a
 * URL plus stream name for RTMP or WebRTC.
 */
package com.lorvotix.seltarix.authorization.rest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("transport")
sealed class EntityTransport {

    /**
     * Polymorphic serialization tells the variants apart by these serial names.
     */
    @Serializable
    @SerialName("bintu")
    data class Bintu(val streamId : String) : EntityTransport()
    
    @Serializable
    @SerialName("rtmp")
    data class Rtmp(
        val url : String,
        val streamName : String
    ) : EntityTransport()
    
    @Serializable
    @SerialName("webrtc")
    data class WebRtc(
        val url : String,
        val streamName : String
    ) : EntityTransport()
}
