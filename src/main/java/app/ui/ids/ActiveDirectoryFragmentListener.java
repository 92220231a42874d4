/*
 * Callback contract through which an implementer receives a FragmentActiveDirectory instance.
 */
package app.ui.ids;

import com.lorvotix.seltarix.authorization.ui.FragmentActiveDirectory;

public interface ActiveDirectoryFragmentListener {
    void onActiveDirectoryFragment(FragmentActiveDirectory fragmentActiveDirectory);
}
