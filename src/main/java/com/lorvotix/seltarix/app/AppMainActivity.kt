/*
 * Hosts the app's main layout, wires up Branch deep links and asks VmMain to check for an update.
 * Activity results are forwarded to the same ViewModel.
 */
package com.lorvotix.seltarix.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.core.utils.setLightStatusBar
import common.BaseActivity
import androidx.core.view.WindowCompat

class AppMainActivity : BaseActivity(R.layout.activity_main) {

    private val viewModel by viewModels<VmMain>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme must come before super.onCreate so that the theme is in place before any view
        // is inflated.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        // Draw edge to edge
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setLightStatusBar()
        handleDeepLinks(this)

        viewModel.checkForUpdate(this)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every request code is passed on, so VmMain decides which results matter.
        viewModel.handleActivityResult(this, requestCode, resultCode)
    }
}
