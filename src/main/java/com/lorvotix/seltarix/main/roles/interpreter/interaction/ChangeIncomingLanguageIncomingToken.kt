/*
 * Suspending helper that asks the incoming metadata handler for the given session's token.
 */
package com.lorvotix.seltarix.main.roles.interpreter.interaction

import com.lorvotix.seltarix.datastore.models.ModelSession

private suspend fun VmInterpreter.changeIncomingLanguageIncomingToken(session: ModelSession): String =
    incomingMetadataHandler.getSessionToken(session)
