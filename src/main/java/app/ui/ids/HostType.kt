/*
 * A sealed choice of primary or secondary host, plus a live or sandbox mode.
 */
package app.ui.ids

/**
 * Which backend the REST clients use: the default one, or the reserve one.
 */
sealed class HostType {
    object Primary : HostType()
    object Secondary : HostType()
}

enum class HostMode { Live, Sandbox }
