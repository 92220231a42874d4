package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorvotix.seltarix.core.ui.dialog.lobby.DialogLobby;

public abstract class LobbyDialogKt {
    /**
     * Shows the lobby dialog in the fragment's child fragment manager, tagged with DialogLobby's
     * class name. Whether back cancels it is set before show().
     */
    public static final DialogLobby showLobbyDialog(Fragment fragment, boolean showLobbyTab) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        DialogLobby dialog = new DialogLobby();
        dialog.setCancelable(showLobbyTab);
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        String name = DialogLobby.class.getName();
        dialog.show(childFragmentManager, name);
        return dialog;
    }
}
