/*
 * Registers the three EntityTransport subclasses for polymorphic serialization; a transport not
 * added in this block gets no serializer from this module.
 */
package com.lorvotix.seltarix.authorization.rest

import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

/** The transports' serializers, chosen by the "type" field of a polymorphic body. */
object EntityTransportModule {
    val serializersModule = SerializersModule {
        polymorphic(EntityTransport::class) {
            subclass(EntityTransport.Bintu::class)
            subclass(EntityTransport.Rtmp::class)
            subclass(EntityTransport.WebRtc::class)
        }
    }
}
