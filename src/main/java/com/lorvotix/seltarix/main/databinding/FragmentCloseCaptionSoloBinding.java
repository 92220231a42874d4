/*
 * Binds the captions-only layout, reusing FragmentLobbyBinding.find so each required child is
 * looked up once and a missing one throws while binding. The root must be a ConstraintLayout, and
 * getRoot hands it back with that type.
 */
package com.lorvotix.seltarix.main.databinding;

import static com.lorvotix.seltarix.main.databinding.FragmentLobbyBinding.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lorvotix.seltarix.R;
import com.lorvotix.seltarix.main.ui.languages.WidgetLanguageList;
import com.lorvotix.seltarix.subtitles.WidgetSubtitles;

/**
 * View binding of the captions-only screen (layout fragment_close_caption_solo).
 */
public final class FragmentCloseCaptionSoloBinding implements ViewBinding {
    /**
     * Public as well as returned by getRoot, so callers can reach the layout as a ConstraintLayout
     * either way.
     */
    public final ConstraintLayout root;
    public final View toolbar;
    public final ImageView btnBack;
    public final TextView tvToolbarTitle;
    public final TextView tvCaptionLanguage;
    public final Guideline guideline;
    public final ImageView sponsorLogo;
    public final ScrollView subtitlesScroll;
    public final WidgetSubtitles tvSubtitles;
    public final View emptySubtitleGroup;
    public final View touchArea;
    public final View bottomPaddingView;
    public final WidgetLanguageList widgetLanguageList;

    /**
     * Every lookup runs here; if one throws, no binding is returned and no partly bound object
     * escapes.
     */
    private FragmentCloseCaptionSoloBinding(ConstraintLayout root) {
        this.root = root;
        this.toolbar = find(root, R.id.toolbar);
        this.btnBack = find(root, R.id.btnBack);
        this.tvToolbarTitle = find(root, R.id.tvToolbarTitle);
        this.tvCaptionLanguage = find(root, R.id.tvCaptionLanguage);
        this.guideline = find(root, R.id.guideline);
        this.sponsorLogo = find(root, R.id.sponsorLogo);
        this.subtitlesScroll = find(root, R.id.subtitlesScroll);
        this.tvSubtitles = find(root, R.id.tvSubtitles);
        this.emptySubtitleGroup = find(root, R.id.emptySubtitleGroup);
        this.touchArea = find(root, R.id.touchArea);
        this.bottomPaddingView = find(root, R.id.bottomPaddingView);
        this.widgetLanguageList = find(root, R.id.widgetLanguageList);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentCloseCaptionSoloBinding bind(View view) {
        // The cast throws ClassCastException when the inflated root is not a ConstraintLayout,
        // before any child is looked up.
        return new FragmentCloseCaptionSoloBinding((ConstraintLayout) view);
    }
}
