/*
 * A dialog fragment that shows a lobby screen in one of two states, keeps four of its views
 * colored to the app theme, and reports button presses to its parent as fragment results. setState
 * stores a state and redraws only if the view already exists, and onViewCreated calls updateViews,
 * so a state set before creation still appears. Each themed view is painted once at creation with
 * the current theme. Its attach listener then adds the same callback to SeltarixThemeManager on
 * attach and removes it on detach. Cancel and ok post empty bundles under the keys "cancel" and
 * "ok".
 */
package com.lorvotix.seltarix.core.ui.dialog.lobby

import common.BaseDialogFragment
import app.ui.ids.ButtonColors
import app.ui.ids.CompoundButtonTinter
import shared.DialogLobbyBinding
import app.ui.ids.PollNameColors
import com.lorvotix.seltarix.R
import app.ui.ids.TextViewStyles
import app.ui.ids.ThemeColorPair as ThemedColors
import app.ui.ids.ViewBindingFactory
import app.ui.ids.ViewTintHelper
import app.ui.ids.ImageViewExtensionsKt.applyImageResource

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult

import com.lorvotix.seltarix.core.themes.SeltarixThemeManager
import com.lorvotix.seltarix.core.utils.FragmentViewBindingProperty
import com.lorvotix.seltarix.core.utils.hideView
import com.lorvotix.seltarix.core.utils.showView

class DialogLobby : BaseDialogFragment(R.layout.dialog_lobby) {

    /**
     * Built by DialogLobbyViewBinder from the fragment's view, so it is only usable while that
     * view exists; setState checks view for this reason.
     */
    val binding: DialogLobbyBinding by FragmentViewBindingProperty(DialogLobbyViewBinder())

    fun updateViews() {
        // Only WAITING and DECLINED touch the views; any other LobbyState leaves visibility and
        // text as the previous call left them.
        when (state) {
            LobbyState.WAITING -> {
                binding.rootCard.showView()
                binding.lobbyText.hideView()
                binding.lobbyTextSecondary.showView()
                binding.lobbyTextSecondary.text = getString(R.string.lobby_leave)
            }
            LobbyState.DECLINED -> {
                // Declined hides the card and shows both lines: the restriction notice above the
                // redirect text.
                binding.rootCard.hideView()
                binding.lobbyText.showView()
                binding.lobbyText.text = getString(R.string.lobby_restricted)
                binding.lobbyTextSecondary.showView()
                binding.lobbyTextSecondary.text = getString(R.string.lobby_redirect)
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment reads its style when it builds the dialog after onCreate, so the style
        // must be set here.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Seltarix_Dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val lobbyButtonCancel = binding.lobbyButtonCancel
        // The listener subscribes only once the button is attached, so the direct call below
        // paints it with the theme active now; later theme changes rerun the same lambda while
        // attached.
        lobbyButtonCancel.addOnAttachStateChangeListener(ButtonThemeAttachListener {
            applyThemeColor(lobbyButtonCancel, ButtonColors.colors, it)
        })
        applyThemeColor(lobbyButtonCancel, ButtonColors.colors, SeltarixThemeManager.currentTheme())

        val lobbyText = binding.lobbyText
        lobbyText.addOnAttachStateChangeListener(LobbyTextThemeAttachListener {
            applyThemeColor(lobbyText, PollNameColors.colors, it)
        })
        applyThemeColor(lobbyText, PollNameColors.colors, SeltarixThemeManager.currentTheme())

        val lobbyTextSecondary = binding.lobbyTextSecondary
        lobbyTextSecondary.addOnAttachStateChangeListener(LobbyTextSecondaryThemeAttachListener {
            applyThemeColor(lobbyTextSecondary, PollNameColors.colors, it)
        })
        applyThemeColor(lobbyTextSecondary, PollNameColors.colors, SeltarixThemeManager.currentTheme())

        // The body follows the same pattern with its own color pair.
        val dialogBody = binding.dialogBody
        dialogBody.addOnAttachStateChangeListener(DialogBodyThemeAttachListener {
            applyThemeColor(dialogBody, DialogBodyColors.colors, it)
        })
        applyThemeColor(dialogBody, DialogBodyColors.colors, SeltarixThemeManager.currentTheme())

        // These handlers only post a fragment result; nothing in this class dismisses the dialog.
        binding.lobbyButtonCancel.setOnClickListener { onCancelClick(it) }
        binding.ok.setOnClickListener { onOkClick(it) }

        // Applies a state that setState stored before the view existed.
        updateViews()
    }

    // Applies the color for the given theme in the way that fits the view's type.
    private fun applyThemeColor(view: View, colors: ThemedColors, theme: SeltarixThemeManager.AppTheme) {
        // Light maps to colors.light() and Dark to colors.dark().
        val color = when (theme) {
            SeltarixThemeManager.AppTheme.Light -> colors.light()
            SeltarixThemeManager.AppTheme.Dark -> colors.dark()
        }
        // Order matters: CheckBox and RadioButton are Button subclasses and Button is a TextView,
        // so the compound-button tint must be checked first or it would never be reached.
        when (view) {
            is CheckBox -> CompoundButtonTinter.tint(view, color)
            is RadioButton -> CompoundButtonTinter.tint(view, color)
            is Button -> TextViewStyles.applyTextColor(view, color)
            is TextView -> TextViewStyles.applyTextColor(view, color)
            is ImageView -> applyImageResource(view, color)
            else -> ViewTintHelper.tint(view, color)
        }
        if (view.toString().contains("btnEnableIncomingVideo")) {
            view.elevation = 0f
        }
        // Read back without using the result.
        view.elevation
    }

    /**
     * The four listener classes are identical apart from their names. Each removes the very
     * applier instance it added, so the unsubscribe matches the subscribe.
     */
    class ButtonThemeAttachListener(private val applier: (SeltarixThemeManager.AppTheme) -> Unit) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) { SeltarixThemeManager.addThemeListener(applier) }
        override fun onViewDetachedFromWindow(v: View) { SeltarixThemeManager.removeThemeListener(applier) }
    }

