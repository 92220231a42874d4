/*
 * Drives a two-step verification screen: first the user enters or picks an email address or phone
 * number to request a passcode, then the same text field takes the numeric passcode. Three
 * view-model LiveData streams feed the overloaded onEvent handlers: step changes rebuild the
 * layout, timer ticks switch between a countdown and a resend link, and login or room results hide
 * progress and navigate away. Each step swaps the validator field, and the text watcher reads it
 * to enable or disable submit. Window-inset handling stretches the submit button and shifts the
 * form up when the keyboard would cover the field.
 */
package com.lorvotix.seltarix.authorization.ui

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import common.BaseFragment as BaseLoginFragment
import app.ui.ids.ContextUtils
import app.ui.ids.FragmentMfaArgs
import app.ui.ids.KeyboardUtils
import com.lorvotix.seltarix.R
import app.ui.ids.Validator
import app.ui.ids.Validators

import android.content.res.Resources
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs

import com.lorvotix.seltarix.analytics.Analytics
import com.lorvotix.seltarix.analytics.ScreenName
import com.lorvotix.seltarix.authorization.data.MFA
import com.lorvotix.seltarix.authorization.databinding.FragmentMfaBinding
import com.lorvotix.seltarix.authorization.interaction.vm.LoginEvent as EventMfa
import com.lorvotix.seltarix.authorization.interaction.vm.LoginInput as EventMfaStep
import com.lorvotix.seltarix.authorization.interaction.vm.CodeInput as EventTimer
import com.lorvotix.seltarix.authorization.interaction.vm.VmMFA
import com.lorvotix.seltarix.authorization.rest.EntityLoginEventData
import com.lorvotix.seltarix.core.utils.FragmentViewBindingProperty
import com.lorvotix.seltarix.core.utils.beginTransition as beginTransitionWithDefaults
import com.lorvotix.seltarix.core.utils.hidePair
import com.lorvotix.seltarix.core.utils.hideQuad
import com.lorvotix.seltarix.core.utils.hideView
import com.lorvotix.seltarix.core.utils.orDefault
import com.lorvotix.seltarix.core.utils.showView
import com.lorvotix.seltarix.datastore.models.ModelRoom
import common.showErrorDialog

import kotlin.math.roundToInt

class FragmentMfa : BaseLoginFragment(R.layout.fragment_mfa) {
    /**
     * Bound through MfaBindingFactory, which wraps this fragment's root view.
     */
    private val binding: FragmentMfaBinding by FragmentViewBindingProperty(MfaBindingFactory())

    private val viewModel by viewModels<VmMFA>()

    /**
     * args.data.mfa decides whether the user gets a fixed email step, a fixed phone step or a
     * radio choice between both.
     */
    private val args: FragmentMfaArgs by navArgs()

    /**
     * Assigned only by the use*Validator methods; until one runs, the text watcher leaves submit
     * disabled instead of reading it.
     */
    private lateinit var validator: Validator

