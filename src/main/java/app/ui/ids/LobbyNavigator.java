/*
 * Routes lobby callbacks for one FragmentLobby. openRoom goes to the waiting room through
 * navigateWithDirections, while back only asks the lobby to show its removed-from-lobby state.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import app.LobbyRouter;

import com.lorvotix.seltarix.datastore.models.ModelRoom;
import com.lorvotix.seltarix.main.roles.lobby.FragmentLobby;

/**
 * Handles lobby events by navigating away from the lobby.
 */
public final class LobbyNavigator implements LobbyRouter {

    public final FragmentLobby lobby;

    /**
     * Hides the keyboard first, then pops the current destination off the back stack before
     * navigating, so Back from the new screen does not return to the popped entry.
     */
    public final void navigateWithDirections(FragmentLobby fragmentLobby, NavDirections direction) {
        KeyboardUtils.INSTANCE.hideKeyboard(fragmentLobby);
        NavController navController = NavHostFragment.findNavController(fragmentLobby);
        navController.popBackStack();
        navController.navigate(direction);
    }

    public LobbyNavigator(FragmentLobby fragmentLobby) {
        // A null fragment throws here at construction rather than on the first navigation.
        Intrinsics.checkNotNullParameter(fragmentLobby, "fragmentLobby");
        this.lobby = fragmentLobby;
    }

    @Override
    public void openRoom(ModelRoom room) {
        Intrinsics.checkNotNullParameter(room, "room");
        this.navigateToRoom(lobby, room);
    }

    @Override
    public void back() {
        // No navigation happens here; the lobby handles its own state.
        lobby.showRemovedFromLobby();
    }

    public final void navigateToRoom(FragmentLobby fragmentLobby, ModelRoom room) {
        // false and null are the action's defaults, so only room is passed.
        navigateWithDirections(fragmentLobby, LobbyDirections.Companion.actionLobbyToWaitingRoom(room, false, null));
    }
}
