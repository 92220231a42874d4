/*
 * Static helpers that move a FragmentEnterToken screen to the next authorization destination. Each
 * navigate method builds a NavDirections from AuthorizationNavDirections.Companion and hands it to
 * a NavController. Each open method only forwards its arguments to the matching navigate method.
 * Only the MFA route takes the fragment's own controller from findNavController; the others use
 * whatever controller NavHelperKt.controllerFor returns for the action.
 */
package com.lorvotix.seltarix.authorization.ui;

import androidx.navigation.NavDirections;
import common.NavHelperKt;
import androidx.navigation.fragment.FragmentKt;

import com.lorvotix.seltarix.authorization.data.LobbyData;
import com.lorvotix.seltarix.authorization.data.ModelMfaScreenParams;
import com.lorvotix.seltarix.authorization.rest.EntityLoginEventData;
import com.lorvotix.seltarix.core.utils.CoreExtKt;
import com.lorvotix.seltarix.datastore.models.ModelRoom;

public abstract class AuthNavigation {

    public static final void navigateToMfa(FragmentEnterToken navigateToMfa,ModelMfaScreenParams params){
        NavDirections action = AuthorizationNavDirections.Companion.toMfa(params);
        FragmentKt.findNavController(navigateToMfa).navigate(action);
    }
    public static final void navigateToMessage(FragmentEnterToken navigateToMessage, String samlId, String name, String adProvider) {
        NavDirections action = AuthorizationNavDirections.Companion.toTokenAuth(samlId, name, adProvider);
        NavHelperKt.controllerFor(navigateToMessage, action).navigate(action);
    }

    public static final void navigateToRoom(FragmentEnterToken navigateToRoom, ModelRoom room) {
        NavDirections action = AuthorizationNavDirections.Companion.toRoomInfo(room);
        NavHelperKt.controllerFor(navigateToRoom, action).navigate(action);
    }

    public static final void navigateToLobby(FragmentEnterToken navigateToLobby, EntityLoginEventData data) {
        // Only the name and lobby message of the login event reach the lobby screen, wrapped in a
        // LobbyData.
        NavDirections action = AuthorizationNavDirections.Companion.toLobby(new LobbyData(data.getName(), data.getLobbyMessage()));
        NavHelperKt.controllerFor(navigateToLobby, action).navigate(action);
    }

    public static final void navigateToRoomOptions(FragmentEnterToken navigateToRoomOptions, ModelRoom room,
                                                   boolean restart, String msg) {
        NavDirections action;
        // A message goes along only when isNotNullOrEmpty accepts it. For example, null or ""
        // picks the two-argument overload, while "Restart required" is passed through together
        // with restart.
        if(CoreExtKt.isNotNullOrEmpty(msg))
            action = AuthorizationNavDirections.Companion.toRoomUpdate(room, restart, msg);
        else
            // Mask 4: the message takes its default value
            action = AuthorizationNavDirections.Companion.toRoomUpdate(room, restart);
        NavHelperKt.controllerFor(navigateToRoomOptions, action).navigate(action);
    }

    /**
     * The open methods add nothing beyond delegation, so changing a route means changing the
     * matching navigate method.
     */
    public static final void openMfa(FragmentEnterToken context,ModelMfaScreenParams params){
        navigateToMfa(context,params);
    }

    public static final void openMessage(FragmentEnterToken context, String samlId, String name, String adProvider) {
        navigateToMessage(context, samlId, name, adProvider);
    }

    public static final void openRoom(FragmentEnterToken context, ModelRoom room) {
        navigateToRoom(context, room);
    }

    public static final void openLobby(FragmentEnterToken context, EntityLoginEventData data) {
        navigateToLobby(context, data);
    }

    public static final void openRoomOptions(FragmentEnterToken context, ModelRoom room,
                                             boolean restart, String msg) {
        navigateToRoomOptions(context, room, restart, msg);
    }

}
