/*
 * Binding for a dialog choosing between audio and audio with video, looking up the radio group,
 * its two options and the two buttons once at bind time.
 */
package app.ui.ids;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;

import com.lorvotix.seltarix.R;

/**
 * Views of dialog_stream_option_selection.
 */
public final class DialogStreamOptionSelectionBinding implements ViewBinding {
    private final View rootView;
    public final RadioGroup optionsGroup;
    public final RadioButton audioOption;
    public final RadioButton audioAndVideoOption;
    public final Button cancelButton;
    public final Button saveButton;

    private DialogStreamOptionSelectionBinding(View rootView) {
        this.rootView = rootView;
        // findViewById returns null for an absent id, so a mismatched layout surfaces later as a
        // NullPointerException on first use, not here.
        this.optionsGroup = rootView.findViewById(R.id.optionsGroup);
        this.audioOption = rootView.findViewById(R.id.audioOption);
        this.audioAndVideoOption = rootView.findViewById(R.id.audioAndVideoOption);
        this.cancelButton = rootView.findViewById(R.id.cancelButton);
        this.saveButton = rootView.findViewById(R.id.saveButton);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogStreamOptionSelectionBinding bind(View view) {
        // The root is not cast, so any inflated view is accepted.
        return new DialogStreamOptionSelectionBinding(view);
    }
}
