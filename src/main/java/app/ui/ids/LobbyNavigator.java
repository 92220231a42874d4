package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.NavController;

import com.lorvotix.seltarix.datastore.models.ModelRoom;
import com.lorvotix.seltarix.main.roles.lobby.FragmentLobby;

/**
 * Handles lobby events by navigating away from the lobby.
 */
public final class LobbyNavigator implements LobbyListener {

    public final FragmentLobby lobby;

    public final void navigateWithDirections(FragmentLobby fragmentLobby, Directions direction) {
        // The keyboard is hidden before the destination changes.
        KeyboardUtils.hideKeyboardInFragment(fragmentLobby);
        NavController navController = FragmentNavigation.findNavController(fragmentLobby);
        navController.P();
        navController.L(direction);
    }

    public LobbyNavigator(FragmentLobby fragmentLobby) {
        Intrinsics.checkNotNullParameter(fragmentLobby, "fragmentLobby");
        this.lobby = fragmentLobby;
    }

    @Override
    public void onRoomSelected(ModelRoom room) {
        Intrinsics.checkNotNullParameter(room, "room");
        this.navigateToRoom(lobby, room);
    }

    @Override
    public void onBackPressed() {
        // Back press does not navigate here; it asks the lobby to show the removed-from-lobby
        // state.
        lobby.showRemovedFromLobby();
    }

    public final void navigateToRoom(FragmentLobby fragmentLobby, ModelRoom room) {
        // In this Kotlin default-argument call, mask 6 (bits 1 and 2) makes the false and null
        // arguments fall back to their defaults, so only room is passed.
        navigateWithDirections(fragmentLobby, LobbyDirections.Companion.actionLobbyToWaitingRoom$default(LobbyDirections.Companion, room, false, null, 6, null));
    }
}
