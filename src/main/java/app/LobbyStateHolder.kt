/*
 * start records the admission data and always returns ADMITTED; data can be read from outside but
 * is set only here.
 */
package app

import com.lorvotix.seltarix.core.ui.dialog.lobby.LobbyState

/**
 * Holds the admission data the lobby's wait ended with.
 */
class LobbyStateHolder {
    var data: String? = null
        private set

    fun start(data: String): LobbyState {
        this.data = data
        return LobbyState.ADMITTED
    }
}
