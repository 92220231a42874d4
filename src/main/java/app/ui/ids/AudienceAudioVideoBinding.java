/*
 * Hand-written view binding in the generated style. bind casts the given view to the layout's
 * ConstraintLayout root, and the constructor looks up each child once by id, keeping the results
 * in public final fields. Every lookup goes through find, so a layout that lacks any of these ids
 * fails at bind time with the id's resource name, not later on a null field.
 */
package app.ui.ids;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvotix.seltarix.R;
import com.lorvotix.seltarix.core.ui.ShapedImageView;
import com.lorvotix.seltarix.main.ui.CustomCircleIndicator;
import com.lorvotix.seltarix.main.ui.WaveVisualization;
import com.lorvotix.seltarix.main.ui.buttons.ButtonDisableVideo;
import com.lorvotix.seltarix.main.ui.buttons.ButtonFullscreenMode;
import com.lorvotix.seltarix.main.ui.buttons.ButtonMute;
import com.lorvotix.seltarix.main.ui.views.CompactButtonView;
import com.lorvotix.seltarix.main.ui.views.LockableScrollView;
import com.lorvotix.seltarix.subtitles.WidgetSubtitles;
import com.lorvotix.seltarix.subtitles.WidgetThemableLayout;

/**
 * View binding of the audience screen with video (layout fragment_audience_audio_video).
 */
public final class AudienceAudioVideoBinding implements ViewBinding {
    /**
     * Kept private and handed out through getRoot, as ViewBinding requires.
     */
    private final ConstraintLayout rootView;
    public final FrameLayout bgTopPanel;
    public final FrameLayout bgBottomPanel;
    public final ViewPager2 videoList;
    public final CustomCircleIndicator pageIndicator;
    public final WaveVisualization waveVisualization;
    public final ImageView ivEventLogo;
    public final ButtonFullscreenMode btnFullscreen;
    public final ButtonMute btnMute;
    public final ButtonDisableVideo btnDisableIncomingVideo;
    /**
     * Typed as ShapedImageView rather than a button class, unlike btnDisableIncomingVideo above; a
     * layout using another view type here fails with a cast error at bind.
     */
    public final ShapedImageView btnEnableIncomingVideo;
    public final CompactButtonView audioButton;
    public final CompactButtonView captionButton;
    public final WidgetThemableLayout llCaptioning;
    public final View resizer;
    public final LinearLayout subtitleCC;
    public final LockableScrollView subtitlesScroll;
    public final WidgetSubtitles tvSubtitles;

    /**
     * Private, so instances come only from bind, which does the root cast.
     */
    private AudienceAudioVideoBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        // If any lookup throws, construction stops and no partly filled binding is ever returned.
        this.bgTopPanel = find(rootView, R.id.bgTopPanel);
        this.bgBottomPanel = find(rootView, R.id.bgBottomPanel);
        this.videoList = find(rootView, R.id.videoList);
        this.pageIndicator = find(rootView, R.id.pageIndicator);
        this.waveVisualization = find(rootView, R.id.waveVisualization);
        this.ivEventLogo = find(rootView, R.id.ivEventLogo);
        this.btnFullscreen = find(rootView, R.id.btnFullscreen);
        this.btnMute = find(rootView, R.id.btnMute);
        this.btnDisableIncomingVideo = find(rootView, R.id.btnDisableIncomingVideo);
        this.btnEnableIncomingVideo = find(rootView, R.id.btnEnableIncomingVideo);
        this.audioButton = find(rootView, R.id.audioButton);
        this.captionButton = find(rootView, R.id.captionButton);
        this.llCaptioning = find(rootView, R.id.llCaptioning);
        this.resizer = find(rootView, R.id.resizer);
        this.subtitleCC = find(rootView, R.id.subtitleCC);
        this.subtitlesScroll = find(rootView, R.id.subtitlesScroll);
        this.tvSubtitles = find(rootView, R.id.tvSubtitles);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AudienceAudioVideoBinding bind(View view) {
        // A root that is not a ConstraintLayout throws ClassCastException here, before any child
        // is looked up.
        return new AudienceAudioVideoBinding((ConstraintLayout) view);
    }

    /**
     * T is inferred from the field being assigned, so the cast is unchecked; a view of the wrong
     * class in the layout surfaces as ClassCastException at that assignment.
     */
    static <T extends View> T find(View root, int id) {
        // Searches the root's children and their subtrees, not the root itself, and returns the
        // first match, so with a duplicated id the first child subtree wins.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName gives the package:type/name form, for example
            // com.lorvotix.seltarix:id/btnMute, which makes the missing view easy to find.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
