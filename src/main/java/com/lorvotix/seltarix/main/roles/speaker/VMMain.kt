package com.lorvotix.seltarix.main.roles.speaker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvotix.seltarix.core.utils.ignoreThrowable
import com.lorvotix.seltarix.datastore.models.UserRole
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class VMMain : ViewModel() {

    /**
     * Runs in viewModelScope, so the check is cancelled when this ViewModel is cleared, including
     * during the delay.
     */
    private fun checkTokenInternal(role: UserRole, token: String) {
        viewModelScope.launch {
            // Roles that require it wait three seconds before the first check.
            if (role.requiresDelay()) {
                delay(3000)
            }

            // Error and result are handled independently: if both are non-null, the error is
            // handled first, then the token; if both are null, nothing happens.
            val (error, result) = tokenRepeatedCheck.check(token, role)
            error?.let { handleError(it) }
            result?.let {handleToken(it)}
        }
    }

    class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Cancellation is normal coroutine shutdown, so only other throwables are passed on.
            if (exception !is CancellationException) ignoreThrowable(exception)
        }
    }
}
