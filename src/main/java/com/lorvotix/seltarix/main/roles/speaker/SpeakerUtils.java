/*
 * Helpers for the speaker fragment: formatting a camera zoom factor into a label, and leaving the
 * current screen for the lobby of a room's event. navigateFromRoom delegates to
 * navigateToLobbyFromRoom. That method builds lobby data and navigates only when the event has a
 * lobby id, and it uses navigateTo, which hides the keyboard, pops the current destination and
 * then navigates.
 */
package com.lorvotix.seltarix.main.roles.speaker;

import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.FragmentKt;
import common.FragmentHelperKt;
import com.lorvotix.seltarix.R.string;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;

import com.lorvotix.seltarix.authorization.data.LobbyData;
import com.lorvotix.seltarix.authorization.ui.AuthorizationNavDirections;
import com.lorvotix.seltarix.datastore.models.ModelRoom;

import java.util.Optional;

public abstract class SpeakerUtils {

  @NonNull
  public static final String zoomLabel(@NonNull Context context, float zoom){
    Intrinsics.checkNotNullParameter(context, "context");
    // Factors below 1.1 use the fixed 1x string; from 1.1 upward the factor is formatted into the
    // template, so 1.05 shows the 1x label and 2.5 goes through template_camera_zoom_factor.
    String label; if (zoom < 1.1F) {
      label = context.getResources().getString(string.template_camera_zoom_factor_1x);
      Intrinsics.checkNotNull(label);
    } else {
      label = context.getResources().getString(string.template_camera_zoom_factor, zoom);
      Intrinsics.checkNotNull(label);
    }

    return label;
  }

  public static final void navigateTo(@NonNull FragmentSpeaker $this$navigateTo, @Nullable NavDirections direction) {
    FragmentHelperKt.hideKeyboard($this$navigateTo);
    NavController nav = FragmentKt.findNavController($this$navigateTo);
    // Popping first removes the current fragment from the back stack, so pressing back from the
    // new destination does not return to it.
    nav.popBackStack();
    nav.navigate(direction);
  }

  public static final void navigateToLobbyFromRoom(@NonNull FragmentSpeaker $this$navigateFromRoom, @NonNull ModelRoom room) {
    // A null lobby id produces no LobbyData and therefore no navigation; otherwise the id is
    // paired with an empty second value.
    LobbyData lobby = Optional.<String>ofNullable(room.getEvent().getLobbyId()).map(l -> new LobbyData(l, "")).orElse(null);
    if (lobby != null) {
      NavDirections action = AuthorizationNavDirections.Companion.toLobby(lobby);
      if (action != null)
        navigateTo($this$navigateFromRoom, action);
    }
  }

  public static final void navigateFromRoom(@NonNull FragmentSpeaker self, @NonNull ModelRoom room) {
    navigateToLobbyFromRoom(self, room);
  }
}
