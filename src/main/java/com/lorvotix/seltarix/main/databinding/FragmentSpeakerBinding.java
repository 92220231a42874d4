/*
 * Binds the speaker layout, whose root must be a FrameLayout. bind casts the inflated view, and
 * the constructor resolves all twenty-four children through FragmentLobbyBinding.find, failing
 * with NullPointerException on the first missing id. One binding covers the tabs, the stream and
 * camera controls, the polls and message widgets, and the captions area with its resizer.
 */
package com.lorvotix.seltarix.main.databinding;

import static com.lorvotix.seltarix.main.databinding.FragmentLobbyBinding.find;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvotix.seltarix.R;
import com.lorvotix.seltarix.main.ui.CustomCircleIndicator;
import com.lorvotix.seltarix.main.ui.GestureDetectionView;
import com.lorvotix.seltarix.main.ui.WaveVisualization;
import com.lorvotix.seltarix.main.ui.WidgetStreamMessage;
import com.lorvotix.seltarix.main.ui.buttons.ButtonDisableVideo;
import com.lorvotix.seltarix.main.ui.buttons.ButtonFullscreenMode;
import com.lorvotix.seltarix.main.ui.buttons.ButtonMute;
import com.lorvotix.seltarix.main.ui.buttons.ButtonSubtitles;
import com.lorvotix.seltarix.main.ui.buttons.ButtonSwitchCamera;
import com.lorvotix.seltarix.main.ui.buttons.RadioButtonWithCenterDrawable;
import com.lorvotix.seltarix.main.ui.polls.WidgetPolls;
import com.lorvotix.seltarix.main.ui.views.LockableScrollView;
import com.lorvotix.seltarix.subtitles.WidgetSubtitles;

/**
 * View binding of the speaker's screen (layout fragment_speaker).
 */
public final class FragmentSpeakerBinding implements ViewBinding {
    public final FrameLayout root;
    public final WaveVisualization waveVisualization;
    public final ViewPager2 videoList;
    /**
     * Bound with its GestureDetectionView type, so callers can use that class's own methods
     * without a cast.
     */
    public final GestureDetectionView streamVideoContainer;
    public final ImageView ivEventLogo;
    public final ImageButton btnPlay;
    public final ImageButton btnStop;
    public final ButtonSwitchCamera btnSwitchCamera;
    public final ButtonDisableVideo btnToggleCamera;
    public final ImageButton btnStreamSettings;
    public final ButtonFullscreenMode btnFullscreen;
    public final ButtonSubtitles btnSubtitles;
    public final ButtonMute btnMute;
    public final TextView tvZoom;
    public final WidgetStreamMessage tvInformMessage;
    public final WidgetPolls widgetPolls;
    public final View resizer;
    public final LinearLayout llCaptioning;
    /**
     * Here the field is a LockableScrollView, where the interpreter and captions-only bindings use
     * a plain ScrollView for the same id.
     */
    public final LockableScrollView subtitlesScroll;
    public final WidgetSubtitles tvSubtitles;
    public final CustomCircleIndicator pageIndicator;
    /**
     * The two tab buttons are bound on their own as well as through tabsGroup, so callers can
     * reach each button without searching the group.
     */
    public final RadioGroup tabsGroup;
    public final RadioButtonWithCenterDrawable btnWatchTab;
    public final RadioButtonWithCenterDrawable btnStreamTab;
    public final View bgBottomPanel;

    /**
     * Lookups run in field order; the first missing id throws, and the exception names only that
     * one.
     */
    private FragmentSpeakerBinding(FrameLayout root) {
        this.root = root;
        this.waveVisualization = find(root, R.id.waveVisualization);
        this.videoList = find(root, R.id.videoList);
        this.streamVideoContainer = find(root, R.id.streamVideoContainer);
        this.ivEventLogo = find(root, R.id.ivEventLogo);
        this.btnPlay = find(root, R.id.btnPlay);
        this.btnStop = find(root, R.id.btnStop);
        this.btnSwitchCamera = find(root, R.id.btnSwitchCamera);
        this.btnToggleCamera = find(root, R.id.btnToggleCamera);
        this.btnStreamSettings = find(root, R.id.btnStreamSettings);
        this.btnFullscreen = find(root, R.id.btnFullscreen);
        this.btnSubtitles = find(root, R.id.btnSubtitles);
        this.btnMute = find(root, R.id.btnMute);
        this.tvZoom = find(root, R.id.tvZoom);
        this.tvInformMessage = find(root, R.id.tvInformMessage);
        this.widgetPolls = find(root, R.id.widgetPolls);
        this.resizer = find(root, R.id.resizer);
        this.llCaptioning = find(root, R.id.llCaptioning);
        this.subtitlesScroll = find(root, R.id.subtitlesScroll);
        this.tvSubtitles = find(root, R.id.tvSubtitles);
        this.pageIndicator = find(root, R.id.pageIndicator);
        this.tabsGroup = find(root, R.id.tabsGroup);
        this.btnWatchTab = find(root, R.id.btnWatchTab);
        this.btnStreamTab = find(root, R.id.btnStreamTab);
        this.bgBottomPanel = find(root, R.id.bgBottomPanel);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FragmentSpeakerBinding bind(View view) {
        // The cast throws ClassCastException when the root is not a FrameLayout.
        return new FragmentSpeakerBinding((FrameLayout) view);
    }
}
