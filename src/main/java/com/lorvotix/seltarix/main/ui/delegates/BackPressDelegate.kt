/*
 * Intercepts system back presses for a session screen and turns them into a staged exit driven by
 * navigation events from the view model: widgets are closed, an exit confirmation is shown, or the
 * session is left. Dialog buttons come back as fragment results keyed by string, which confirm
 * leaving, clear the stored dialog, open a survey or finish. On leaving, the callback disables
 * itself so the final onBackPressed call reaches the activity's default handling, optionally after
 * starting a parent activity or showing a survey prompt. exitDialog, surveyDialog and surveyUrl
 * are the state shared between these paths.
 */
package com.lorvotix.seltarix.main.ui.delegates

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.webkit.URLUtil
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import com.lorvotix.seltarix.core.utils.isNotNullOrEmpty
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.main.hideLanguageList
import com.lorvotix.seltarix.main.hideSettings
import com.lorvotix.seltarix.main.session.BaseVmSession
import com.lorvotix.seltarix.main.ui.languages.WidgetLanguageList
import com.lorvotix.seltarix.main.ui.settings.WidgetSettings
import app.ui.ids.BaseSessionFragment
import app.ui.ids.DialogBuilder as ConfirmationDialog
import common.NavigationEvent as EventsBackButton
import app.ui.ids.EventSession
import com.lorvotix.seltarix.R
import common.RoleNames
import common.showExitConfirmationDialog
import common.showSurveyConfirmationDialog

/**
 * The BackPressDelegate handles:
 * - Consuming back press events ONLY when they should be consumed
 * - Closing the session if needed
 * - Closing any open language picker or settings widget
 */
