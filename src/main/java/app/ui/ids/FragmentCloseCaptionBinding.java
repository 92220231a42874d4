/*
 * Binds the close-caption layout's root and four of its child views by id, once, for the fragment
 * to use. bind casts the given view to ConstraintLayout, and the private constructor looks up each
 * child with findViewById, which searches the whole tree below the root.
 */
package app.ui.ids;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import com.lorvotix.seltarix.R;
import com.lorvotix.seltarix.subtitles.WidgetSubtitles;

/** View binding of fragment_close_caption (the views the code uses), written by hand. */
public final class FragmentCloseCaptionBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final WidgetSubtitles tvSubtitles;
    public final ScrollView subtitlesScroll;
    public final Guideline guideline;
    public final ImageView sponsorLogo;

    private FragmentCloseCaptionBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.tvSubtitles = rootView.findViewById(R.id.tvSubtitles);
        this.subtitlesScroll = rootView.findViewById(R.id.subtitlesScroll);
        this.guideline = rootView.findViewById(R.id.guideline);
        this.sponsorLogo = rootView.findViewById(R.id.sponsorLogo);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentCloseCaptionBinding bind(View rootView) {
        // A root that is not a ConstraintLayout throws ClassCastException here, and a child whose
        // id is absent from the layout leaves its field null.
        return new FragmentCloseCaptionBinding((ConstraintLayout) rootView);
    }
}
