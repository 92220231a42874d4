/*
 * Holds the token screen's group, token field, progress bar and connect button, found once under
 * the root when bind runs.
 */
package com.lorvotix.seltarix.authorization.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.lorvotix.seltarix.R;

/**
 * Views of fragment_enter_token.
 */
public final class FragmentEnterTokenBinding implements ViewBinding {
    private final ViewGroup rootView;
    public final ViewGroup vgToken;
    public final EditText etEnterToken;
    public final ProgressBar pbConnect;
    public final Button btnConnect;

    private FragmentEnterTokenBinding(ViewGroup rootView) {
        this.rootView = rootView;
        // findViewById searches the root and all its descendants; an id that is not found leaves
        // its field null.
        this.vgToken = rootView.findViewById(R.id.vgToken);
        this.etEnterToken = rootView.findViewById(R.id.etEnterToken);
        this.pbConnect = rootView.findViewById(R.id.pbConnect);
        this.btnConnect = rootView.findViewById(R.id.btnConnect);
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }

    public static FragmentEnterTokenBinding bind(View view) {
        // The cast throws ClassCastException when the view is not a ViewGroup, e.g. a bare
        // TextView, so bind needs the layout's root container.
        return new FragmentEnterTokenBinding((ViewGroup) view);
    }
}
