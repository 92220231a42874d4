/*
 * Three lobby states; adding one affects every exhaustive when over them.
 */
package com.lorvotix.seltarix.core.ui.dialog.lobby

/**
 * Where the user stands in the lobby: waiting for the host, declined by the host, or admitted.
 */
enum class LobbyState {
    WAITING,
    DECLINED,
    ADMITTED,
}
