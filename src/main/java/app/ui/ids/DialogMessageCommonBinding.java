/*
 * Binding for a two-button message dialog: bind wraps the given root, and the constructor looks up
 * the four views once by id.
 */
package app.ui.ids;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lorvotix.seltarix.R;

/**
 * Views of dialog_message_common.
 */
public final class DialogMessageCommonBinding implements ViewBinding {
    private final View rootView;
    public final TextView title;
    public final TextView message;
    public final Button btnCancel;
    public final Button positiveButton;

    private DialogMessageCommonBinding(View rootView) {
        this.rootView = rootView;
        // Plain findViewById with no check, so a view missing from the layout leaves its field
        // null instead of failing at bind.
        this.title = rootView.findViewById(R.id.title);
        this.message = rootView.findViewById(R.id.message);
        this.btnCancel = rootView.findViewById(R.id.btnCancel);
        this.positiveButton = rootView.findViewById(R.id.positiveButton);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogMessageCommonBinding bind(View view) {
        // Any View is accepted as the root; nothing is cast.
        return new DialogMessageCommonBinding(view);
    }
}
