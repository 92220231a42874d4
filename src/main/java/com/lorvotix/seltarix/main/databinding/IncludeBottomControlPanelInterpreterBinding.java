/*
 * Binds the interpreter's control panel from the root of its included layout. All sixteen children
 * are looked up with FragmentLobbyBinding.find, so a missing one throws while binding. The fields
 * come in matching incoming and outgoing sets, each a language button with level views, plus the
 * microphone controls.
 */
package com.lorvotix.seltarix.main.databinding;

import static com.lorvotix.seltarix.main.databinding.FragmentLobbyBinding.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lorvotix.seltarix.R;
import com.lorvotix.seltarix.main.ui.buttons.ButtonToggleMic;
import com.lorvotix.seltarix.main.ui.views.ControlIconView;
import com.lorvotix.seltarix.main.ui.views.ControlLabelView;

/**
 * View binding of the interpreter's control panel (layout include_bottom_control_panel_interpreter), bound on the
 * screen that includes it.
 */
public final class IncludeBottomControlPanelInterpreterBinding implements ViewBinding {
    public final View root;
    public final TextView inLabel;
    public final TextView micLabel;
    public final TextView outLabel;
    public final TextView speakerLabel;
    public final ControlLabelView btnIncomingLanguage;
    /**
     * The level views are typed as ControlIconView except levelIncoming and levelOutgoing, which
     * callers get only as plain Views.
     */
    public final ControlIconView icInputLevelView;
    public final View levelIncoming;
    public final ControlIconView inputLevelView;
    /**
     * btnMic is an ImageView and btnToggleMic a ButtonToggleMic; both ids must be present in the
     * panel.
     */
    public final ImageView btnMic;
    public final ButtonToggleMic btnToggleMic;
    public final ControlIconView icOutputLevelView;
    public final View levelOutgoing;
    public final ControlIconView outputLevelView;
    public final ControlLabelView btnOutgoingLanguage;
    public final ImageView btnHistory;
    public final TextView btnTimer;

    private IncludeBottomControlPanelInterpreterBinding(View root) {
        this.root = root;
        this.inLabel = find(root, R.id.inLabel);
        this.micLabel = find(root, R.id.micLabel);
        this.outLabel = find(root, R.id.outLabel);
        this.speakerLabel = find(root, R.id.speakerLabel);
        this.btnIncomingLanguage = find(root, R.id.btnIncomingLanguage);
        this.icInputLevelView = find(root, R.id.icInputLevelView);
        this.levelIncoming = find(root, R.id.levelIncoming);
        this.inputLevelView = find(root, R.id.inputLevelView);
        this.btnMic = find(root, R.id.btnMic);
        this.btnToggleMic = find(root, R.id.btnToggleMic);
        this.icOutputLevelView = find(root, R.id.icOutputLevelView);
        this.levelOutgoing = find(root, R.id.levelOutgoing);
        this.outputLevelView = find(root, R.id.outputLevelView);
        this.btnOutgoingLanguage = find(root, R.id.btnOutgoingLanguage);
        this.btnHistory = find(root, R.id.btnHistory);
        this.btnTimer = find(root, R.id.btnTimer);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static IncludeBottomControlPanelInterpreterBinding bind(View view) {
        // The cast to View changes nothing, so any view can be passed; only the lookups constrain
        // it.
        return new IncludeBottomControlPanelInterpreterBinding((View) view);
    }
}
