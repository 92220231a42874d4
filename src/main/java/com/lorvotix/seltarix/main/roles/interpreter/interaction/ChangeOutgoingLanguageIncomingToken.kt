/*
 * Returns the incoming metadata handler's token for the session, suspending while the handler call
 * runs.
 */
package com.lorvotix.seltarix.main.roles.interpreter.interaction

import com.lorvotix.seltarix.datastore.models.ModelSession

private suspend fun VmInterpreter.changeOutgoingLanguageIncomingToken(session: ModelSession): String =
    incomingMetadataHandler.getSessionToken(session)
