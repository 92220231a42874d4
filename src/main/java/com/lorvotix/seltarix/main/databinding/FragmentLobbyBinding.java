/*
 * Binds the lobby layout and also hosts the package-private find helper that the other bindings in
 * this package import statically, so its null check governs all of them. bind accepts any view
 * root and looks up seven required children.
 */
package com.lorvotix.seltarix.main.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotix.seltarix.R;

/**
 * View binding of the lobby screen (layout fragment_lobby).
 */
public final class FragmentLobbyBinding implements ViewBinding {
    private final View rootView;
    public final View toolbar;
    public final ImageView closeButton;
    public final Button btnCancel;
    public final TextView lobbyTitle;
    public final TextView lobbyText;
    public final TextView subtitle;
    public final TextView textSecondary;

    private FragmentLobbyBinding(View rootView) {
        this.rootView = rootView;
        this.toolbar = find(rootView, R.id.toolbar);
        this.closeButton = find(rootView, R.id.closeButton);
        this.btnCancel = find(rootView, R.id.btnCancel);
        this.lobbyTitle = find(rootView, R.id.lobbyTitle);
        this.lobbyText = find(rootView, R.id.lobbyText);
        this.subtitle = find(rootView, R.id.subtitle);
        this.textSecondary = find(rootView, R.id.textSecondary);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentLobbyBinding bind(View view) {
        return new FragmentLobbyBinding(view);
    }

    /**
     * Throws NullPointerException naming the id's resource when findChildViewById returns null. A
     * required view missing from a layout therefore fails at bind time with a readable message
     * instead of later at first use.
     */
    static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
