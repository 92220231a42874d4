/*
 * Reads the room stored under the roomInfo key of a SavedStateHandle.
 */
package com.lorvotix.seltarix.main.session;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.SavedStateHandle;

import com.lorvotix.seltarix.datastore.models.ModelRoom;

public abstract class SessionRoomKt {
  public static final ModelRoom getRoom(SavedStateHandle $this$room) {
    Intrinsics.checkNotNullParameter($this$room, "<this>");
    Object value = $this$room.get("roomInfo");
    // Throws when nothing is stored under that key, and a value of another type fails at the cast.
    Intrinsics.checkNotNull(value);
    return (ModelRoom)value;
  }
}
