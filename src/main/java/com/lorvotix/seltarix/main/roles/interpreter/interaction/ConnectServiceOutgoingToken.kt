/*
 * Gets the outgoing metadata handler's token for the selected session; session and token may be
 * null.
 */
package com.lorvotix.seltarix.main.roles.interpreter.interaction

import com.lorvotix.seltarix.datastore.models.ModelSession

private suspend fun VmInterpreter.connectServiceOutgoingToken(selected: ModelSession?): String? =
    outgoingMetadataHandler.getSessionToken(selected)
