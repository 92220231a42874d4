package app.ui.ids

/**
 * Asks a room's connection manager to listen to the session of this id.
 */
class JoinCommand(val sessionId: String) : MediaCommand()
