package com.lorvotix.seltarix.main.roles.lobby;

import androidx.lifecycle.ViewModel;

import androidx.lifecycle.SingleLiveEvent;

public final class VmFragmentLobby extends ViewModel {
  public final SingleLiveEvent<LobbyEvent> events = new SingleLiveEvent<>();

  public final SingleLiveEvent<LobbyEvent> getEvents() {
    return events;
  }

  /**
   * Posts the shared Connecting instance. postIdle posts the shared Dismissed instance.
   */
  public final void postLoading() {
    events.postValue(LobbyEvent.Connecting.INSTANCE);
  }

  public final void postIdle() {
    events.postValue(LobbyEvent.Dismissed.INSTANCE);
  }

  /**
   * The lobby dialog's cancel keeps the user waiting: the dialog goes away.
   */
  public final void onWaitingInLobbyCancelled() {
    postLoading();
  }

  /**
   * The lobby dialog's ok lets the user go: the lobby is released.
   */
  public final void onWaitingInLobbyOk() {
    postIdle();
  }
}
