/*
 * Immutable pair of a login request and optional MFA code data, with equals, hashCode and toString
 * covering both fields.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

import com.lorvotix.seltarix.authorization.rest.MfaCodeRequestData;

public final class MfaLoginRequestData {
    public final LoginRequest loginRequest;
    public final MfaCodeRequestData mfaData;

    public MfaLoginRequestData(LoginRequest loginRequest, MfaCodeRequestData mfaData) {
        // Only the login request is checked; mfaData may be null and every method below handles
        // that case.
        Intrinsics.checkNotNullParameter(loginRequest, "loginRequest");
        this.loginRequest = loginRequest;
        this.mfaData = mfaData;
    }

    public final LoginRequest getLoginRequest() {
        return this.loginRequest;
    }

    public final MfaCodeRequestData getMfaData() {
        return this.mfaData;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof MfaLoginRequestData)) {
            return false;
        } else {
            MfaLoginRequestData other = (MfaLoginRequestData)o;
            if (!Intrinsics.areEqual(this.loginRequest, other.loginRequest)) {
                return false;
            } else {
                // areEqual treats two nulls as equal, so two instances both lacking MFA data
                // compare on the login request alone.
                return Intrinsics.areEqual(this.mfaData, other.mfaData);
            }
        }
    }

    public int hashCode() {
        int result = this.loginRequest.hashCode();
        MfaCodeRequestData data = this.mfaData;
        int dataHash;
        // A null mfaData contributes 0; with a login hash of 2 the result is 2 × 31 + 0 = 62.
        if (data == null) {
            dataHash = 0;
        } else {
            dataHash = data.hashCode();
        }

        return result * 31 + dataHash;
    }

    public String toString() {
        // A null mfaData prints as "null" through StringBuilder.append.
        return (new StringBuilder("MfaLoginRequestData(loginRequest=")).append(this.loginRequest).append(", mfaData=").append(this.mfaData).append(')').toString();
    }
}
