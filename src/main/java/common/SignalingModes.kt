/*
 * Forwards to SignalingTypes.isWebSocket, so a null mode gives false.
 */
package common

import shared.SignalingTypes

fun usesWebSockets(mode: String?): Boolean = SignalingTypes.isWebSocket(mode)
