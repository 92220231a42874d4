/*
 * Lays out the audience audio/video screen using a default constraint set and two fullscreen sets,
 * named portrait and landscape. Each view is routed to connectView or disconnectView, and
 * visibility is toggled from live fragment flags and the video list adapter's item count. The
 * constructor loads the three sets and installs a top-panel insets listener that records insets
 * and writes margins into the fullscreen set chosen by isFullscreenMode. updateLayout sends
 * control to one fullscreen builder, and applyDefaultLayout handles the default set; each ends by
 * applying its set to the root. captionLanguage, holding "Off" when cleared, is reapplied after
 * layout changes so the caption button background follows fullscreen state.
 */
package app.ui.ids;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvotix.seltarix.core.ui.ShapedImageView;
import com.lorvotix.seltarix.core.utils.CoreExtKt;
import com.lorvotix.seltarix.main.roles.audience.FragmentAudienceAudioVideoSession;
import com.lorvotix.seltarix.main.ui.BaseViewStateDelegate;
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
 * Every query here (isLandscape, isFullscreen, isVideoEnabled, hasVideoItems) reads live state
 * from the fragment or the binding rather than cached flags, so the same method can take different
 * branches between calls as the fragment's state changes.
 */
public final class AudienceAudioVideoViewState extends BaseViewStateDelegate {
    public final AudienceAudioVideoBinding binding;
    public final FragmentAudienceAudioVideoSession fragment;
    /**
     * Last value passed to setCaptionLanguage; the literal "Off" means no language and is where
     * the constructor starts it. Several layout methods pass it back through setCaptionLanguage to
     * refresh the caption button's background.
     */
    public String captionLanguage;

