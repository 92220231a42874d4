/*
 * Wraps a poll widget's root view and looks up its tab radios and its poll, results and answers
 * views once by id, so callers reach them as fields.
 */
package com.lorvotix.seltarix.main.ui.polls.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import com.lorvotix.seltarix.R;

/** View binding of the views the code uses, written by hand. */
public final class WidgetPollsBinding implements ViewBinding {
    private final View rootView;
    public final android.widget.RadioGroup radioGroup;
    public final android.widget.RadioButton radioVotes;
    public final android.widget.RadioButton radioResults;
    public final com.lorvotix.seltarix.main.ui.polls.WidgetPollsList pollView;
    public final com.lorvotix.seltarix.main.ui.polls.WidgetPollResults resultsView;
    public final com.lorvotix.seltarix.main.ui.polls.WidgetPollResultAnswersList answersView;

    private WidgetPollsBinding(View rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id that is not in this root, and the fields take that
        // null without a check.
        this.radioGroup = rootView.findViewById(R.id.radioGroup);
        this.radioVotes = rootView.findViewById(R.id.radioVotes);
        this.radioResults = rootView.findViewById(R.id.radioResults);
        this.pollView = rootView.findViewById(R.id.pollView);
        this.resultsView = rootView.findViewById(R.id.resultsView);
        this.answersView = rootView.findViewById(R.id.answersView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Only wraps an already inflated view; it inflates nothing.
     */
    public static WidgetPollsBinding bind(View rootView) {
        return new WidgetPollsBinding(rootView);
    }
}
