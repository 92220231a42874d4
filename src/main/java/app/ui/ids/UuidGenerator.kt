/*
 * Returns a new random UUID string on every call; nothing is stored or reused.
 */
package app.ui.ids

import java.util.UUID

/**
 * Makes the random id that identifies this installation.
 */
class UuidGenerator {
    fun generate(): String = UUID.randomUUID().toString()
}