    public AudienceAudioVideoViewState(FragmentAudienceAudioVideoSession fragment, AudienceAudioVideoBinding b) {
        NullChecks.checkParameter(fragment, "fragment");
        NullChecks.checkParameter(b, "b");
        this.fragment = fragment;
        this.binding = b;
        this.captionLanguage = "Off";
        // Each set is loaded from its own layout resource; requireContext means the fragment has
        // to be attached when this constructor runs.
        defaultConstraintSet().f(fragment.requireContext(), LayoutIds.fragment_audience_audio_video);
        portraitConstraintSet().f(fragment.requireContext(), LayoutIds.fragment_audience_audio_video_fullscreen_portrait);
        landscapeConstraintSet().f(fragment.requireContext(), LayoutIds.fragment_audience_audio_video_fullscreen_landscape);
        // Shift the controls by the system window insets.
        b.bgTopPanel.setOnApplyWindowInsetsListener((v, insets) -> {
            NullChecks.checkParameter(v, "v");
            NullChecks.checkParameter(insets, "insets");
            // The insets are first handed to the base class (top, top plus the panel's minimum
            // height, and bottom), so later calls such as applyFullscreenCommonConstraints can
            // read getBottomInset without waiting for another insets pass.
            setTopInset(insets.getSystemWindowInsetTop());
            setMinimumTopHeight(insets.getSystemWindowInsetTop() + v.getMinimumHeight());
            setBottomInset(insets.getSystemWindowInsetBottom());
            // The page indicator's bottom margin takes the bottom inset only while isLandscape
            // (the fragment's controls-hidden flag) is true; otherwise it is 0.
            int bottomInset = isLandscape() ? insets.getSystemWindowInsetBottom() : 0;
            // isFullscreenMode picks which set receives the margins, matching the choice
            // updateLayout makes between applyFullscreenLandscapeLayout and
            // applyFullscreenPortraitLayout.
            if (isFullscreenMode()) {
                final int bgSize = 16;
                // Top margin for the fullscreen and disable-video buttons is the top inset plus 24
                // dp converted with the system display density; a 48 px status bar at density 2.0
                // gives 48 + 48 = 96 px.
                int margins = insets.getSystemWindowInsetTop() + DimensionUtils.roundToInt(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        24,
                        Resources.getSystem().getDisplayMetrics()));
                androidx.constraintlayout.widget.ConstraintSet b1 = landscapeConstraintSet();
                // The top panel's own entry gets the top inset plus its minimum height, the same
                // figure stored as the minimum top height above.
                b1.i(v.getId(), insets.getSystemWindowInsetTop() + v.getMinimumHeight());
                // Side margins are computed only for the landscape set: 16 dp plus the left or
                // right inset, e.g. at density 3.0 a 0 px left inset gives 48 px and a 120 px
                // right cutout inset gives 168 px.
                int bgLeft = insets.getSystemWindowInsetLeft() + DimensionUtils.roundToInt(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        bgSize,
                        Resources.getSystem().getDisplayMetrics()));
                int bgRight = insets.getSystemWindowInsetRight() + DimensionUtils.roundToInt(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        bgSize,
                        Resources.getSystem().getDisplayMetrics()));
                b1.u(binding.btnFullscreen.getId(), 3, margins);
                b1.u(binding.btnDisableIncomingVideo.getId(), 3, margins);
                b1.u(binding.btnDisableIncomingVideo.getId(), 6, bgLeft);
                b1.u(binding.btnFullscreen.getId(), 7, bgRight);
                b1.u(binding.pageIndicator.getId(), 4, bottomInset);
                // The set is reapplied to the root only when the fragment is already fullscreen;
                // otherwise the margins stay stored in the set until a later layout call applies
                // it.
                if (isFullscreen()) {
                    landscapeConstraintSet().c(binding.getRoot());
                }

            } else {
                int margins = insets.getSystemWindowInsetTop() + DimensionUtils.roundToInt(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        24,
                        Resources.getSystem().getDisplayMetrics()));
                // The portrait set gets the same top margins and indicator margin but no side
                // margins.
                androidx.constraintlayout.widget.ConstraintSet b1 = portraitConstraintSet();
                b1.i(v.getId(), insets.getSystemWindowInsetTop() + v.getMinimumHeight());
                b1.u(binding.btnFullscreen.getId(), 3, margins);
                b1.u(binding.btnDisableIncomingVideo.getId(), 3, margins);
                b1.u(binding.pageIndicator.getId(), 4, bottomInset);
                if (isFullscreen()) {
                    portraitConstraintSet().c(binding.getRoot());
                }
            }
            // The same insets object is returned as received.
            return insets;
        });
    }

    /**
     * Used by both fullscreen builders when isLandscape is true: runs connectView on both panels
     * and the fullscreen, mute, disable-video and audio buttons in the given set, and gives the
     * page indicator the stored bottom inset. The caption button is included only when captions
     * are enabled; otherwise its entry in the set is left as it was.
     */
    public final void applyFullscreenCommonConstraints(androidx.constraintlayout.widget.ConstraintSet b1) {
        FrameLayout frameLayout = binding.bgBottomPanel;
        NullChecks.checkExpression(frameLayout, "bgBottomPanel");
        connectView(b1, frameLayout);
        frameLayout = binding.bgTopPanel;
        NullChecks.checkExpression(frameLayout, "bgTopPanel");
        connectView(b1, frameLayout);
        ButtonFullscreenMode buttonFullscreenMode = binding.btnFullscreen;
        NullChecks.checkExpression(buttonFullscreenMode, "btnFullscreen");
        connectView(b1, buttonFullscreenMode);
        ButtonMute buttonMute = binding.btnMute;
        NullChecks.checkExpression(buttonMute, "btnMute");
        connectView(b1, buttonMute);
        ButtonDisableVideo buttonDisableVideo = binding.btnDisableIncomingVideo;
        NullChecks.checkExpression(buttonDisableVideo, "btnDisableIncomingVideo");
        connectView(b1, buttonDisableVideo);
        CompactButtonView audioButton = binding.audioButton;
        NullChecks.checkExpression(audioButton, "audioButton");
        connectView(b1, audioButton);
        b1.u(binding.pageIndicator.getId(), 4, getBottomInset());
        if (isCaptionEnabled()) {
            CompactButtonView captionButton = binding.captionButton;
            NullChecks.checkExpression(captionButton, "captionButton");
            connectView(b1, captionButton);
        }
    }

    /**
     * Counterpart used when isLandscape is false: runs disconnectView on the panels and the
     * fullscreen, mute and audio buttons and zeroes the page indicator margin. The disable-video
     * button is left out because both fullscreen builders set it right afterwards from the video
     * flags. With captions on, setCaptionLanguage reruns to refresh the button background.
     */
    public final void applyCommonConstraints(androidx.constraintlayout.widget.ConstraintSet b1) {
        FrameLayout frameLayout = binding.bgBottomPanel;
        NullChecks.checkExpression(frameLayout, "bgBottomPanel");
        disconnectView(b1, frameLayout);
        ButtonFullscreenMode buttonFullscreenMode = binding.btnFullscreen;
        NullChecks.checkExpression(buttonFullscreenMode, "btnFullscreen");
        disconnectView(b1, buttonFullscreenMode);
        frameLayout = binding.bgTopPanel;
        NullChecks.checkExpression(frameLayout, "bgTopPanel");
        disconnectView(b1, frameLayout);
        ButtonMute buttonMute = binding.btnMute;
        NullChecks.checkExpression(buttonMute, "btnMute");
        disconnectView(b1, buttonMute);
        CompactButtonView audioButton = binding.audioButton;
        NullChecks.checkExpression(audioButton, "audioButton");
        disconnectView(b1, audioButton);
        b1.u(binding.pageIndicator.getId(), 4, 0);
        if (isCaptionEnabled()) {
            CompactButtonView captionButton = binding.captionButton;
            NullChecks.checkExpression(captionButton, "captionButton");
            disconnectView(b1, captionButton);
            setCaptionLanguage(captionLanguage);
        }
    }

    /**
     * Builds and applies the default, non-fullscreen set. Views are first routed to connectView or
     * disconnectView, then the set is applied to the root, and only after that are styles,
     * subtitle padding and caption state updated.
     */
    public void applyDefaultLayout() {
        androidx.constraintlayout.widget.ConstraintSet b1 = defaultConstraintSet();
        // With video items the video list goes to disconnectView and the wave view to connectView;
        // without items the roles swap, and the enable-video button is connected whatever the
        // video flag is.
        if (hasVideoItems()) {
            ViewPager2 videoList = binding.videoList;
            NullChecks.checkExpression(videoList, "videoList");
            disconnectView(b1, videoList);
            WaveVisualization waveVisualization = binding.waveVisualization;
            NullChecks.checkExpression(waveVisualization, "waveVisualization");
            connectView(b1, waveVisualization);
            // Exactly one of the two video buttons is connected: the enable button when
            // isVideoEnabled is true, the disable button when it is false.
            if (isVideoEnabled()) {
                ShapedImageView enableVideo = binding.btnEnableIncomingVideo;
                NullChecks.checkExpression(enableVideo, "btnEnableIncomingVideo");
                connectView(b1, enableVideo);
                ButtonDisableVideo disableVideo = binding.btnDisableIncomingVideo;
                NullChecks.checkExpression(disableVideo, "btnDisableIncomingVideo");
                disconnectView(b1, disableVideo);
            } else {
                ShapedImageView enableVideo = binding.btnEnableIncomingVideo;
                NullChecks.checkExpression(enableVideo, "btnEnableIncomingVideo");
                disconnectView(b1, enableVideo);
                ButtonDisableVideo disableVideo = binding.btnDisableIncomingVideo;
                NullChecks.checkExpression(disableVideo, "btnDisableIncomingVideo");
                connectView(b1, disableVideo);

            }
        } else {
            ViewPager2 videoList = binding.videoList;
            NullChecks.checkExpression(videoList, "videoList");
            connectView(b1, videoList);
            ShapedImageView enableVideo = binding.btnEnableIncomingVideo;
            NullChecks.checkExpression(enableVideo, "btnEnableIncomingVideo");
            connectView(b1, enableVideo);
            WaveVisualization waveVisualization = binding.waveVisualization;
            NullChecks.checkExpression(waveVisualization, "waveVisualization");
            disconnectView(b1, waveVisualization);
        }

        CustomCircleIndicator pageIndicator = binding.pageIndicator;
        NullChecks.checkExpression(pageIndicator, "pageIndicator");
        disconnectView(b1, pageIndicator);

        ButtonFullscreenMode buttonFullscreenMode = binding.btnFullscreen;
        NullChecks.checkExpression(buttonFullscreenMode, "btnFullscreen");
        disconnectView(b1, buttonFullscreenMode);

        ButtonMute buttonMute = binding.btnMute;
        NullChecks.checkExpression(buttonMute, "btnMute");
        disconnectView(b1, buttonMute);

        // With captions enabled, the five caption views move together: all to disconnectView when
        // expanded, all to connectView when collapsed. With captions disabled they are not touched
        // here.
        if (isCaptionEnabled()) {
            if (isCaptionExpanded()) {
                WidgetSubtitles widgetSubtitles = binding.tvSubtitles;
                NullChecks.checkExpression(widgetSubtitles, "tvSubtitles");
                disconnectView(b1, widgetSubtitles);
                LockableScrollView scroll = binding.subtitlesScroll;
                NullChecks.checkExpression(scroll, "subtitlesScroll");
                disconnectView(b1, scroll);
                LinearLayout subtitleCC = binding.subtitleCC;
                NullChecks.checkExpression(subtitleCC, "subtitleCC");
                disconnectView(b1, subtitleCC);
                View resizer = binding.resizer;
                NullChecks.checkExpression(resizer, "resizer");
                disconnectView(b1, resizer);
                WidgetThemableLayout captioning = binding.llCaptioning;
                NullChecks.checkExpression(captioning, "llCaptioning");
                disconnectView(b1, captioning);
            } else {
                WidgetSubtitles widgetSubtitles = binding.tvSubtitles;
                NullChecks.checkExpression(widgetSubtitles, "tvSubtitles");
                connectView(b1, widgetSubtitles);
                LockableScrollView scroll = binding.subtitlesScroll;
                NullChecks.checkExpression(scroll, "subtitlesScroll");
                connectView(b1, scroll);
                LinearLayout subtitleCC = binding.subtitleCC;
                NullChecks.checkExpression(subtitleCC, "subtitleCC");
                connectView(b1, subtitleCC);
                View resizer = binding.resizer;
                NullChecks.checkExpression(resizer, "resizer");
                connectView(b1, resizer);
                WidgetThemableLayout captioning = binding.llCaptioning;
                NullChecks.checkExpression(captioning, "llCaptioning");
                connectView(b1, captioning);
            }
        }

        // Applied before the style and padding calls below.
        defaultConstraintSet().c(binding.getRoot());

        binding.btnFullscreen.applyDefaultStyle();
        binding.btnMute.applyDefaultStyle();
        binding.btnDisableIncomingVideo.applyDefaultStyle();
        binding.pageIndicator.applyDefaultStyle();
        binding.audioButton.setBackgroundResource(DrawableIds.bg_compact_button_on);

        if (isCaptionEnabled()) {
            // The default layout gives the subtitles 24 dp of padding on every side, e.g. 72 px at
            // density 3.0; the landscape builder overwrites it with larger values, and the
            // portrait builder sets none.
            int paddingSize = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem().getDisplayMetrics()));
            binding.tvSubtitles.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
            CoreExtKt.visible(binding.captionButton);
            setCaptionLanguage(captionLanguage);
        } else {
            CoreExtKt.gone(binding.captionButton);
        }

        // Animation is switched off only when the wave view is visible at this point.
        if (binding.waveVisualization.getVisibility() == View.VISIBLE) {
            WaveVisualizationHelper.setAnimating(binding.waveVisualization, false);
        }
    }

    /**
     * Builds and applies the landscape fullscreen set, which updateLayout picks when
     * isFullscreenMode is true. Unlike applyFullscreenPortraitLayout, it does not switch the
     * buttons to their fullscreen styles.
     */
    public final void applyFullscreenLandscapeLayout() {
        // Branches on the controls-hidden flag: true connects the shared controls, false
        // disconnects them and then decides both video buttons.
        if (isLandscape()) {
            applyFullscreenCommonConstraints(landscapeConstraintSet());
            // In this branch the disable button's entry comes from
            // applyFullscreenCommonConstraints, so only the enable button varies: connected when
            // video is enabled or there are no items, disconnected when items exist but video is
            // off.
            if (hasVideoItems()) {
                if (isVideoEnabled()) {
                    androidx.constraintlayout.widget.ConstraintSet b1 = landscapeConstraintSet();
                    ShapedImageView enableVideo = binding.btnEnableIncomingVideo;
                    NullChecks.checkExpression(enableVideo, "btnEnableIncomingVideo");
                    connectView(b1, enableVideo);
                } else {
                    androidx.constraintlayout.widget.ConstraintSet b1 = landscapeConstraintSet();
                    ShapedImageView enableVideo = binding.btnEnableIncomingVideo;
                    NullChecks.checkExpression(enableVideo, "btnEnableIncomingVideo");
                    disconnectView(b1, enableVideo);
                }
            } else {
                androidx.constraintlayout.widget.ConstraintSet b1 = landscapeConstraintSet();
                ShapedImageView enableVideo = binding.btnEnableIncomingVideo;
                NullChecks.checkExpression(enableVideo, "btnEnableIncomingVideo");
                connectView(b1, enableVideo);
            }
        } else {
            applyCommonConstraints(landscapeConstraintSet());
            androidx.constraintlayout.widget.ConstraintSet b1 = landscapeConstraintSet();
            // Without video items both video buttons are connected; with items exactly one is,
            // chosen by isVideoEnabled as in the default layout.
            if (hasVideoItems()) {
                if (isVideoEnabled()) {
                    ButtonDisableVideo disableVideo = binding.btnDisableIncomingVideo;
                    NullChecks.checkExpression(disableVideo, "btnDisableIncomingVideo");
                    disconnectView(b1, disableVideo);
                    ShapedImageView enableVideo = binding.btnEnableIncomingVideo;
                    NullChecks.checkExpression(enableVideo, "btnEnableIncomingVideo");
                    connectView(b1, enableVideo);
                } else {
                    ButtonDisableVideo disableVideo = binding.btnDisableIncomingVideo;
                    NullChecks.checkExpression(disableVideo, "btnDisableIncomingVideo");
                    connectView(b1, disableVideo);
                    ShapedImageView enableVideo = binding.btnEnableIncomingVideo;
                    NullChecks.checkExpression(enableVideo, "btnEnableIncomingVideo");
                    disconnectView(b1, enableVideo);
                }
            } else {
                ButtonDisableVideo disableVideo = binding.btnDisableIncomingVideo;
                NullChecks.checkExpression(disableVideo, "btnDisableIncomingVideo");
                connectView(b1, disableVideo);
                ShapedImageView enableVideo = binding.btnEnableIncomingVideo;
                NullChecks.checkExpression(enableVideo, "btnEnableIncomingVideo");
                connectView(b1, enableVideo);
            }

        }

        // Same video-list rule as the default layout, except that without items the page indicator
        // goes through connectBottom instead of connectView.
        androidx.constraintlayout.widget.ConstraintSet b1 = landscapeConstraintSet();
        if (hasVideoItems()) {
            ViewPager2 videoList = binding.videoList;
            NullChecks.checkExpression(videoList, "videoList");
            disconnectView(b1, videoList);
            CustomCircleIndicator pageIndicator = binding.pageIndicator;
            NullChecks.checkExpression(pageIndicator, "pageIndicator");
            disconnectView(b1, pageIndicator);
        } else {
            ViewPager2 videoList = binding.videoList;
            NullChecks.checkExpression(videoList, "videoList");
            connectView(b1, videoList);
            CustomCircleIndicator pageIndicator = binding.pageIndicator;
            NullChecks.checkExpression(pageIndicator, "pageIndicator");
            connectBottom(b1, pageIndicator);
        }

        if (isCaptionEnabled()) {
            // Landscape subtitle padding is 200 dp left and right and 128 dp top and bottom; at
            // density 2.0 that is 400 px and 256 px.
            int maxScreenWidth = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 128, Resources.getSystem().getDisplayMetrics()));
            int paddingSize = DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, Resources.getSystem().getDisplayMetrics()));
            binding.tvSubtitles.setPadding(paddingSize, maxScreenWidth, paddingSize, maxScreenWidth);
            if (isCaptionExpanded()) {
                WidgetSubtitles widgetSubtitles = binding.tvSubtitles;
                NullChecks.checkExpression(widgetSubtitles, "tvSubtitles");
                disconnectView(b1, widgetSubtitles);
                LockableScrollView scroll = binding.subtitlesScroll;
                NullChecks.checkExpression(scroll, "subtitlesScroll");
                disconnectView(b1, scroll);
                LinearLayout subtitleCC = binding.subtitleCC;
                NullChecks.checkExpression(subtitleCC, "subtitleCC");
                disconnectView(b1, subtitleCC);
                View resizer = binding.resizer;
                NullChecks.checkExpression(resizer, "resizer");
                disconnectView(b1, resizer);
                WidgetThemableLayout captioning = binding.llCaptioning;
                NullChecks.checkExpression(captioning, "llCaptioning");
                disconnectView(b1, captioning);
            } else {
                WidgetSubtitles widgetSubtitles = binding.tvSubtitles;
                NullChecks.checkExpression(widgetSubtitles, "tvSubtitles");
                connectView(b1, widgetSubtitles);
                LockableScrollView scroll = binding.subtitlesScroll;
                NullChecks.checkExpression(scroll, "subtitlesScroll");
                connectView(b1, scroll);
                LinearLayout subtitleCC = binding.subtitleCC;
                NullChecks.checkExpression(subtitleCC, "subtitleCC");
                connectView(b1, subtitleCC);
                View resizer = binding.resizer;
                NullChecks.checkExpression(resizer, "resizer");
                connectView(b1, resizer);
                WidgetThemableLayout captioning = binding.llCaptioning;
                NullChecks.checkExpression(captioning, "llCaptioning");
                connectView(b1, captioning);
            }
        }
        // The set is applied only after every caption decision, so all changes above take effect
        // in one pass.
        landscapeConstraintSet().c(binding.getRoot());
    }

    /**
     * Builds and applies the portrait fullscreen set, used when isFullscreenMode is false. Its
     * control and video branches mirror the landscape builder. It sets no subtitle padding, so
     * padding from the previous layout call remains. It ends by switching the buttons, indicator
     * and audio button to fullscreen styles.
     */
    public final void applyFullscreenPortraitLayout() {
        if (isLandscape()) {
            applyFullscreenCommonConstraints(portraitConstraintSet());
            if (hasVideoItems()) {
                if (isVideoEnabled()) {
                    androidx.constraintlayout.widget.ConstraintSet b1 = portraitConstraintSet();
                    ShapedImageView enableVideo = binding.btnEnableIncomingVideo;
                    NullChecks.checkExpression(enableVideo, "btnEnableIncomingVideo");
                    connectView(b1, enableVideo);
                } else {
                    androidx.constraintlayout.widget.ConstraintSet b1 = portraitConstraintSet();
                    ShapedImageView enableVideo = binding.btnEnableIncomingVideo;
                    NullChecks.checkExpression(enableVideo, "btnEnableIncomingVideo");
                    disconnectView(b1, enableVideo);
                }
            } else {
                androidx.constraintlayout.widget.ConstraintSet b1 = portraitConstraintSet();
                ShapedImageView enableVideo = binding.btnEnableIncomingVideo;
                NullChecks.checkExpression(enableVideo, "btnEnableIncomingVideo");
                connectView(b1, enableVideo);
            }
        } else {
            applyCommonConstraints(portraitConstraintSet());
            androidx.constraintlayout.widget.ConstraintSet b1 = portraitConstraintSet();
            if (hasVideoItems()) {
                if (isVideoEnabled()) {
                    ButtonDisableVideo disableVideo = binding.btnDisableIncomingVideo;
                    NullChecks.checkExpression(disableVideo, "btnDisableIncomingVideo");
                    disconnectView(b1, disableVideo);
                    ShapedImageView enableVideo = binding.btnEnableIncomingVideo;
                    NullChecks.checkExpression(enableVideo, "btnEnableIncomingVideo");
                    connectView(b1, enableVideo);
                } else {
                    ButtonDisableVideo disableVideo = binding.btnDisableIncomingVideo;
                    NullChecks.checkExpression(disableVideo, "btnDisableIncomingVideo");
                    connectView(b1, disableVideo);
                    ShapedImageView enableVideo = binding.btnEnableIncomingVideo;
                    NullChecks.checkExpression(enableVideo, "btnEnableIncomingVideo");
                    disconnectView(b1, enableVideo);
                }
            } else {
                ButtonDisableVideo disableVideo = binding.btnDisableIncomingVideo;
                NullChecks.checkExpression(disableVideo, "btnDisableIncomingVideo");
                connectView(b1, disableVideo);
                ShapedImageView enableVideo = binding.btnEnableIncomingVideo;
                NullChecks.checkExpression(enableVideo, "btnEnableIncomingVideo");
                connectView(b1, enableVideo);
            }
        }

        androidx.constraintlayout.widget.ConstraintSet b1 = portraitConstraintSet();
        if (hasVideoItems()) {
            ViewPager2 videoList = binding.videoList;
            NullChecks.checkExpression(videoList, "videoList");
            disconnectView(b1, videoList);
            CustomCircleIndicator pageIndicator = binding.pageIndicator;
            NullChecks.checkExpression(pageIndicator, "pageIndicator");
            disconnectView(b1, pageIndicator);
        } else {
            ViewPager2 videoList = binding.videoList;
            NullChecks.checkExpression(videoList, "videoList");
            connectView(b1, videoList);
            CustomCircleIndicator pageIndicator = binding.pageIndicator;
            NullChecks.checkExpression(pageIndicator, "pageIndicator");
            connectBottom(b1, pageIndicator);
        }

        if (isCaptionEnabled()) {
            if (isCaptionExpanded()) {
                WidgetSubtitles widgetSubtitles = binding.tvSubtitles;
                NullChecks.checkExpression(widgetSubtitles, "tvSubtitles");
                disconnectView(b1, widgetSubtitles);
                LockableScrollView scroll = binding.subtitlesScroll;
                NullChecks.checkExpression(scroll, "subtitlesScroll");
                disconnectView(b1, scroll);
                LinearLayout subtitleCC = binding.subtitleCC;
                NullChecks.checkExpression(subtitleCC, "subtitleCC");
                disconnectView(b1, subtitleCC);
                View resizer = binding.resizer;
                NullChecks.checkExpression(resizer, "resizer");
                disconnectView(b1, resizer);
                WidgetThemableLayout captioning = binding.llCaptioning;
                NullChecks.checkExpression(captioning, "llCaptioning");
                disconnectView(b1, captioning);
            } else {
                WidgetSubtitles widgetSubtitles = binding.tvSubtitles;
                NullChecks.checkExpression(widgetSubtitles, "tvSubtitles");
                connectView(b1, widgetSubtitles);
                LockableScrollView scroll = binding.subtitlesScroll;
                NullChecks.checkExpression(scroll, "subtitlesScroll");
                connectView(b1, scroll);
                LinearLayout subtitleCC = binding.subtitleCC;
                NullChecks.checkExpression(subtitleCC, "subtitleCC");
                connectView(b1, subtitleCC);
                View resizer = binding.resizer;
                NullChecks.checkExpression(resizer, "resizer");
                connectView(b1, resizer);
                WidgetThemableLayout captioning = binding.llCaptioning;
                NullChecks.checkExpression(captioning, "llCaptioning");
                connectView(b1, captioning);
            }
        }

        portraitConstraintSet().c(binding.getRoot());


        // Styles are switched only after the set has been applied to the root.
        binding.btnFullscreen.applyFullscreenStyle();
        binding.btnMute.applyFullscreenStyle();
        binding.btnDisableIncomingVideo.applyFullscreenStyle();
        binding.pageIndicator.applyFullscreenStyle();
        binding.audioButton.setBackgroundResource(DrawableIds.bg_compact_button_on_transparent);
    }

    /**
     * The string "Off" is the only value that clears the button and gives it the off background.
     * Any other string is shown as the language, with a transparent background when fullscreen and
     * the opaque one otherwise. Because the background depends on isFullscreen at call time,
     * callers rerun this with the stored language after layout changes.
     */
    public final void setCaptionLanguage(String language) {
        NullChecks.checkParameter(language, "language");
        captionLanguage = language;
        if (NullChecks.areEqual(language, "Off")) {
            binding.captionButton.clearLanguage();
            binding.captionButton.setBackgroundResource(DrawableIds.bg_compact_button_off);
        } else {
            binding.captionButton.setLanguage(language);
            if (isFullscreen()) {
                binding.captionButton.setBackgroundResource(DrawableIds.bg_compact_button_on_transparent);
            } else {
                binding.captionButton.setBackgroundResource(DrawableIds.bg_compact_button_on);
            }
        }
    }

    /**
     * Returns the fragment's controls-hidden flag; every isLandscape branch in this class branches
     * on that flag.
     */
    public final boolean isLandscape() {
        return fragment.isControlsHidden();
    }

    public final boolean isFullscreen() {
        return fragment.isFullscreen();
    }

    /**
     * True when the video list's adapter has at least one item, e.g. false for an empty adapter.
     * The adapter passes through NullChecks.checkNotNull first, so it should be attached before
     * any layout or visibility method calls this.
     */
    public final boolean hasVideoItems() {
        RecyclerView.Adapter<?> adapter = binding.videoList.getAdapter();
        NullChecks.checkNotNull(adapter);
        return !(adapter.getItemCount() == 0);
    }

    /**
     * Called wherever the video list is made visible (showDefaultControls, refreshVideoControls,
     * showVideoList), so the wave view is not left showing alongside the list.
     */
    public final void hideWaveVisualization() {
        binding.waveVisualization.reset();
        CoreExtKt.gone(binding.waveVisualization);
    }

    /**
     * Shows the caption button only while controls are not hidden, sets the language back to
     * "Off", then lets showCaptionButton place the button according to the controls-hidden flag.
     */
    public final void resetCaptions() {
        if (!isLandscape()) CoreExtKt.visible(binding.captionButton);
        setCaptionLanguage("Off");
        CompactButtonView captionButton = binding.captionButton;
        NullChecks.checkExpression(captionButton, "captionButton");
        showCaptionButton(captionButton, isLandscape());
    }

    /**
     * Hides the caption button and clears the language before applySubtitleLayout runs;
     * setCaptionLanguage still updates the hidden button's background.
     */
    public final void hideCaptions() {
        CoreExtKt.gone(binding.captionButton);
        setCaptionLanguage("Off");
        CompactButtonView captionButton = binding.captionButton;
        NullChecks.checkExpression(captionButton, "captionButton");
        applySubtitleLayout(captionButton);
    }

    /**
     * Collects the caption views and both video buttons and hands them, with the video-enabled and
     * has-items flags read at call time, to applyCaptionConstraints.
     */
    public final void applySubtitleVisibility() {
        WidgetThemableLayout captioning = binding.llCaptioning;
        NullChecks.checkExpression(captioning, "llCaptioning");
        View resizer = binding.resizer;
        NullChecks.checkExpression(resizer, "resizer");
        LockableScrollView scroll = binding.subtitlesScroll;
        NullChecks.checkExpression(scroll, "subtitlesScroll");
        LinearLayout subtitleCC = binding.subtitleCC;
        NullChecks.checkExpression(subtitleCC, "subtitleCC");
        WidgetSubtitles widgetSubtitles = binding.tvSubtitles;
        NullChecks.checkExpression(widgetSubtitles, "tvSubtitles");
        ShapedImageView enableVideo = binding.btnEnableIncomingVideo;
        NullChecks.checkExpression(enableVideo, "btnEnableIncomingVideo");
        ButtonDisableVideo disableVideo = binding.btnDisableIncomingVideo;
        NullChecks.checkExpression(disableVideo, "btnDisableIncomingVideo");
        applyCaptionConstraints(captioning, resizer, scroll, subtitleCC, widgetSubtitles, enableVideo, disableVideo, isVideoEnabled(), hasVideoItems());
    }

    /**
     * Passes only the five caption views, without the video buttons, to applyCaptionDefaults.
     */
    public final void applySubtitleDefaults() {
        WidgetThemableLayout captioning = binding.llCaptioning;
        NullChecks.checkExpression(captioning, "llCaptioning");
        View resizer = binding.resizer;
        NullChecks.checkExpression(resizer, "resizer");
        LockableScrollView scroll = binding.subtitlesScroll;
        NullChecks.checkExpression(scroll, "subtitlesScroll");
        WidgetSubtitles widgetSubtitles = binding.tvSubtitles;
        NullChecks.checkExpression(widgetSubtitles, "tvSubtitles");
        LinearLayout subtitleCC = binding.subtitleCC;
        NullChecks.checkExpression(subtitleCC, "subtitleCC");
        applyCaptionDefaults(captioning, resizer, scroll, widgetSubtitles, subtitleCC);
    }

    /**
     * With video items the enable button and list are shown and the wave view hidden; without
     * items both are gone and the wave view stops animating. With captions enabled the caption
     * button is shown and the expanded caption views are hidden.
     */
    public void showDefaultControls() {
        CoreExtKt.visible(binding.btnFullscreen);
        CoreExtKt.visible(binding.btnMute);
        if (hasVideoItems()) {
            CoreExtKt.visibleAll(binding.btnEnableIncomingVideo, binding.videoList);
            hideWaveVisualization();
        } else {
            CoreExtKt.goneAll(binding.btnEnableIncomingVideo, binding.videoList);
            WaveVisualizationHelper.setAnimating(binding.waveVisualization, false);
        }
        if (isCaptionEnabled()) {
            CoreExtKt.visible(binding.captionButton);
            setCaptionLanguage(captionLanguage);
            CoreExtKt.gone(binding.tvSubtitles);
            CoreExtKt.gone(binding.subtitlesScroll);
            CoreExtKt.gone(binding.subtitleCC);
            CoreExtKt.gone(binding.resizer);
            CoreExtKt.gone(binding.llCaptioning);
        }
    }

    /**
     * Hides the list, both video buttons, the fullscreen button and the page indicator, then
     * starts the wave animation; with captions enabled the caption views and button are hidden as
     * well.
     */
    public void showVideoControls(IncludeToolbarBinding includeToolbar) {
        NullChecks.checkParameter(includeToolbar, "includeToolbar");
        CoreExtKt.hideAll(binding.videoList, binding.btnDisableIncomingVideo, binding.btnEnableIncomingVideo, binding.btnFullscreen);
        CoreExtKt.hide(binding.pageIndicator);
        WaveVisualizationHelper.setAnimating(binding.waveVisualization, true);
        if (isCaptionEnabled()) {
            CoreExtKt.hideAll(binding.resizer, binding.llCaptioning, binding.captionButton, binding.tvSubtitles);
        }
    }

    /**
     * Shows the enable button and hides the disable button; updateVideoControls does the reverse,
     * except that the disable button stays gone while controls are hidden.
     */
    public void updateDisableVideoButton() {
        CoreExtKt.visible(binding.btnEnableIncomingVideo);
        CoreExtKt.gone(binding.btnDisableIncomingVideo);
    }

    public void updateVideoControls() {
        CoreExtKt.gone(binding.btnEnableIncomingVideo);
        binding.btnDisableIncomingVideo.setVisibility(isLandscape() ? View.GONE : View.VISIBLE);
    }

    /**
     * Button visibility is touched only while controls are shown. Both video buttons require video
     * items, and isVideoEnabled picks which one appears: items present with video off shows only
     * the enable button, and no items hides both.
     */
    public void refreshVideoControls() {
        if (!isLandscape()) {
            binding.btnEnableIncomingVideo.setVisibility(!isVideoEnabled() && hasVideoItems() ? View.VISIBLE : View.GONE);
            binding.btnDisableIncomingVideo.setVisibility(isVideoEnabled() && hasVideoItems() ? View.VISIBLE : View.GONE);
            CoreExtKt.visible(binding.btnFullscreen);
            if (isCaptionEnabled()) {
                CoreExtKt.visible(binding.captionButton);
                setCaptionLanguage(captionLanguage);
                // Expanded captions override the choice above and hide both video buttons.
                if (isCaptionExpanded()) {
                    CoreExtKt.visible(binding.tvSubtitles);
                    CoreExtKt.goneAll(binding.btnEnableIncomingVideo, binding.btnDisableIncomingVideo);
                }
            }
        }
        // List visibility and the wave state follow hasVideoItems whatever the controls-hidden
        // flag is.
        binding.videoList.setVisibility(hasVideoItems() ? View.VISIBLE : View.GONE);
        if (hasVideoItems()) {
            CoreExtKt.visible(binding.videoList);
            hideWaveVisualization();
        } else {
            CoreExtKt.gone(binding.videoList);
            WaveVisualizationHelper.setAnimating(binding.waveVisualization, false);
        }

    }

    /**
     * When asked to update buttons, the enable button follows the video flag even while controls
     * are hidden, but the disable, fullscreen and mute buttons change only while controls are
     * shown. The page indicator and list are made visible in every case.
     */
    public void showVideoList(boolean updateVideoButtons) {
        hideWaveVisualization();
        if (updateVideoButtons) {
            binding.btnEnableIncomingVideo.setVisibility(!isVideoEnabled() ? View.VISIBLE : View.GONE);
            if (!isLandscape()) {
                binding.btnDisableIncomingVideo.setVisibility(!isVideoEnabled() ? View.GONE : View.VISIBLE);
                CoreExtKt.visible(binding.btnFullscreen);
                CoreExtKt.visible(binding.btnMute);
            }
        }
        CoreExtKt.visibleAll(binding.pageIndicator, binding.videoList);
        if (isCaptionEnabled() && isCaptionExpanded()) {
            CoreExtKt.visible(binding.tvSubtitles);
        }
    }

    @Override
    public void updateLayout() {
        // isFullscreenMode picks the landscape builder when true and the portrait builder
        // otherwise, the same split the insets listener uses.
        if (isFullscreenMode()) applyFullscreenLandscapeLayout();
        else applyFullscreenPortraitLayout();
    }

    /**
     * Reads the fragment's incoming-video flag each time, so every layout method sees its current
     * value.
     */
    public final boolean isVideoEnabled() {
        return fragment.isIncomingVideoEnabled();
    }
}
