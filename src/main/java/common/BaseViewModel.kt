/*
 * A base view model whose dispatcher runs work on the IO pool. Its handler sorts uncaught failures
 * into network errors and other errors and reports them on the main thread. It also maps AppError
 * values to message strings and to login-error analytics events. Subclasses override only the
 * empty callbacks they need.
 */
package common

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.analytics.Analytics
import com.lorvotix.seltarix.analytics.EventAuthError
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException
import kotlin.coroutines.CoroutineContext

/**
 * Base of the sign-in view models: runs their work off the main thread and turns a failure into
 * the no-internet or the other-error callback, and errors into messages.
 */
abstract class BaseViewModel(app: Application) : AndroidViewModel(app) {

    /** The work's failures come back on the main thread through the callbacks below. */
    fun coroutineExceptionHandler(): CoroutineExceptionHandler = CoroutineExceptionHandler { _, error ->
        viewModelScope.launch {
            // IOException and its subclasses, such as UnknownHostException or
            // SocketTimeoutException, count as no internet. Both callbacks of a pair run, in the
            // order written.
            if (error is IOException) {
                onNoInternet()
                onNoInternetConnectionError()
            } else {
                onError()
                onOtherApiError()
            }
        }
    }

    /**
     * A getter, so each access builds a new handler; only coroutines launched with this context
     * report their failures this way.
     */
    protected val dispatcher: CoroutineContext get() = Dispatchers.IO + coroutineExceptionHandler()

    open fun onNoInternet() = Unit

    open fun onNoInternetConnectionError() = Unit

    open fun onError() = Unit

    open fun onOtherApiError() = Unit

    protected fun defaultErrorMessage(): String = getString(R.string.error_unknown)

    /**
     * Only these five errors get their own text; any other error, such as any SAML one, gets the
     * unknown-error text.
     */
    protected fun errorMessageFor(error: AppError): String = getString(
        when (error) {
            AppError.General.Network -> R.string.error_no_internet
            AppError.General.TokenNotFound -> R.string.error_invalid_token
            AppError.Mfa.IncorrectPasscode -> R.string.text_incorrect_passcode
            AppError.Mfa.PasscodeThrottled -> R.string.text_incorrect_passcode_throttle
            AppError.Mfa.ExpiredCode -> R.string.error_mfa_expired_code
            else -> R.string.error_unknown
        }
    )

    protected fun errorMessage(error: AppError): String = errorMessageFor(error)

    protected fun trackError(error: AppError) {
        Analytics.logLoginError(
            when (error) {
                AppError.General.Network -> EventAuthError.LOGIN_ERROR_NETWORK
                is AppError.Mfa -> EventAuthError.LOGIN_ERROR_MFA
                else -> EventAuthError.LOGIN_ERROR_UNKNOWN
            }
        )
    }

    private fun getString(resId: Int): String = getApplication<Application>().getString(resId)
}
