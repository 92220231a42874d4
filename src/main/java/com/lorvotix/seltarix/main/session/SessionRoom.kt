/*
 * Both extensions pass the handle to SessionRoomKt.getRoom and return its room. The JvmName keeps
 * this file's own facade class from taking SessionRoomKt, the default name it would otherwise get.
 */
@file:JvmName("SessionRoomExtensions")

package com.lorvotix.seltarix.main.session

import androidx.lifecycle.SavedStateHandle
import com.lorvotix.seltarix.datastore.models.ModelRoom

// The room a role screen was opened with (its "roomInfo" argument; see SessionRoomKt), in the
// two forms the view models read it.

fun SavedStateHandle.getRoom(): ModelRoom = SessionRoomKt.getRoom(this)

fun SavedStateHandle.room(): ModelRoom = SessionRoomKt.getRoom(this)
