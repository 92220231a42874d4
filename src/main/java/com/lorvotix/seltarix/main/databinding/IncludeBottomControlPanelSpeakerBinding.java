/*
 * Binds the speaker's control panel from its included root, resolving six required children
 * through FragmentLobbyBinding.find, which throws on the first missing id. Unlike the screen
 * bindings, bind does no cast, so any view whose descendants carry these ids can be bound.
 */
package com.lorvotix.seltarix.main.databinding;

import static com.lorvotix.seltarix.main.databinding.FragmentLobbyBinding.find;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lorvotix.seltarix.R;
import com.lorvotix.seltarix.main.ui.views.CompactButtonView;

/**
 * View binding of the speaker's control panel (layout include_bottom_control_panel_speaker), bound
 * on the screen that includes it.
 */
public final class IncludeBottomControlPanelSpeakerBinding implements ViewBinding {
    public final View root;
    public final CompactButtonView btnIncomingLanguage;
    public final TextView btnSource;
    /**
     * The toggle and both level controls share CompactButtonView, the same type the audio-only
     * audience binding uses for its buttons.
     */
    public final CompactButtonView btnToggleMic;
    public final CompactButtonView inputLevel;
    public final CompactButtonView outputLevel;
    public final ImageButton btnRaiseHand;

    private IncludeBottomControlPanelSpeakerBinding(View root) {
        this.root = root;
        this.btnIncomingLanguage = find(root, R.id.btnIncomingLanguage);
        this.btnSource = find(root, R.id.btnSource);
        this.btnToggleMic = find(root, R.id.btnToggleMic);
        this.inputLevel = find(root, R.id.inputLevel);
        this.outputLevel = find(root, R.id.outputLevel);
        this.btnRaiseHand = find(root, R.id.btnRaiseHand);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static IncludeBottomControlPanelSpeakerBinding bind(View view) {
        return new IncludeBottomControlPanelSpeakerBinding(view);
    }
}
