package app

/**
 * The lobby screen as its presenter sees it.
 */
interface LobbyView {
    /** Texts from the server; when either is null the screen shows its navigation arguments. */
    fun setLobbyText(title: String?, secondaryText: String?)

    /** Asks the user whether to leave the lobby. */
    fun showCancelDialog()
}
