/*
 * Reads the Hilt-bound set of DisableFragmentGetContextFix flags from the application entry point
 * and reduces it to one boolean.
 */
package app.ui.ids;

import android.content.Context;

import java.util.Set;

import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class FragmentFlags {

    public static boolean isContextFixDisabled(Context context) {
        Set<Boolean> set = EntryPointAccessors.fromApplication(context, FragmentGetContextFix.FragmentGetContextFixEntryPoint.class)
                .getDisableFragmentGetContextFix();
        Preconditions.checkState(
                set.size() <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
        // An empty set counts as true; otherwise the single bound value decides, since more than
        // one binding fails the check above.
        return set.isEmpty() || set.iterator().next();
    }

    public interface FlagEntryPoint {
        Set<Boolean> getDisableFlags();
    }
}
