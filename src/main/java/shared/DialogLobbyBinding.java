/*
 * Binds the lobby dialog's views once from a root that is already inflated and exposes them as
 * fields. There is no inflate method, so the layout must be inflated elsewhere before bind is
 * called.
 */
package shared;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotix.seltarix.R;

/**
 * View binding of the lobby dialog (layout dialog_lobby).
 */
public final class DialogLobbyBinding implements ViewBinding {
    private final View rootView;
    public final View dialogBody;
    public final View rootCard;
    public final TextView lobbyText;
    public final TextView lobbyTextSecondary;
    public final Button lobbyButtonCancel;
    public final Button ok;

    private DialogLobbyBinding(View rootView) {
        this.rootView = rootView;
        this.dialogBody = rootView;
        this.rootCard = find(rootView, R.id.rootCard);
        this.lobbyText = find(rootView, R.id.lobbyText);
        this.lobbyTextSecondary = find(rootView, R.id.lobbyTextSecondary);
        this.lobbyButtonCancel = find(rootView, R.id.lobbyButtonCancel);
        this.ok = find(rootView, R.id.ok);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogLobbyBinding bind(View view) {
        return new DialogLobbyBinding(view);
    }

    /**
     * findChildViewById searches the root's children, not the root itself, and returns null when
     * the root is not a ViewGroup. Any missing required id throws at bind time rather than later.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
