/*
 * Base fragment that builds a progress delegate once its view exists and forwards show and hide
 * requests to that delegate.
 */
package app.ui.ids

import kotlin.Unit

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.lorvotix.seltarix.core.ui.dialog.progress.DefaultProgressDelegate
import com.lorvotix.seltarix.core.utils.AutoClearedValueKt

abstract class BaseProgressFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {
	/**
	 * Assigned only in onViewCreated, so hideProgress and showProgress need the view to have been
	 * created first.
	 */
	var progressDelegate: DefaultProgressDelegate by AutoClearedValueKt.autoCleared(this)
	var onCreateViewCalled = false

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		progressDelegate = DefaultProgressDelegate(this)
		// Set after the delegate is assigned, so a true value implies progressDelegate was set at
		// least once.
		onCreateViewCalled = true
	}

	fun hideProgress() {
		progressDelegate.dismissProgress()
	}

	fun showProgress(@StringRes message: Int, cancelable: Boolean = true, action: (() -> Unit)? = null) {
		progressDelegate.showProgress(message, cancelable, action)
	}
}
