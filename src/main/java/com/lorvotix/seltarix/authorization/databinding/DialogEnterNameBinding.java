/*
 * Finds the title, the name field and both buttons under the given view once, when bind runs, and
 * keeps them in public final fields; getRoot returns that same view.
 */
package com.lorvotix.seltarix.authorization.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lorvotix.seltarix.R;

/**
 * Views of dialog_enter_name.
 */
public final class DialogEnterNameBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvTitle;
    public final EditText etName;
    public final Button btnConfirm;
    public final Button btnCancel;

    private DialogEnterNameBinding(View rootView) {
        this.rootView = rootView;
        this.tvTitle = rootView.findViewById(R.id.tvTitle);
        this.etName = rootView.findViewById(R.id.etName);
        this.btnConfirm = rootView.findViewById(R.id.btnConfirm);
        this.btnCancel = rootView.findViewById(R.id.btnCancel);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * bind neither inflates nor checks anything: an id missing from the view leaves its field null
     * instead of throwing.
     */
    public static DialogEnterNameBinding bind(View view) {
        return new DialogEnterNameBinding(view);
    }
}
