/*
 * Looks up a poll answer row's text and percentage views once, by id under the given root, and
 * keeps them in final fields next to that root.
 */
package app.ui.ids;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import com.lorvotix.seltarix.R;

/** View binding of the views the code uses, written by hand. */
public final class PollResultAnswerBinding implements ViewBinding {
    private final View rootView;
    public final android.widget.TextView tvText;
    public final android.widget.TextView tvPercent;

    private PollResultAnswerBinding(View rootView) {
        this.rootView = rootView;
        // findViewById gives null for an id the layout lacks, so a missing view shows up as a null
        // field only when it is used, not here at bind time.
        this.tvText = rootView.findViewById(R.id.tvText);
        this.tvPercent = rootView.findViewById(R.id.tvPercent);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PollResultAnswerBinding bind(View rootView) {
        return new PollResultAnswerBinding(rootView);
    }
}
