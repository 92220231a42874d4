/*
 * Gets the incoming metadata handler's token for the selected session; session and token may be
 * null.
 */
package com.lorvotix.seltarix.main.roles.interpreter.interaction

import com.lorvotix.seltarix.datastore.models.ModelSession

private suspend fun VmInterpreter.connectServiceIncomingToken(selected: ModelSession?): String? =
    incomingMetadataHandler.getSessionToken(selected)
