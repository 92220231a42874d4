/*
 * Declares one callback that receives a FragmentMfa when an implementer is notified.
 */
package app.ui.ids;

import com.lorvotix.seltarix.authorization.ui.FragmentMfa;

public interface MfaCallback {
    void onMfaRequested(FragmentMfa fragmentMfa);
}