    /**
     * Defers inset layout work to the main loop; onDestroyView clears whatever is still queued.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onDestroyView() {
        // Drops a queued inset update so its runnable does not touch the binding after the view is
        // gone.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Insets and input listeners are wired first; the observers below then choose which step
        // is shown.
        setupInputListeners()

        // Kotlin picks the matching onEvent overload from each LiveData's element type, so steps,
        // results and timer ticks each have their own handler.
        viewModel.getScenarioState().observe(viewLifecycleOwner, ::onEvent)
        viewModel.getEvents().observe(viewLifecycleOwner, ::onEvent)
        viewModel.getTimerState().observe(viewLifecycleOwner, ::onEvent)
        // Registered with viewLifecycleOwner so it is removed along with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // Names submitted through the base fragment's name entry are passed to
        // viewModel.loginWithName.
        listenForNameSubmit(viewModel::loginWithName)
    }

    /**
     * Enabled from creation, so system back resets the scenario instead of leaving; exitFlow
     * switches it off before leaving for real.
     */
    private val backPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.resetScenario()
            }
        }

    /**
     * Maps results to progress, errors and navigation, and every navigating branch hides progress
     * first. Example: SuccessEvent shows the connecting progress, and a later RoomJoinedEvent
     * hides it and opens the room.
     */
    private fun onEvent(event: EventMfa) {
        when {
            event is EventMfa.RetryEvent -> showProgress(R.string.text_request_code_progress)
            event is EventMfa.ClearEvent -> hideProgress()
            event is EventMfa.WarningEvent -> onRequestCodeFailed(event.message)
            event is EventMfa.CancelEvent -> showProgress(R.string.text_check_code_progress)
            event is EventMfa.ErrorEvent -> onCheckCodeFailed(event.message)
            event is EventMfa.RoomJoinedEvent -> onRoomConnected(event.room)
            event is EventMfa.RoomLeftEvent -> onRoomFailed(event.room)
            event is EventMfa.RoomRemovedEvent -> onRoomUpdated(event.room)
            event is EventMfa.RoomCreatedEvent -> onRoomReady(event.room)
            event is EventMfa.InfoEvent -> showCommonError(event.message)
            event is EventMfa.LoginDataEvent -> onLoginSuccess(event.data)
            // Cancelling this progress calls viewModel.cancelLogin.
            event is EventMfa.SuccessEvent -> showProgress(R.string.connecting, action = viewModel::cancelLogin)
            event is EventMfa.SkipEvent -> hideProgress()
            event is EventMfa.RoomUpdatedEvent -> onRoomEntered(event.room)
            // Asks the user for a name; the answer returns through the listener registered in
            // onViewCreated.
            event is EventMfa.TokenEvent -> requireName(event.token)
        }
    }

    private fun onLoginError(str: String) {
        hideProgress()
        showErrorDialog(str)
    }

    private fun onLoginSuccess(data: EntityLoginEventData) {
        hideProgress()
        MfaNavigation.navigateToLobby(this, data)
    }

    private fun onRoomConnected(room: ModelRoom) {
        hideProgress()
        MfaNavigation.popAndNavigateToRoom(this, room)
    }

    private fun onRoomFailed(room: ModelRoom) {
        hideProgress()
        MfaNavigation.popAndNavigateToRoom(this, room)
    }

    private fun onRoomEntered(room: ModelRoom) {
        hideProgress()
        // Uses navigateToRoom, while the other room handlers use popAndNavigateToRoom.
        MfaNavigation.navigateToRoom(this, room)
    }

    private fun onRoomUpdated(room: ModelRoom) {
        hideProgress()
        MfaNavigation.popAndNavigateToRoom(this, room)
    }

    private fun onRoomReady(room: ModelRoom) {
        hideProgress()
        MfaNavigation.popAndNavigateToRoom(this, room)
    }

    /**
     * EmailInput and PhoneInput show a fixed channel, EmailOrPhoneInput adds the radio choice,
     * SubmitInput moves to the passcode step and ClearInput leaves the screen.
     */
    private fun onEvent(step: EventMfaStep) {
        when {
            step is EventMfaStep.EmailInput -> showEmailStep(step.email)
            step is EventMfaStep.PhoneInput -> showPhoneStep(step.phone)
            step is EventMfaStep.EmailOrPhoneInput -> showMfaSelection(step.emailOrPhone)
            step is EventMfaStep.SubmitInput -> showPasscodeStep()
            step is EventMfaStep.ClearInput -> exitFlow()
        }
    }

    /**
     * CodeTextInput shows the countdown views with their text, CodeEntryInput only refreshes the
     * text, and CodeClearInput swaps the countdown for the resend link.
     */
    private fun onEvent(event: EventTimer) {
        when {
            event is EventTimer.CodeTextInput -> showTimerRemaining(event.text)
            event is EventTimer.CodeEntryInput -> updateTimerText(event.text)
            event is EventTimer.CodeClearInput -> showResendOption()
        }
    }

    private fun showPhoneInput(phoneNumber: String) {
        with(binding.etEmailOrPhone) {
            setHint(R.string.text_hint_enter_phone)
            inputType = InputType.TYPE_CLASS_PHONE
            setText(phoneNumber)
            // Puts the cursor after the prefilled value so typing appends to it.
            setSelection(this.text.length)
        }
    }

    private fun showEmailInput(emailAddress: String) {
        with(binding.etEmailOrPhone) {
            setHint(R.string.text_hint_enter_email)
            inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            setText(emailAddress)
            setSelection(this.text.length)
        }
    }

    private fun setupCodeInput() {
        with(binding.etEmailOrPhone) {
            // Clearing the field fires the text watcher; showPasscodeStep sets the code validator
            // first, so submit is judged against an empty code.
            setText("")
            setHint(R.string.text_hint_enter_code)
            inputType = InputType.TYPE_CLASS_NUMBER
            gravity = Gravity.CENTER
        }
    }

    /**
     * Resolves the channel in use. For BOTH it reads the checked radio button, and it throws if
     * neither button is checked. Example: mfa is BOTH and rbPhone is checked, so the result is
     * PHONE.
     */
    private val FragmentMfaBinding.mfaType: MFA
        get() =
            when (args.data.mfa) {
                MFA.BOTH -> {
                    when (rgMfaType.checkedRadioButtonId) {
                        rbEmail.id -> MFA.EMAIL
                        rbPhone.id -> MFA.PHONE
                        else -> throw IllegalStateException("Can't find mfa")
                    }
                }
                else -> args.data.mfa
            }

    private fun switchToEmail(emailAddress: String) {
        hidePhoneField()
        showEmailInput(emailAddress)
        useEmailValidator()
    }

    private fun switchToPhone(phoneNumber: String) {
        showPhoneField()
        showPhoneInput(phoneNumber)
        usePhoneValidator()
    }

    private fun submitPasscode() {
        val passcode = binding.etEmailOrPhone.text.toString()
        viewModel.submitConfirmationCode(passcode)
        hideErrorView()
    }

    private fun submitContact() {
        // Sent with the country code, as it was requested; on the passcode step the view model
        // resends to the stored contact.
        val contact = getContactValue()
        viewModel.submitPhoneOrEmail(contact)
        hideErrorView()
    }

    /**
     * For PHONE, the country code is prefixed with no separator: country code 44 and typed 7700
     * give 447700. Email text is sent as typed.
     */
    private fun getContactValue(): String =
        when (binding.mfaType) {
            MFA.EMAIL -> binding.etEmailOrPhone.text.toString()
            MFA.PHONE -> "${binding.countryCodePicker.selectedCountryCode}${binding.etEmailOrPhone.text}"
            else -> throw IllegalStateException("Can't find mfa")
        }

    /**
     * Sets the correct layout params to ensure that the input box is visible above the keyboard.
     */
    fun updateRequiredMargins() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val keyboardInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            // Chains the IME, navigation-bar and system-window bottoms through orDefault; the
            // result sizes the submit button.
            val totalHeight = keyboardInset.orDefault(insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom).orDefault(insets.systemWindowInsetBottom)

            // Pads the toolbar by the status-bar height so it sits below the status bar.
            binding.toolbar.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)

            // Only the latest insets get applied when several arrive before the queued runnable
            // runs.
            mainHandler.removeCallbacksAndMessages(null)
            // Runs on a later main-loop turn, so the button height read below is whatever layout
            // has produced by then.
            mainHandler.post {
                // Animate only while the keyboard inset is present or the button is taller than twice its minimum
                val stackHeightBefore = binding.btnSubmit.height
                // Example: minimumHeight 150 and height 400 animate; height 200 with the keyboard
                // closed applies the new size without animation.
                if (stackHeightBefore > binding.btnSubmit.minimumHeight * 2 || keyboardInset > 0) {
                    TransitionManager.beginDelayedTransition(
                        binding.root,
                        AutoTransition().apply {
                            // Keeps the toolbar's padding change out of the animation.
                            excludeTarget(binding.toolbar, true)
                            setDuration(150L)
                        },
                    )
                }
                updateSheetHeight(keyboardInset, totalHeight, insets)
            }

            // Returning the insets unconsumed lets child views still receive them.
            insets
        }
    }

    /**
     * The submit button's height and bottom padding both grow by finalInset, so its content stays
     * at its minimum height above the keyboard or nav bar. Example: minimumHeight 150 and
     * finalInset 800 give height 950 with bottom padding 800.
     */
    private fun updateSheetHeight(
        keyboardInset: Int,
        finalInset: Int,
        insets: WindowInsetsCompat,
    ) {
        // Example: finalInset 800, navigation bar 48 and status bar 24 give 800 - 48 + 24 = 776.
        fun getInsetWithoutNav(): Int {
            val navInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            return finalInset - navInset + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        }

        val stackHeight = binding.btnSubmit
        stackHeight.updateLayoutParams {
            height = binding.btnSubmit.minimumHeight + finalInset
        }
        stackHeight.updatePadding(bottom = finalInset)

        applyKeyboardOffset(keyboardInset, getInsetWithoutNav())

        // Opens the keyboard on the field when an IME inset is present but KeyboardUtils reports
        // it closed, provided the view still exists.
        if (keyboardInset > 0 && !KeyboardUtils.isKeyboardOpen(this) && view != null) {
            KeyboardUtils.openKeyboard(binding.etEmailOrPhone)
        }
    }

    /**
     * Checks whether the field's bottom plus 48dp fits above the inset. Example: a 2400 px screen
     * with a 1000 px inset leaves 1400. A field bottom of 1300 plus 144 px (48dp at density 3)
     * needs 1444, so six views slide up by 144 px.
     */
    private fun applyKeyboardOffset(
        keyboardInset: Int,
        insetWithoutNav: Int,
    ) {
        // Returns once the fragment has no view, because the steps below read the binding.
        if (view == null) return
        // Moves the name dialog by the same inset, instantly, when one is shown.
        enterNameDialog?.shiftWindowInstant(insetWithoutNav)
        if (keyboardInset == 0) {
            resetFieldTranslations()
            return
        }

        // System display metrics give the full screen height in pixels.
        val screenHeightPx = Resources.getSystem().displayMetrics.heightPixels
        val availableSpace = screenHeightPx - insetWithoutNav
        val requiredSpace =
            binding.etEmailOrPhone.bottom +
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, Resources.getSystem().displayMetrics).roundToInt()
        if (requiredSpace > availableSpace) {
            val upShift =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -48f, Resources.getSystem().displayMetrics)
                    .roundToInt()
                    .toFloat()

            // A local extension that shares upShift; withLayer renders each view on a hardware
            // layer while it animates.
            fun View.animatePos() {
                animate().translationY(upShift).withLayer()
            }

            with(binding) {
                rgMfaType.animatePos()
                tvError.animatePos()
                stepIndicator.animatePos()
                countryCodePicker.animatePos()
                tvDescription.animatePos()
                etEmailOrPhone.animatePos()
            }
        }
    }

    private fun resetFieldTranslations() {
        // The field's translation stands in for all six views: at 0 it skips the reset.
        if (binding.etEmailOrPhone.translationY == 0f) return
        fun View.animatePos() {
            animate().translationY(0f).withLayer()
        }
        with(binding) {
            rgMfaType.animatePos()
            tvError.animatePos()
            stepIndicator.animatePos()
            countryCodePicker.animatePos()
            tvDescription.animatePos()
            etEmailOrPhone.animatePos()
        }
    }

    private fun setupInputListeners() {
        // Applies the window insets, which also drive the field's y-offset
        updateRequiredMargins()

        binding.run {
            btnBack.setOnClickListener {
                // With the keyboard open, back only closes it; with it closed, back goes through
                // the dispatcher, where backPressedCallback resets the scenario.
                if (KeyboardUtils.isKeyboardOpen(this@FragmentMfa)) {
                    KeyboardUtils.closeKeyboard(this@FragmentMfa)
                } else {
                    requireActivity().onBackPressed()
                }
            }
            // ORs the underline flag into the existing paint flags so the link look is added
            // without clearing the others.
            tvResend.let { it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG }
            // Resend goes through submitContact, the same phone-or-email path as the first
            // request.
            tvResend.setOnClickListener { submitContact() }

            etEmailOrPhone.addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {
                        // The field can change before any step assigns the validator, so the
                        // lateinit is checked first.
                        if (this@FragmentMfa::validator.isInitialized) {
                            btnSubmit.isEnabled = validator.isValid(editable.toString())
                        } else {
                            btnSubmit.isEnabled = false
                        }
                    }

                    override fun beforeTextChanged(
                        sequence: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {}

                    override fun onTextChanged(
                        sequence: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {}
                },
            )

            // Lets the keyboard's Done action press submit.
            etEmailOrPhone?.setOnEditorActionListener(MfaEditorActionListener(etEmailOrPhone, this))
        }
    }

    /**
     * Sets the validator for a fixed channel; for BOTH nothing is set here, and showMfaSelection
     * sets it through switchToEmail.
     */
    private fun showMfaStep() {
        when (args.data.mfa) {
            MFA.EMAIL -> useEmailValidator()
            MFA.PHONE -> usePhoneValidator()
            else -> {}
        }
    }

    /**
     * Shared by all three first-step handlers: points submit at the passcode request, marks step
     * one, hides resend, timer and error, then starts the timer.
     */
    private fun showRequestStep() {
        restorePasscodeLayout()

        binding.run {
            btnSubmit.setOnClickListener { sendPasscodeRequest() }
            btnSubmit.contentDescription = getString(R.string.cd_mfa_request_passcode)
            stepIndicator.step2FA = Step2FA.FIRST
            stepIndicator.contentDescription = getString(R.string.cd_mfa_step_1)
            btnBack.contentDescription = getString(R.string.cd_mfa_toolbar_back_step_1)
            tvResend.hideQuad(tvTimerLabel, tvTimer, tvError)
        }

        showMfaStep()
        // Ticks from this timer reach the timer onEvent overload.
        viewModel.startTimer()

        Analytics.trackScreen(
            this,
            ScreenName.SCREEN_MFA_REQUEST_CODE,
        )
    }

    /**
     * Starts the layout transition before hiding, so the error view animates out.
     */
    private fun hideErrorView() {
        restorePasscodeLayout()
        binding.tvError.hideView()
    }

    private fun sendPasscodeRequest() {
        val contactValue = getContactValue()
        viewModel.requestConfirmationCode(contactValue)
        hideErrorView()
    }

    private fun onRequestCodeFailed(error: String) {
        hideProgress()
        showError(error)
    }

    private fun onCheckCodeFailed(error: String) {
        hideProgress()
        showError(error)
    }

    /**
     * The transition starts before the text and visibility change, so the error animates in.
     */
    private fun showError(error: String) {
        restorePasscodeLayout()
        binding.tvError.run {
            text = error
            showView()
        }
    }

    private fun useCodeValidator() {
        validator = Validators.code()
    }

    private fun useEmailValidator() {
        validator = Validators.email()
    }

    private fun usePhoneValidator() {
        validator = Validators.phone()
    }

    private fun showPhoneField() {
        binding.countryCodePicker.showView()
    }

    private fun hidePhoneField() {
        binding.countryCodePicker.hideView()
    }

    /**
     * Switching the radio clears the field and swaps the hint, input type and validator; the
     * screen opens on email with the given address prefilled.
     */
    private fun showMfaSelection(emailAddress: String) {
        showRequestStep()

        binding.run {
            rgMfaType.showView()
            rgMfaType.setOnCheckedChangeListener { _, mfaType ->
                when (mfaType) {
                    rbEmail.id -> switchToEmail("")
                    rbPhone.id -> switchToPhone("")
                }
            }
        }

        switchToEmail(emailAddress)
    }

    /**
     * The callback must be disabled first; otherwise onBackPressed would reach it and call
     * resetScenario again instead of leaving.
     */
    private fun exitFlow() {
        backPressedCallback.isEnabled = false
        requireActivity().onBackPressed()
    }

    /**
     * Fixed email channel: no radio choice and no country picker.
     */
    private fun showEmailStep(emailAddress: String) {
        showRequestStep()
        binding.rgMfaType.hideView()
        binding.countryCodePicker.hideView()
        showEmailInput(emailAddress)
    }

    /**
     * Fixed phone channel: the country picker stays visible so getContactValue can prefix its
     * code.
     */
    private fun showPhoneStep(phoneNumber: String) {
        showRequestStep()
        binding.rgMfaType.hideView()
        binding.countryCodePicker.showView()
        showPhoneInput(phoneNumber)
    }

    /**
     * Sets the code validator before setupCodeInput clears the field, so the cleared text is
     * checked as a passcode. It also hides the picker and radio group and marks step two.
     */
    private fun showPasscodeStep() {
        restorePasscodeLayout()
        binding.run {
            btnBack.contentDescription = getString(R.string.cd_mfa_toolbar_back_step_2)
            btnSubmit.setOnClickListener { submitPasscode() }
            btnSubmit.contentDescription = getString(R.string.cd_mfa_verify_passcode)
            stepIndicator.step2FA = Step2FA.SECOND
            stepIndicator.contentDescription = getString(R.string.cd_mfa_step_2)
            countryCodePicker.hideView()
            binding.rgMfaType.hideView()
            // Requests another layout on a later main-loop turn, after this step's changes to the
            // field.
            etEmailOrPhone.post {
                etEmailOrPhone.requestLayout()
            }
        }

        useCodeValidator()
        setupCodeInput()

        Analytics.trackScreen(
            this,
            ScreenName.SCREEN_MFA_CHECK_CODE,
        )
    }

    private fun showTimerRemaining(remaining: String) {
        binding.run {
            tvResend.hideView()
            tvTimerLabel.showView()
            tvTimer.text = getString(R.string.template_request_passcode_time, remaining)
            tvTimer.showView()
        }
    }

    /**
     * When the countdown ends, the resend link replaces it and the keyboard is hidden.
     */
    private fun showResendOption() {
        binding.tvResend.showView()
        binding.tvTimerLabel.hidePair(binding.tvTimer)
        ContextUtils.hideKeyboard(requireContext())
    }

    private fun updateTimerText(remaining: String) {
        binding.tvTimer.text = getString(R.string.template_request_passcode_time, remaining)
    }

    /**
     * Starts a default transition on the toolbar's parent, so the visibility changes that follow
     * it animate; the parent is cast to ViewGroup.
     */
    private fun restorePasscodeLayout() {
        (binding.toolbar.parent as ViewGroup).beginTransitionWithDefaults()
    }
}
