/*
 * Suspending helper that asks the outgoing metadata handler for the given session's token.
 */
package com.lorvotix.seltarix.main.roles.interpreter.interaction

import com.lorvotix.seltarix.datastore.models.ModelSession

private suspend fun VmInterpreter.changeIncomingLanguageOutgoingToken(session: ModelSession): String =
    outgoingMetadataHandler.getSessionToken(session)
