/*
 * Binds the toolbar layout in the style of generated view bindings: inflate builds the layout and
 * passes it to bind, which looks up each required child and fails if one is missing. The root is
 * itself the Toolbar, so rootView and toolbar are the same object, and title and tvToolbarTitle
 * both hold the one title view. The fields are final and set once, and callers can use either
 * name.
 */
package app.ui.ids;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotix.seltarix.R;
import com.lorvotix.seltarix.main.ui.buttons.ButtonPolls;

/**
 * View binding of the session toolbar (layout include_toolbar): navigation, polls and settings
 * buttons and the event title.
 */
public final class ToolbarBinding implements ViewBinding {
    public final Toolbar rootView;
    public final Toolbar toolbar;
    public final ImageView btnNav;
    public final ButtonPolls btnPolls;
    public final ImageView btnSettings;
    public final TextView title;
    public final TextView tvToolbarTitle;

    private ToolbarBinding(Toolbar rootView, ImageView btnNav, ButtonPolls btnPolls, ImageView btnSettings, TextView title) {
        this.rootView = rootView;
        this.toolbar = rootView;
        this.btnNav = btnNav;
        this.btnPolls = btnPolls;
        this.btnSettings = btnSettings;
        this.title = title;
        this.tvToolbarTitle = title;
    }

    @Override
    public Toolbar getRoot() {
        return rootView;
    }

    public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view afterwards, so the view returned is the
        // inflated toolbar and not the parent.
        View root = inflater.inflate(R.layout.include_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToolbarBinding bind(View view) {
        // id is updated before each lookup, so when one fails the exception names the missing
        // view; the checks stop at the first null.
        int id = R.id.btnNav;
        ImageView btnNav = ViewBindings.findChildViewById(view, id);
        if (btnNav != null) {
            id = R.id.btnPolls;
            ButtonPolls btnPolls = ViewBindings.findChildViewById(view, id);
            if (btnPolls != null) {
                id = R.id.btnSettings;
                ImageView btnSettings = ViewBindings.findChildViewById(view, id);
                if (btnSettings != null) {
                    id = R.id.tvToolbarTitle;
                    TextView title = ViewBindings.findChildViewById(view, id);
                    if (title != null) {
                        // The cast expects the layout's root to be a Toolbar; any other root type
                        // throws ClassCastException here.
                        return new ToolbarBinding((Toolbar) view, btnNav, btnPolls, btnSettings, title);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; if btnPolls is absent, for example, the
        // message ends with its resource name, id/btnPolls.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
