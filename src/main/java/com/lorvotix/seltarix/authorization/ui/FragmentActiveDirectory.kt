/*
 * Shows an Active Directory web page for the provider named in the navigation arguments and passes
 * the credentials it yields on to the login screen. onViewCreated fixes portrait orientation,
 * keeps the toolbar below the system bars, has the view model set up and load the web view, and
 * subscribes to its events. An AuthCredentials event is combined with the token and provider from
 * the navigation arguments and sent to goToLogin. btnClearCash clears web data through the view
 * model and then goes back; the toolbar back button only goes back.
 */
package com.lorvotix.seltarix.authorization.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.lorvotix.seltarix.authorization.R
import com.lorvotix.seltarix.authorization.databinding.FragmentActiveDirectoryBinding
import com.lorvotix.seltarix.authorization.interaction.vm.AuthEvent as EventActiveDirectory
import com.lorvotix.seltarix.authorization.interaction.vm.VmActiveDirectory
import com.lorvotix.seltarix.core.utils.FragmentViewBindingProperty
import com.lorvotix.seltarix.core.utils.setPortraitOrientation
import common.ActiveDirectoryArgs
import common.BaseFragment

internal class FragmentActiveDirectory : BaseFragment(R.layout.fragment_active_directory) {

    private val navArgs : ActiveDirectoryArgs by navArgs()

    private val viewModel: VmActiveDirectory by viewModels()

    private val binding : FragmentActiveDirectoryBinding by FragmentViewBindingProperty(FragmentActiveDirectoryBindingFactory())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPortraitOrientation()
        updateRequiredMargins()

        bindDirectoryName(navArgs.adProvider)

        // The observer is bound to the view lifecycle, so it is removed when the view is destroyed
        // and cannot navigate from a detached view.
        viewModel.events.observe(viewLifecycleOwner, ::onActiveDataEvent)
        viewModel.getActiveDirectory(binding.activeDirectoryWeb)

        with(binding) {
            btnToolbarBack.setOnClickListener(::onBackClick)
            btnClearCash.setOnClickListener(::onSubmitClick)
        }
    }

    private fun onActiveDataEvent(event: EventActiveDirectory) {
        when (event) {
            is EventActiveDirectory.AuthCredentials -> {
                // primary becomes the "name" argument and secondary the "samlId" argument of
                // goToLogin, while the token and provider come unchanged from the navigation
                // arguments.
                goToLogin(event.primary, event.secondary, navArgs.token, navArgs.adProvider)
            }
        }
    }

    private fun bindDirectoryName(directoryName: String) {
        viewModel.setupWebView(binding, directoryName)
    }

    // Keeps the toolbar clear of the system bars.
    fun updateRequiredMargins() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Padding is set rather than added, so repeated insets dispatches never stack the
            // offset.
            binding.toolbar.updatePadding(top = systemBars.top)
            // Returning the insets unconsumed lets child views still receive them.
            windowInsets
        }
    }

    private fun onSubmitClick(v: View) {
        // Data is cleared before leaving, while the binding's views still exist.
        viewModel.clearWebData(binding)
        requireActivity().onBackPressed()
    }

    private fun onBackClick(View: View) = requireActivity().onBackPressed()
}
