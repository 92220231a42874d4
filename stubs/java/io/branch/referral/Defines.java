// Plain stand-in for Branch's Defines (io.branch.referral): the intent extra keys the app sets.
package io.branch.referral;

public class Defines {
    public enum IntentKeys {
        ForceNewBranchSession("branch_force_new_session");

        private final String key;

        IntentKeys(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
