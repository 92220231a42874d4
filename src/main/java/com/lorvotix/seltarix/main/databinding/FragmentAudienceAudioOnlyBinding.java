/*
 * Binds the audio-only audience layout. bind wraps an already inflated view, and the constructor
 * looks up each child by id once, so callers get typed fields instead of repeated lookups. A
 * missing child stops binding with an exception at once rather than at first use.
 */
package com.lorvotix.seltarix.main.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotix.seltarix.R;
import com.lorvotix.seltarix.main.ui.WaveVisualization;
import com.lorvotix.seltarix.main.ui.buttons.ButtonMute;
import com.lorvotix.seltarix.main.ui.views.CompactButtonView;

/**
 * View binding of the audio-only audience screen (layout fragment_audience_audio_only).
 */
public final class FragmentAudienceAudioOnlyBinding implements ViewBinding {
    private final View rootView;
    public final CompactButtonView audioButton;
    public final CompactButtonView captionsButton;
    public final ButtonMute muteButton;
    public final Guideline guideline;
    public final ImageView ivEventLogo;
    public final ImageView sponsorLogo;
    public final WaveVisualization waveVisualization;

    private FragmentAudienceAudioOnlyBinding(View rootView) {
        this.rootView = rootView;
        this.audioButton = find(rootView, R.id.audioButton);
        this.captionsButton = find(rootView, R.id.captionsButton);
        this.muteButton = find(rootView, R.id.muteButton);
        this.guideline = find(rootView, R.id.guideline);
        this.ivEventLogo = find(rootView, R.id.ivEventLogo);
        this.sponsorLogo = find(rootView, R.id.sponsorLogo);
        this.waveVisualization = find(rootView, R.id.waveVisualization);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Does no inflation; the view must already contain every id looked up in the constructor.
     */
    public static FragmentAudienceAudioOnlyBinding bind(View view) {
        return new FragmentAudienceAudioOnlyBinding(view);
    }

    /**
     * Looks up a child by id with ViewBindings.findChildViewById. When it is absent, throws
     * NullPointerException naming the resource, so every field set through this method is
     * non-null.
     */
    static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
