/*
 * Reads the ref's current session when called and returns the outgoing metadata handler's token
 * for it.
 */
package com.lorvotix.seltarix.main.roles.interpreter.interaction

import com.lorvotix.seltarix.datastore.models.ModelSession
import kotlin.jvm.internal.Ref

private suspend fun VmInterpreter.changeOutgoingLanguageOutgoingToken(
    selectedSession: Ref.ObjectRef<ModelSession>,
): String = outgoingMetadataHandler.getSessionToken(selectedSession.element)
