/*
 * Binds a stream view layout. bind looks up the title, the video container and the wave view by ID
 * inside a given root and wraps them together with that root. Every view is required; a missing
 * one fails binding.
 */
package app.ui.ids;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;

import com.lorvotix.seltarix.main.ui.TextViewVideoStreamTitle;
import com.lorvotix.seltarix.main.ui.WaveVisualization;

public final class StreamViewBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final TextViewVideoStreamTitle streamName;

    public final FrameLayout videoContainer;

    public final WaveVisualization waves;

    public StreamViewBinding(FrameLayout root, TextViewVideoStreamTitle title, FrameLayout container, WaveVisualization visualization) {
        this.rootView = root;
        this.streamName = title;
        this.videoContainer = container;
        this.waves = visualization;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The lookups run in a fixed order: title, container, waves. The first missing view stops the
     * search. id always holds the last ID tried, so the exception names exactly the missing view.
     * For example, with the title and container found but no waves, the message names
     * ViewIds2.waves. The root and each found view are cast directly, so a view of the wrong type
     * fails with ClassCastException.
     */
    public static StreamViewBinding bind(View view) {
        int id = ViewIds2.tvStreamName;
        TextViewVideoStreamTitle textViewVideoStreamTitle = (TextViewVideoStreamTitle) ViewBindings.findChildViewById(view, id);
        if (textViewVideoStreamTitle != null) {
            id = ViewIds2.videoContainer;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (frameLayout != null) {
                id = ViewIds2.waves;
                WaveVisualization waveVisualization = (WaveVisualization) ViewBindings.findChildViewById(view, id);
                if (waveVisualization != null) {
                    return new StreamViewBinding((FrameLayout) view, textViewVideoStreamTitle, frameLayout, waveVisualization);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
