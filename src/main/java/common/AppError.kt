/*
 * A sealed error hierarchy made only of singleton objects. Callers compare with == for one case,
 * or use "is General" and "is Mfa" to handle a group, as trackError in BaseViewModel does for Mfa.
 */
package common

/**
 * Why a sign-in step or another backend call failed.
 */
sealed class AppError {
    object Unknown : AppError()
    object Hidden : AppError()
    object External : AppError()

    /**
     * Because the class is sealed, a when over General can list its nine objects exhaustively.
     */
    sealed class General : AppError() {
        object Network : General()
        object TokenNotFound : General()
        object SamlTokenError : General()
        object SamlUserDeleted : General()
        object SamlUserSuspended : General()
        object SamlTokenNotFound : General()
        object SamlTokenExpired : General()
        object SamlMissingData : General()
        object SamlNotAuthorized : General()
    }

    /**
     * trackError logs every object here as an MFA login error.
     */
    sealed class Mfa : AppError() {
        object NotInWhitelist : Mfa()
        object IncorrectPasscode : Mfa()
        object PasscodeThrottled : Mfa()
        object ConcurrentVerification : Mfa()
        object InvalidPhoneNumber : Mfa()
        object TemporaryFailure : Mfa()
        object InvalidParams : Mfa()
        object TargetBarred : Mfa()
        object ExpiredCode : Mfa()
        object LoginNotAllowed : Mfa()
        object UnsupportedDestination : Mfa()
        object InvalidParamFormat : Mfa()
        object MissingParams : Mfa()
        object DestinationNotSupported : Mfa()
        object DestinationRejected : Mfa()
        object DestinationUnavailable : Mfa()
        object EventDoesNotExist : Mfa()
        object EventDoesNotMatch : Mfa()
        object NoEvent : Mfa()
    }
}
