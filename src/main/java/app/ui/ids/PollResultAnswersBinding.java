/*
 * Resolves the views of the poll results screen by id under one root, in a single pass when bind
 * is called. The fields are final and filled once, so callers read them straight after bind(root)
 * and nothing is looked up again. Each lookup is cast to its field's type, so a view of another
 * class under one of these ids fails the bind.
 */
package app.ui.ids;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import com.lorvotix.seltarix.R;

/** View binding of the views the code uses, written by hand. */
public final class PollResultAnswersBinding implements ViewBinding {
    private final View rootView;
    public final android.widget.Button btnBackToTheList;
    public final android.widget.TextView tvPollName;
    public final android.widget.TextView tvParticipantsCount;
    /**
     * Held as a plain View, so only View methods reach it without a cast; the answers title text
     * is looked up on its own as tvAnswersTitle.
     */
    public final View titleAnswers;
    public final android.widget.TextView tvAnswersTitle;
    public final android.widget.LinearLayout pollAnswersContainer;

    private PollResultAnswersBinding(View rootView) {
        this.rootView = rootView;
        this.btnBackToTheList = rootView.findViewById(R.id.btnBackToTheList);
        this.tvPollName = rootView.findViewById(R.id.tvPollName);
        this.tvParticipantsCount = rootView.findViewById(R.id.tvParticipantsCount);
        this.titleAnswers = rootView.findViewById(R.id.titleAnswers);
        this.tvAnswersTitle = rootView.findViewById(R.id.tvAnswersTitle);
        // Answer rows go into this LinearLayout; a view of another class under this id throws
        // ClassCastException at bind.
        this.pollAnswersContainer = rootView.findViewById(R.id.pollAnswersContainer);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PollResultAnswersBinding bind(View rootView) {
        return new PollResultAnswersBinding(rootView);
    }
}
