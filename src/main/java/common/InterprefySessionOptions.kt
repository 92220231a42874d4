package common

import com.opentok.android.Session

/**
 * Options of the app's OpenTok sessions: the SDK's defaults.
 */
class InterprefySessionOptions : Session.SessionOptions()
