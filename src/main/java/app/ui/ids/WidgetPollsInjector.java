/*
 * Writes a VmPoll straight into the viewModel field of a WidgetPolls; the private constructor
 * leaves only this static method.
 */
package app.ui.ids;

import com.lorvotix.seltarix.main.ui.polls.VmPoll;
import com.lorvotix.seltarix.main.ui.polls.WidgetPolls;

/** Members injector of WidgetPolls: the graph hands it the view model. */
public final class WidgetPollsInjector {
    private WidgetPollsInjector() {
    }

    public static void injectViewModel(WidgetPolls instance, VmPoll viewModel) {
        instance.viewModel = viewModel;
    }
}
