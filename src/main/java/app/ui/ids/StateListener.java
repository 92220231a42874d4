package app.ui.ids;

import androidx.work.impl.model.WorkGenerationalId;

/**
 * Callback receiving a {@link WorkGenerationalId} together with a flag.
 */
public interface StateListener {

    /**
     * @param workGenerationalId the id passed to the listener
     * @param hasNewGeneration flag passed along with the id
     */
    void onStateChanged(WorkGenerationalId workGenerationalId, boolean hasNewGeneration);
}
