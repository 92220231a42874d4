/*
 * Binds the interpreter layout. bind casts the inflated root to ConstraintLayout, and the
 * constructor resolves all twenty-one children through FragmentLobbyBinding.find, which throws on
 * any missing id. Because every id is required, each layout set bound with this class must define
 * all of them.
 */
package com.lorvotix.seltarix.main.databinding;

import static com.lorvotix.seltarix.main.databinding.FragmentLobbyBinding.find;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.lorvotix.seltarix.main.ui.CustomCircleIndicator;
import com.lorvotix.seltarix.main.ui.WaveVisualization;
import com.lorvotix.seltarix.main.ui.buttons.BaseControlButton;
import com.lorvotix.seltarix.main.ui.buttons.ButtonDisableVideo;
import com.lorvotix.seltarix.main.ui.buttons.ButtonFullscreenMode;
import com.lorvotix.seltarix.main.ui.buttons.ButtonMute;
import com.lorvotix.seltarix.main.ui.buttons.ButtonSubtitles;
import com.lorvotix.seltarix.subtitles.WidgetSubtitles;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorvotix.seltarix.R;

/**
 * View binding of the interpreter's screen (layout fragment_interpreter and its fullscreen sets).
 */
public final class FragmentInterpreterBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FrameLayout contentContainer;
    public final WaveVisualization waveVisualization;
    public final ViewPager2 videoList;
    public final CustomCircleIndicator pageIndicator;
    public final View bgTopPanel;
    public final View actionBar;
    public final ImageView ivEventLogo;
    /**
     * The enable button is a plain ImageView while the disable one is a ButtonDisableVideo. Both
     * are required, so the layout must hold two separate views for switching incoming video.
     */
    public final ImageView btnEnableIncomingVideo;
    public final ButtonDisableVideo btnDisableIncomingVideo;
    /**
     * btnFullscreen and btnMute are typed only as BaseControlButton, so callers see that base
     * type, while btnFullscreenToggle and btnMic keep their own subclasses.
     */
    public final BaseControlButton btnFullscreen;
    public final ImageView btnMt;
    public final ButtonFullscreenMode btnFullscreenToggle;
    public final ButtonSubtitles btnSubtitles;
    public final BaseControlButton btnMute;
    public final ButtonMute btnMic;
    public final LinearLayout llCaptioning;
    public final View resizer;
    public final TextView subtitleCC;
    public final ScrollView subtitlesScroll;
    public final WidgetSubtitles tvSubtitles;
    public final View bgBottomPanel;

    /**
     * find infers each result's type from the field it is assigned to. A view whose class does not
     * match its field therefore fails with ClassCastException at that assignment, not inside find.
     */
    private FragmentInterpreterBinding(ConstraintLayout root) {
        this.root = root;
        this.contentContainer = find(root, R.id.contentContainer);
        this.waveVisualization = find(root, R.id.waveVisualization);
        this.videoList = find(root, R.id.videoList);
        this.pageIndicator = find(root, R.id.pageIndicator);
        this.bgTopPanel = find(root, R.id.bgTopPanel);
        this.actionBar = find(root, R.id.actionBar);
        this.ivEventLogo = find(root, R.id.ivEventLogo);
        this.btnEnableIncomingVideo = find(root, R.id.btnEnableIncomingVideo);
        this.btnDisableIncomingVideo = find(root, R.id.btnDisableIncomingVideo);
        this.btnFullscreen = find(root, R.id.btnFullscreen);
        this.btnMt = find(root, R.id.btnMt);
        this.btnFullscreenToggle = find(root, R.id.btnFullscreenToggle);
        this.btnSubtitles = find(root, R.id.btnSubtitles);
        this.btnMute = find(root, R.id.btnMute);
        this.btnMic = find(root, R.id.btnMic);
        this.llCaptioning = find(root, R.id.llCaptioning);
        this.resizer = find(root, R.id.resizer);
        this.subtitleCC = find(root, R.id.subtitleCC);
        this.subtitlesScroll = find(root, R.id.subtitlesScroll);
        this.tvSubtitles = find(root, R.id.tvSubtitles);
        this.bgBottomPanel = find(root, R.id.bgBottomPanel);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentInterpreterBinding bind(View view) {
        // The cast requires a ConstraintLayout root and throws otherwise.
        return new FragmentInterpreterBinding((ConstraintLayout) view);
    }
}