class BackPressDelegate(
    private val fragment: BaseSessionFragment,
    private val vm: BaseVmSession<*>,
    private val settings: WidgetSettings?,
    private val widgetLanguageList: WidgetLanguageList,
    private val room: ModelRoom?,
) : OnBackPressedCallback(true) {
    /**
     * Holds the exit confirmation currently shown; showExitConfirmation only opens a new one while
     * this is null, so each dialog result has to reset it or later back presses would not prompt
     * again.
     */
    private var exitDialog: ConfirmationDialog? = null
    private var surveyDialog: ConfirmationDialog? = null
    /**
     * Set in doExitFromSession from the survey matching the user's role and later read by
     * openSurveyUrl; it stays empty when no role matches.
     */
    private var surveyUrl: String = ""

    init {
        // Bound to the view lifecycle owner, so events stop arriving once the fragment's view is
        // destroyed.
        vm.getNavigationEvents().observe(
            fragment.viewLifecycleOwner,
            ::onEvent,
        )

        // Results are registered on the child fragment manager with the fragment as lifecycle
        // owner; these keys must match the ones the dialogs post.
        fragment.childFragmentManager.apply {
            setFragmentResultListener(
                "DialogExitConfirmation_OK",
                fragment,
            ) { _, _ -> confirmExit() }

            setFragmentResultListener(
                "DialogExitConfirmation_CANCEL",
                fragment,
            ) { _, _ -> clearExitDialog() }

            // Dismissing the dialog without pressing a button only forgets it and leaves the
            // session open.
            setFragmentResultListener(
                "DialogExitConfirmation_CANCELED",
                fragment,
            ) { _, _ -> exitDialog = null }

            setFragmentResultListener(
                "DialogSurveyConfirmation_OK",
                fragment,
            ) { _, _ -> openSurveyUrl() }

            setFragmentResultListener(
                "DialogSurveyConfirmation_CANCEL",
                fragment,
            ) { _, _ -> finishWithoutSurvey() }

            setFragmentResultListener(
                "DialogSurveyConfirmation_CANCELED",
                fragment,
            ) { _, _ -> exitDialog = null }
        }
    }

    /**
     * Hides the list, tells the fragment the choice was cancelled, then recolours the nav bar
     * icon.
     */
    private fun closeLanguagePicker() {
        widgetLanguageList.hideLanguageList()
        fragment.onLanguagePickerCancelledExplicitly()
        updateNavBarIcon()
    }

    /**
     * The icon colour depends on whether the session is still connected.
     */
    private fun updateNavBarIcon() {
        fragment.updateNavBarIconColorOnWidgetClosed(vm.isSessionConnected())
    }

    private fun closeSettings() {
        settings?.hideSettings()
        updateNavBarIcon()
    }

    private fun clearExitDialog() {
        exitDialog = null
    }

    /**
     * Deeplink only drops an open exit prompt, Leave performs the exit, and Logout resets the
     * widgets and asks for confirmation.
     */
    private fun onEvent(event: EventsBackButton) {
        when (event) {
            EventsBackButton.Deeplink -> dismissExitDialog()
            EventsBackButton.Leave -> doExitFromSession()
            EventsBackButton.Logout -> resetAndShowExit()
        }
    }

    /**
     * Widgets are closed first so the confirmation never sits over an open picker or settings
     * panel.
     */
    private fun resetAndShowExit() {
        closeLanguagePicker()
        closeSettings()
        showExitConfirmation()
    }

    private fun doExitFromSession() {
        dismissExitDialog()
        // Disabling the callback before exiting lets the onBackPressed calls in exitApp and
        // finishWithoutSurvey reach the activity instead of coming back into handleOnBackPressed.
        isEnabled = false

        // A stored user id takes precedence over surveys: it is cleared and exitApp(true) tries to
        // hand control back to the parent activity.
        if (vm.getUserId().isNotNullOrEmpty()) {
            vm.setUserId(null)
            exitApp(true)
            return
        }

        val event = room?.event
        val eventSurvey = event?.eventSurvey
        val shouldShowExitFeedbackDialog =
            room != null && !eventSurvey?.surveys.isNullOrEmpty()

        // The survey path needs a room whose event lists at least one survey.
        if (shouldShowExitFeedbackDialog) {
            val role = RoleNames.toRoleName(room!!.userRole)
            // Every survey whose role equals the user's role name overwrites surveyUrl, so the
            // last match wins; with two matching entries the second link is kept.
            room.event!!.eventSurvey?.surveys?.forEach {
                if (it.role == role) surveyUrl = it.link
            }

            // An empty or malformed link falls back to a plain exit.
            if (surveyUrl.isNotEmpty() && URLUtil.isValidUrl(surveyUrl)) {
                surveyDialog = showSurveyConfirmationDialog(fragment) {
                    title = fragment.getString(R.string.survey_title)
                    message = fragment.getString(R.string.survey_message)
                    positiveButton = fragment.getString(R.string.survey_yes)
                    negativeButton = fragment.getString(R.string.survey_no)
                }
            } else {
                // we have no url for feedback although the room object might contain
                // some feedback object
                exitApp(false)
            }
        } else {
            exitApp(false)
        }
    }

    /**
     * With needOpenSponsorsUrl true and both session id and token present, they become the package
     * and activity class of an explicit intent and are cleared so they are used once; if either is
     * missing the whole task is finished. In every case the activity then gets a back press.
     */
    private fun exitApp(needOpenSponsorsUrl: Boolean) {
        val parentEventPackageName = vm.getSessionId()
        val parentEventActivity = vm.getSessionToken()
        if (needOpenSponsorsUrl) {
            if (parentEventPackageName.isNotNullOrEmpty() && parentEventActivity.isNotNullOrEmpty()) {
                vm.setSessionToken(null)
                vm.setSessionId(null)

                val intent =
                    Intent().apply {
                        component = ComponentName(
                            parentEventPackageName!!,
                            parentEventActivity!!,
                        )
                    }
                fragment.requireActivity().startActivity(intent)
            } else {
                fragment.activity?.finishAffinity()
            }
        }
        fragment.requireActivity().onBackPressed()
    }

    /**
     * Clears the stored dialog before asking the view model to leave the session.
     */
    private fun confirmExit() {
        exitDialog = null
        vm.leaveSession()
    }

    private fun finishWithoutSurvey() {
        surveyDialog = null
        fragment.requireActivity().onBackPressed()
    }

    /**
     * The link is posted as a session event rather than opened here, so whatever observes session
     * events opens it.
     */
    private fun openSurveyUrl() {
        surveyDialog = null
        vm.getSessionEvents().postValue(EventSession.OpenSurvey(surveyUrl))
    }

    /**
     * When the fragment says no confirmation is needed, leaving starts at once; a non-null
     * exitDialog prevents a second prompt.
     */
    private fun showExitConfirmation() {
        if (!fragment.shouldWeShowConfirmationFragment()) {
            confirmExit()
        } else if (exitDialog == null) {
            val userName = vm.getUserId()
            exitDialog =
                if (userName.isNotNullOrEmpty()) {
                    showExitConfirmationDialog(fragment) {
                        message = fragment.getString(R.string.text_return_event, userName)
                        positiveButton =
                            fragment.getString(R.string.event_return)
                        negativeButton = fragment.getString(R.string.stay)
                    }
                } else {
                    showExitConfirmationDialog(fragment) {
                        message = fragment.getString(R.string.text_exit_event)
                        positiveButton = fragment.getString(R.string.leave)
                        negativeButton = fragment.getString(R.string.stay)
                    }
                }
        }
    }

    private fun dismissExitDialog() {
        exitDialog?.dismiss()
        exitDialog = null
    }

    /**
     * Checks in order: visible language list, visible settings, fullscreen, anything else. Only
     * settings is closed here and fullscreen is switched off; the other two cases ask the view
     * model to log out. The callback starts enabled, so it consumes every back press until
     * doExitFromSession disables it.
     */
    override fun handleOnBackPressed() {
        when {
            widgetLanguageList.visibility == View.VISIBLE -> {
                vm.logout()
            }

            settings?.isVisible == true -> {
                closeSettings()
            }

            vm.isFullscreenMode -> {
                fragment.onDisableFullscreenButtonClicked()
            }

            else -> {
                vm.logout()
            }
        }
    }
}
