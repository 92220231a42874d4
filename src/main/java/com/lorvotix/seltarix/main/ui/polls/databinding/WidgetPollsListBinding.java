/*
 * Looks up the poll list's title, choice container, status text and three buttons once by id in
 * the given root, so WidgetPollsList can use them as fields.
 */
package com.lorvotix.seltarix.main.ui.polls.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import com.lorvotix.seltarix.R;

/** View binding of the views the code uses, written by hand. */
public final class WidgetPollsListBinding implements ViewBinding {
    private final View rootView;
    public final android.widget.TextView tvPollTitle;
    public final android.widget.LinearLayout pollContent;
    public final android.widget.TextView tvPollState;
    public final android.widget.Button btnCancel;
    public final android.widget.Button btnResults;
    public final android.widget.Button btnSubmit;

    private WidgetPollsListBinding(View rootView) {
        this.rootView = rootView;
        // Each lookup searches the root's tree and gives null when the id is not there.
        this.tvPollTitle = rootView.findViewById(R.id.tvPollTitle);
        this.pollContent = rootView.findViewById(R.id.pollContent);
        this.tvPollState = rootView.findViewById(R.id.tvPollState);
        this.btnCancel = rootView.findViewById(R.id.btnCancel);
        this.btnResults = rootView.findViewById(R.id.btnResults);
        this.btnSubmit = rootView.findViewById(R.id.btnSubmit);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * WidgetPollsList calls this with itself after inflating into itself, so the root is the
     * widget.
     */
    public static WidgetPollsListBinding bind(View rootView) {
        return new WidgetPollsListBinding(rootView);
    }
}
