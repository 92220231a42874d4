// Plain stand-in for Branch's BranchError (io.branch.referral): the error a session init may hand to
// its listener. The stand-in Branch never fails, so nothing creates one yet.
package io.branch.referral;

/**
 * This stub keeps only a message, unlike Branch's class, which also carries an error code.
 */
public class BranchError {
    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
