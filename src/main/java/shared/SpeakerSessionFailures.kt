package shared

import app.ui.ids.SessionEvent2

/**
 * Connecting the speaker's sessions failed.
 */
class ConnectionFailed(val error: Throwable) : SessionEvent2()

/**
 * Switching the speaker's incoming (listened) session failed.
 */
class IncomingSessionFailed(val error: Throwable) : SessionEvent2()
