/*
 * Disconnects the session held in the shared reference; a null element is skipped.
 */
package com.lorvotix.seltarix.main.roles.interpreter.service

import app.ui.ids.Session as SessionConnection
import kotlin.jvm.internal.Ref

private suspend fun doShutdownStep1(ref: Ref.ObjectRef<SessionConnection?>) {
                ref.element?.disconnect()
            }
