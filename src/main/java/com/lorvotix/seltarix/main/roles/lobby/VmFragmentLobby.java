package com.lorvotix.seltarix.main.roles.lobby;

import app.ui.ids.BaseViewModel;

import androidx.lifecycle.SingleLiveEvent;

public final class VmFragmentLobby extends BaseViewModel {
  public final SingleLiveEvent<LobbyEvent> events = new SingleLiveEvent<>();

  public final SingleLiveEvent<LobbyEvent> getEvents() {
    return events;
  }

  /**
   * Posts the shared Connecting instance. postIdle posts the shared Dismissed instance.
   */
  public final void postLoading() {
    events.m(LobbyEvent.Connecting.INSTANCE);
  }

  public final void postIdle() {
    events.m(LobbyEvent.Dismissed.INSTANCE);
  }
}
