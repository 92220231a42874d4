package app

import app.ui.ids.SessionEvent2

/**
 * A session task failed with this error.
 */
class SessionError(val error: Throwable) : SessionEvent2()
