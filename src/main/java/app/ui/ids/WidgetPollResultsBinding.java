/*
 * Finds the poll results container and loading indicator once, when bind runs, and holds them in
 * final fields; getRoot returns the same view that was passed to bind.
 */
package app.ui.ids;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import com.lorvotix.seltarix.R;

/** View binding of the views the code uses, written by hand. */
public final class WidgetPollResultsBinding implements ViewBinding {
    private final View rootView;
    public final android.widget.LinearLayout pollResultsContainer;
    public final android.widget.ProgressBar loadingIndicator;

    private WidgetPollResultsBinding(View rootView) {
        this.rootView = rootView;
        // findViewById returns null when the view tree lacks the id, so a field can be null rather
        // than bind throwing.
        this.pollResultsContainer = rootView.findViewById(R.id.pollResultsContainer);
        this.loadingIndicator = rootView.findViewById(R.id.loadingIndicator);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static WidgetPollResultsBinding bind(View rootView) {
        return new WidgetPollResultsBinding(rootView);
    }
}
