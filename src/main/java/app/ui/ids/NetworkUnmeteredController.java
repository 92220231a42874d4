/*
 * Tells WorkManager's constraint system which work needs an unmetered network and when the tracked
 * network state blocks it: hasConstraint filters work specs by required type, isConstrained judges
 * each reported NetworkState.
 */
package app.ui.ids;

import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.model.WorkSpec;
import kotlin.jvm.internal.Intrinsics;

import android.os.Build;

import androidx.work.NetworkType;

/** A [ConstraintController] that tracks whether a network is unmetered. */
public final class NetworkUnmeteredController
        extends ConstraintController<NetworkState> {
    public NetworkUnmeteredController(ConstraintTracker<NetworkState> tracker) {
        super(tracker);
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        Intrinsics.checkNotNullParameter(workSpec, "workSpec");

        NetworkType type = workSpec.constraints.getRequiredNetworkType();
        // TEMPORARILY_UNMETERED counts only on API 30 and later.
        return type == NetworkType.UNMETERED ||
                (Build.VERSION.SDK_INT >= 30 && type == NetworkType.TEMPORARILY_UNMETERED);
    }

    @Override
    public boolean isConstrained(NetworkState value) {
        Intrinsics.checkNotNullParameter(value, "value");

        // Blocked when offline or when the connection is metered.
        return !value.isConnected() || value.isMetered();
    }
}