    class LobbyTextThemeAttachListener(private val applier: (SeltarixThemeManager.AppTheme) -> Unit) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) { SeltarixThemeManager.addThemeListener(applier) }
        override fun onViewDetachedFromWindow(v: View) { SeltarixThemeManager.removeThemeListener(applier) }
    }

    class LobbyTextSecondaryThemeAttachListener(private val applier: (SeltarixThemeManager.AppTheme) -> Unit) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) { SeltarixThemeManager.addThemeListener(applier) }
        override fun onViewDetachedFromWindow(v: View) { SeltarixThemeManager.removeThemeListener(applier) }
    }

    class DialogBodyThemeAttachListener(private val applier: (SeltarixThemeManager.AppTheme) -> Unit) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) { SeltarixThemeManager.addThemeListener(applier) }
        override fun onViewDetachedFromWindow(v: View) { SeltarixThemeManager.removeThemeListener(applier) }
    }

    private class DialogLobbyViewBinder : ViewBindingFactory<DialogLobbyBinding> {
        override fun bind(view: View) = DialogLobbyBinding.bind(view)
    }

    /**
     * This stores the state and redraws right away if the view exists. Otherwise onViewCreated
     * syncs the views to it later.
     */
    fun setState(state: LobbyState) {
        _state = state
        if (view != null) updateViews()
    }

    /**
     * Starts as WAITING, so a dialog shown without any setState call draws the waiting layout.
     */
    private var _state: LobbyState = LobbyState.WAITING

    val state: LobbyState
        get() = _state

    private fun onCancelClick(v: View?) {
        // Bundle.EMPTY carries no data; the parent can tell the outcome only from the request key.
        setFragmentResult("cancel", Bundle.EMPTY)
    }

    private fun onOkClick(v: View?) {
        setFragmentResult("ok", Bundle.EMPTY)
    }

    companion object
}
