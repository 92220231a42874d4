/*
 * Set of lobby states delivered to observers. Connecting, Closed and Dismissed carry no data and
 * expose a shared INSTANCE. RoomJoined, RoomChanged and RoomUpdated each carry a non-null
 * ModelRoom, and ErrorMessage carries a non-null text. Because the payload-free classes have
 * public constructors, consumers should tell events apart by instanceof on the concrete subclass
 * rather than by identity.
 */
package com.lorvotix.seltarix.main.roles.lobby;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lorvotix.seltarix.datastore.models.ModelRoom;

import org.jetbrains.annotations.NotNull;

public abstract class LobbyEvent {
  public static final class Connecting extends LobbyEvent {
    /**
     * The class holds no state, so this one object can be posted every time this state is needed.
     */
    public static final Connecting INSTANCE = new Connecting();
  }

  public static final class RoomJoined extends LobbyEvent {
    @NotNull
    public final ModelRoom room;

    /**
     * room is checked for null before it is stored, so getRoom never returns null.
     */
    public RoomJoined(@NotNull ModelRoom room) {
      super();
      Intrinsics.checkNotNullParameter(room, "room");
      this.room = room;
    }

    @NotNull
    public final ModelRoom getRoom() {
      return this.room;
    }
  }

  public static final class RoomChanged extends LobbyEvent {
    @NotNull
    public final ModelRoom room;

    public RoomChanged(@NotNull ModelRoom room) {
      super();
      Intrinsics.checkNotNullParameter(room, "room");
      this.room = room;
    }

    @NotNull
    public final ModelRoom getRoom() {
      return this.room;
    }
  }

  public static final class RoomUpdated extends LobbyEvent {
    @NotNull
    public final ModelRoom room;

    public RoomUpdated(@NotNull ModelRoom room) {
      super();
      Intrinsics.checkNotNullParameter(room, "room");
      this.room = room;
    }

    @NotNull
    public final ModelRoom getRoom() {
      return this.room;
    }
  }

  public static final class Closed extends LobbyEvent {
    public static final Closed INSTANCE = new Closed();
    public Closed() {
      super();
    }
  }
  public static final class Dismissed extends LobbyEvent {
    public static final Dismissed INSTANCE = new Dismissed();

    public Dismissed() {
      super();
    }
  }

  public static final class ErrorMessage extends LobbyEvent {
    @NotNull
    public final String message;

    public ErrorMessage(@NotNull String message) {
      super();
      Intrinsics.checkNotNullParameter(message, "message");
      this.message = message;
    }

    @NotNull
    public final String getMessage() {
      return this.message;
    }
  }

  public LobbyEvent() {
  }

  /**
   * The marker argument is ignored; this constructor only delegates to the no-argument one.
   */
  public LobbyEvent(DefaultConstructorMarker $constructor_marker) {
    this();
  }
}
