/*
 * Serializable role values for a connection's metadata; each serializes under its constant name.
 */
package com.lorvotix.seltarix.metadata.rest

import kotlinx.serialization.Serializable

/**
 * The role a connection's metadata names, in the UI role names of the signals.
 */
@Serializable
enum class MetadataRoles {
    UI_SPEAKER,
    UI_INTERPRETER,
}
