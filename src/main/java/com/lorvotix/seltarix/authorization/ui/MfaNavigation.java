/*
 * Static helpers that move a FragmentMfa screen on to a room or the lobby. The pop variants hide
 * the keyboard, pop the current back-stack entry from the fragment's own NavController and then
 * navigate, so Back from the new screen does not return to the popped entry. openRoomFromMfa keeps
 * the back stack and uses the controller that controllerFor returns. The methods without a $this
 * parameter name only forward to these.
 */
package com.lorvotix.seltarix.authorization.ui;

import common.FragmentHelperKt;
import androidx.navigation.NavDirections;
import common.NavHelperKt;
import androidx.navigation.fragment.FragmentKt;

import androidx.navigation.NavController;

import com.lorvotix.seltarix.authorization.data.LobbyData;
import com.lorvotix.seltarix.authorization.rest.EntityLoginEventData;
import com.lorvotix.seltarix.datastore.models.ModelRoom;

public abstract class MfaNavigation {

    public static final void openRoomFromMfa(FragmentMfa $this$openRoomFromMfa, ModelRoom room) {
        NavDirections action = AuthorizationNavDirections.Companion.toRoomInfo(room);
        NavHelperKt.controllerFor($this$openRoomFromMfa, action).navigate(action);
    }

    public static final void popAndOpenRoom(FragmentMfa $this$popAndOpenRoom, ModelRoom room) {
        // Mask 6: restart and message take their default values
        NavDirections action = AuthorizationNavDirections.Companion.toRoomUpdate(room);
        FragmentHelperKt.hideKeyboard($this$popAndOpenRoom);
        NavController navController = FragmentKt.findNavController($this$popAndOpenRoom);
        // The pop must come before navigate; in the reverse order, the newly pushed destination
        // would be the one popped.
        navController.popBackStack();
        navController.navigate(action);
    }

    public static final void popAndNavigate(FragmentMfa $this$popAndNavigate, NavDirections nav) {
        FragmentHelperKt.hideKeyboard($this$popAndNavigate);
        NavController navController = FragmentKt.findNavController($this$popAndNavigate);
        navController.popBackStack();
        navController.navigate(nav);
    }

    public static final void navigateToRoom(FragmentMfa navigateToRoom, ModelRoom it) {
        openRoomFromMfa(navigateToRoom, it);
    }

    /**
     * This pops the current entry before showing the lobby, unlike navigateToRoom, which keeps it.
     */
    public static final void navigateToLobby(FragmentMfa navigateToLobby, EntityLoginEventData it) {
        popAndNavigateToLobby(navigateToLobby, it);
    }

    public static final void popAndNavigateToRoom(FragmentMfa navigateToRoom, ModelRoom it) {
        popAndOpenRoom(navigateToRoom, it);
    }

    public static final void popAndNavigateToLobby(FragmentMfa navigateToLobby, EntityLoginEventData it) {
        popAndNavigate(navigateToLobby, AuthorizationNavDirections.Companion.toLobby(new LobbyData(it.getName(), it.getLobbyMessage())));
    }
}
