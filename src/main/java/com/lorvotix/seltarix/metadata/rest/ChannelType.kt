/*
 * Four connection kinds. apiName sends the constant's own name, so NON_SRC_IN gives "NON_SRC_IN",
 * and renaming a constant changes what is sent.
 */
package com.lorvotix.seltarix.metadata.rest

/**
 * Which of the user's sessions a connection is for: the source session, or a language session the
 * speaker publishes to or the interpreter listens (In) or publishes (Out) on.
 */
enum class ChannelType {
    SRC,
    NON_SRC,
    NON_SRC_IN,
    NON_SRC_OUT;

    fun apiName(): String = name
}
