package com.lorvotix.seltarix.main.session;

import app.ui.ids.Checks;

import androidx.lifecycle.m;

import com.lorvotix.seltarix.datastore.models.ModelRoom;

public abstract class SessionRoomKt {
  /**
   * Reads the "roomInfo" entry. It throws if the entry is absent, and the cast fails if the entry
   * is not a ModelRoom.
   */
  public static final ModelRoom getRoom(m $this$room) {
    Checks.checkNotNullParameter($this$room, "<this>");
    Object value = $this$room.e("roomInfo");
    Checks.checkNotNull(value);
    return (ModelRoom)value;
  }
}
