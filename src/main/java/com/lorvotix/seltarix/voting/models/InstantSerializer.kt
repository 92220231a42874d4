/*
 * A kotlinx.serialization serializer that writes an Instant as a single ISO-8601 string.
 */
package com.lorvotix.seltarix.voting.models

import java.time.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Instants travel as ISO-8601 strings, e.g. "2024-05-01T10:15:30Z".
 */
object InstantSerializer : KSerializer<Instant> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("java.time.Instant", PrimitiveKind.STRING)

    /**
     * Instant.parse throws on text it cannot read, so decoding that field fails.
     */
    override fun deserialize(decoder: Decoder): Instant = Instant.parse(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: Instant) {
        // toString writes UTC with a trailing Z and adds fractions only when they are non-zero,
        // such as 30.500Z, so the text parses back to the same Instant.
        encoder.encodeString(value.toString())
    }
}
