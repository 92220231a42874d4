package app.ui.ids;

import android.content.Context;

import java.util.Set;

public abstract class FragmentFlags {

    public static boolean isContextFixDisabled(Context context) {
        Set<Boolean> set = EntryPointLookup.get(context, FlagEntryPoint.class).getDisableFlags();
        Preconditions.checkState(
                set.size() <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
        return set.isEmpty() || set.iterator().next();
    }

    public interface FlagEntryPoint {
        Set<Boolean> getDisableFlags();
    }
}
