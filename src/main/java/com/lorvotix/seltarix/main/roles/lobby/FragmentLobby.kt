/*
 * Runs the lobby screen by tying a presenter and a view model to the fragment. The presenter is
 * attached with the view in onViewCreated and then gets the resume, pause and detach calls from
 * the lifecycle. Events from the view model's LiveData choose which dialog opens or which exit
 * path runs. Three views are restyled from a light or dark color pair, once at setup and again on
 * each theme change while they are attached. The isActive flag decides whether a back press also
 * calls the presenter's onDestroy.
 */
package com.lorvotix.seltarix.main.roles.lobby

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.withResumed
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import common.BaseFragment
import app.ui.ids.ButtonColors
import app.ui.ids.CompoundButtonTinter
import app.ui.ids.DialogBuilder as InfoDialog
import com.lorvotix.seltarix.R.layout as LayoutIds
import common.LobbyArgs
import app.LobbyView
import common.Logger
import com.lorvotix.seltarix.R.string as StringIds
import app.ui.ids.TextViewStyles
import app.ui.ids.ViewTintHelper
import app.ui.ids.ImageViewExtensionsKt.applyImageResource
import common.showInfoDialog
import com.lorvotix.seltarix.analytics.ScreenName
import com.lorvotix.seltarix.core.themes.SeltarixThemeManager
import com.lorvotix.seltarix.core.ui.dialog.lobby.LobbyDialogDelegate
import com.lorvotix.seltarix.core.ui.dialog.lobby.LobbyState
import com.lorvotix.seltarix.core.utils.FragmentViewBindingProperty
import com.lorvotix.seltarix.core.utils.setPortraitOrientation
import com.lorvotix.seltarix.main.databinding.FragmentLobbyBinding
import com.lorvotix.seltarix.main.roles.lobby.LobbyEvent as EventLobby
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FragmentLobby :
    BaseFragment(LayoutIds.fragment_lobby),
    LobbyView {
    val viewModel: VmFragmentLobby by viewModels()
    private val binding: FragmentLobbyBinding by FragmentViewBindingProperty(BindingFactory())

    private val navArgs by navArgs<LobbyArgs>()
    private val lobbyDialogDelegate = LobbyDialogDelegate(this@FragmentLobby)

    private var errorDialog: InfoDialog? = null
    /**
     * Starts true. showRemovedFromLobby and releaseLobby clear it, so the back handler skips
     * presenter.onDestroy after either of those exits.
     */
    private var isActive = true

    /**
     * Never assigned here. It must be set before onViewCreated or the back callback reads it, or
     * the lateinit access throws.
     */
    lateinit var presenter: LobbyPresenter

    override fun getScreenName(): ScreenName {
        return ScreenName.SCREEN_CONTENT
    }

    override fun shouldWeShowConfirmationFragment(): Boolean {
        return true
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so events stop arriving after onDestroyView and start again
        // with the next view.
        viewModel.events.observe(viewLifecycleOwner, ::onLobbyEvent)

        setPortraitOrientation()
        updateRequiredMargins(binding.toolbar, binding.btnCancel)

        val lobbyText: View = binding.lobbyText
        val colorPair = ButtonColors.lobby

        fun applyLobbyText(theme: SeltarixThemeManager.AppTheme) {
            // Any theme other than Light takes the dark color.
            val b = if (theme == SeltarixThemeManager.AppTheme.Light) colorPair.light() else colorPair.dark()
            // CheckBox and RadioButton are tested before Button, and Button before TextView,
            // because each is a subclass of the later type. Reordering the branches would send a
            // view to the wrong styler.
            when (lobbyText) {
                is CheckBox -> CompoundButtonTinter.tint(lobbyText, b)
                is RadioButton -> CompoundButtonTinter.tint(lobbyText, b)
                is Button -> TextViewStyles.applyStyle(lobbyText, b)
                is TextView -> TextViewStyles.applyStyle(lobbyText, b)
                is ImageView -> applyImageResource(lobbyText, b)
                else -> ViewTintHelper.tint(lobbyText, b)
            }
            // This test matches on the view's string form, not its type.
            if (lobbyText.toString().contains("btnEnableIncomingVideo")) {
                lobbyText.elevation = 0f
            }
        }
        // The listener adds the same lambda to the theme manager while the view is attached, so
        // later theme changes restyle the view. The direct call below applies the theme already in
        // effect.
        lobbyText.addOnAttachStateChangeListener(
            LobbyTextThemeListener { applyLobbyText(it) },
        )
        applyLobbyText(SeltarixThemeManager.currentTheme())
        val lobbyTitle: View = binding.lobbyTitle

        fun applyLobbyTitle(theme: SeltarixThemeManager.AppTheme) {
            val b = if (theme == SeltarixThemeManager.AppTheme.Light) colorPair.light() else colorPair.dark()
            when (lobbyTitle) {
                is CheckBox -> CompoundButtonTinter.tint(lobbyTitle, b)
                is RadioButton -> CompoundButtonTinter.tint(lobbyTitle, b)
                is Button -> TextViewStyles.applyStyle(lobbyTitle, b)
                is TextView -> TextViewStyles.applyStyle(lobbyTitle, b)
                is ImageView -> applyImageResource(lobbyTitle, b)
                else -> ViewTintHelper.tint(lobbyTitle, b)
            }
            if (lobbyTitle.toString().contains("btnEnableIncomingVideo")) {
                lobbyTitle.elevation = 0f
            }
        }
        // Same pattern as lobbyText, with its own listener type.
        lobbyTitle.addOnAttachStateChangeListener(
            LobbyTitleThemeListener { applyLobbyTitle(it) },
        )
        applyLobbyTitle(SeltarixThemeManager.currentTheme())
        val textSecondary: View = binding.textSecondary

        fun applyTextSecondary(theme: SeltarixThemeManager.AppTheme) {
            val b = if (theme == SeltarixThemeManager.AppTheme.Light) colorPair.light() else colorPair.dark()
            when (textSecondary) {
                is CheckBox -> CompoundButtonTinter.tint(textSecondary, b)
                is RadioButton -> CompoundButtonTinter.tint(textSecondary, b)
                is Button -> TextViewStyles.applyStyle(textSecondary, b)
                is TextView -> TextViewStyles.applyStyle(textSecondary, b)
                is ImageView -> applyImageResource(textSecondary, b)
                else -> ViewTintHelper.tint(textSecondary, b)
            }
            if (textSecondary.toString().contains("btnEnableIncomingVideo")) {
                textSecondary.elevation = 0f
            }
        }
        // Same pattern again, for the secondary text.
        textSecondary.addOnAttachStateChangeListener(
            TextSecondaryThemeListener { applyTextSecondary(it) },
        )
        applyTextSecondary(SeltarixThemeManager.currentTheme())
        // The close button and the cancel button both go to presenter.onRetry.
        binding.closeButton.setOnClickListener { presenter.onRetry() }
        binding.btnCancel.setOnClickListener { presenter.onRetry() }

        // Attached after the click handlers are set. It is paired with detachView in
        // onDestroyView.
        presenter.attachView(this)
    }

    override fun setLobbyText(
        title: String?,
        secondaryText: String?,
    ) {
        // Both values must be non-null to be used. If either is null, both fall back to the nav
        // args: title "A" with a null secondaryText shows info.name, not "A". Flag 0 parses the
        // HTML in legacy mode.
        if (title != null && secondaryText != null) {
            binding.subtitle.text = title
            binding.textSecondary.text = Html.fromHtml(secondaryText, 0)
        } else {
            binding.subtitle.text = navArgs.info.name
            // With no lobbyMessage, the secondary text keeps whatever it already held.
            navArgs.info.lobbyMessage?.let {
                binding.textSecondary.text = Html.fromHtml(it, 0)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()

        presenter.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with attachView in onViewCreated, once for each view.
        presenter.detachView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as owner, so the callback is removed when the fragment is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (isActive)
                        presenter.onDestroy()

                    // The callback is disabled before the back press is dispatched again. The
                    // press then reaches the next handler instead of coming back into this
                    // callback in a loop.
                    isEnabled = false
                    activity?.onBackPressed()
                }
            },
        )
    }

    /**
     * Connecting, Dismissed, Closed and ErrorMessage each start an action. The three room events
     * are only logged.
     */
    private fun onLobbyEvent(event: EventLobby) {
        when (event) {
            is EventLobby.Connecting -> showWaitingDialog()
            is EventLobby.Dismissed -> releaseLobby()
            is EventLobby.Closed -> onUserDeclined()
            is EventLobby.ErrorMessage -> showError(event.message)
            is EventLobby.RoomJoined,
            is EventLobby.RoomUpdated,
            is EventLobby.RoomChanged -> {
                Logger.warn("Unhandled EventLobby $event")
            }
        }
    }

    private fun showError(message: String) {
        // Only the latest dialog is kept in errorDialog.
        errorDialog = showInfoDialog {
            setMessage(message)
        }
    }

    fun showRemovedFromLobby() {
        isActive = false
        // An empty message is passed while the state is still WAITING. Any other state, such as
        // DECLINED after onUserDeclined, gets the removed-from-lobby string.
        val removedMessage = if (lobbyDialogDelegate.getLobbyState() != LobbyState.WAITING) {
            getString(StringIds.classroom_speaker_removed_from_lobby)
        } else {
            ""
        }
        goToLogin(removedMessage)
    }

    fun onUserDeclined() {
        // The dialog is shown first and the state is then set to DECLINED. The flag and the two
        // view model callbacks are the same as in showCancelDialog, which neither changes the
        // state nor starts the timer.
        lobbyDialogDelegate.showLobby(false, viewModel::onWaitingInLobbyCancelled, viewModel::onWaitingInLobbyOk)
        lobbyDialogDelegate.setLobbyState(LobbyState.DECLINED)
        runDisposalTimer()
    }

    override fun showCancelDialog() {
        lobbyDialogDelegate.showLobby(false, viewModel::onWaitingInLobbyCancelled, viewModel::onWaitingInLobbyOk)
    }

    private fun showWaitingDialog() {
        // The Connecting event lands here, and it only dismisses the delegate's dialog.
        lobbyDialogDelegate.dismiss()
    }

    private fun runDisposalTimer() {
        // Runs in the fragment's lifecycleScope, so the timer is cancelled if the fragment is
        // destroyed. After 3000 ms, withResumed waits for the RESUMED state: declined at 0 s,
        // paused at 1 s and resumed at 10 s means the timeout runs at 10 s.
        lifecycleScope.launch {
            delay(3000)
            withResumed { onDisposalTimeout() }
        }
    }

    private fun onDisposalTimeout() {
        // The timeout acts as a back press routed to the presenter, not to the activity.
        presenter.onBackPressed()
    }

    fun releaseLobby() {
        // Cleared first, so a later back press does not also call presenter.onDestroy.
        isActive = false
        presenter.onCloseClicked()
    }
}
