/*
 * Runs the token entry screen. When the view is created it reads several groups of one-shot values
 * from the fragment's arguments bundle: deep link, SAML login, alert, error, survey link and
 * update restart. Each handler acts on its group and calls that group's clearArgs on the bundle.
 * The edit field, the connect button and a child dialog's OK result all lead to a token submit on
 * the VmEnterToken view model. Each state the view model emits is mapped to a progress display, an
 * error dialog or an AuthNavigation call. A window insets listener posts work to the main-thread
 * handler that resizes the connect button and slides the field up while the keyboard is open.
 */
package com.lorvotix.seltarix.authorization.ui

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import androidx.transition.AutoTransition
import timber.log.Timber
import androidx.transition.TransitionManager

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.fragment.app.viewModels

import com.lorvotix.seltarix.analytics.Analytics
import com.lorvotix.seltarix.analytics.ScreenName
import com.lorvotix.seltarix.analytics.TrackEvents
import com.lorvotix.seltarix.authorization.R
import com.lorvotix.seltarix.authorization.data.ModelMfaScreenParams
import com.lorvotix.seltarix.authorization.databinding.FragmentEnterTokenBinding
import com.lorvotix.seltarix.authorization.interaction.vm.ErrorCodes
import com.lorvotix.seltarix.authorization.interaction.vm.AuthState as EventToken
import com.lorvotix.seltarix.authorization.interaction.vm.VmEnterToken
import com.lorvotix.seltarix.authorization.rest.EntityLoginEventData
import com.lorvotix.seltarix.core.utils.FragmentViewBindingProperty
import com.lorvotix.seltarix.core.utils.isNotNullOrEmpty
import com.lorvotix.seltarix.core.utils.orDefault
import com.lorvotix.seltarix.core.utils.setInvisible
import com.lorvotix.seltarix.core.utils.setPortraitOrientation
import com.lorvotix.seltarix.core.utils.showView
import com.lorvotix.seltarix.datastore.models.ModelRoom

import common.BaseFragment as BaseEnterNameFragment
import common.DeepLinkTokenListener
import common.isLandscape
import common.scrollLastLineIntoView

import kotlin.math.roundToInt

class FragmentEnterToken : BaseEnterNameFragment(R.layout.fragment_enter_token), DeepLinkTokenListener {
    private val binding by FragmentViewBindingProperty { view: View -> FragmentEnterTokenBinding.bind(view) }
    private val viewModel by viewModels<VmEnterToken>()
    /**
     * Runs the layout work deferred from the insets listener. onDestroyView removes its pending
     * callbacks so that a posted block does not reach the binding after the view is gone.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Acts only when the name is non-blank and both samlId and token are non-null. Otherwise the
     * SignIn arguments stay in the bundle untouched.
     */
    private fun handleLoginArgs() {
        val name = SignInArgs.fromBundle(requireArguments()).name
        if (name != null && name.isBlank().not()) {
            val samlId = SignInArgs.fromBundle(requireArguments()).samlId
            if (samlId != null) {
                val token = SignInArgs.fromBundle(requireArguments()).token
                if (token != null) {
                    // A stored value takes precedence over the one passed in the arguments
                    val adProvider = if (viewModel.getStoredName().isNullOrEmpty()) {
                        SignInArgs.fromBundle(requireArguments()).adProvider ?: return
                    } else {
                        viewModel.getStoredName()
                    }
                    SignInArgs.clearArgs(requireArguments())
                    binding.etEnterToken.setText(token)
                    viewModel.clearDeepLinkAd()
                    viewModel.onSamlLogin(name, token, samlId, adProvider)
                }
            }
        }
    }

    /**
     * Reads every deep-link field before any early exit. The token field is filled and submitted
     * only for a non-blank token, but the group is cleared even when the token is blank.
     */
    private fun handleDeepLinkArgs() {
        val token = ExternalAuthArgs.fromBundle(requireArguments()).token
        if (token != null) {
            val ad = ExternalAuthArgs.fromBundle(requireArguments()).ad
            val source = ExternalAuthArgs.fromBundle(requireArguments()).source
            val userName = ExternalAuthArgs.fromBundle(requireArguments()).username
            val packageName = ExternalAuthArgs.fromBundle(requireArguments()).packageName
            val packageActivity = ExternalAuthArgs.fromBundle(requireArguments()).packageActivity
            // A SignIn name in the same bundle makes this path give way to handleLoginArgs. The
            // ExternalAuth values are left in place when that happens.
            if (SignInArgs.fromBundle(requireArguments()).name != null) return
            ExternalAuthArgs.clearArgs(requireArguments())
            if (token.isBlank().not()) {
                Analytics.trackEvent(TrackEvents.TOKEN_FROM_DEEPLINK)
                if (!userName.isNullOrEmpty()) viewModel.saveUserName(userName)
                binding.etEnterToken.setText(token)
                viewModel.submitToken(token)
                // The previous deep-link ad is cleared first, so an ad in this link replaces it
                // and a link without one leaves none stored.
                viewModel.clearDeepLinkAd()
                if (!ad.isNullOrEmpty()) viewModel.storeAdFromDeepLink(ad)
                if (!source.isNullOrEmpty()) viewModel.storeSourceFromDeepLink(source)
                if (!packageName.isNullOrEmpty()) viewModel.storePackageName(packageName)
                if (!packageActivity.isNullOrEmpty()) viewModel.storePackageActivity(packageActivity)
            }
        }
    }

    /**
     * A blank message with a non-blank title shows the title alone at 16f; for example, message ""
     * with title "Notice" gives showCommonErrorMessage("Notice", null, 16f). If both are blank,
     * nothing is shown and nothing is cleared.
     */
    private fun handlePrefilledArgs() {
        val message = AlertArgs.fromBundle(requireArguments()).message
        val title = AlertArgs.fromBundle(requireArguments()).title
        if (message.isNullOrEmpty() || message.isBlank()) {
            if (title.orEmpty().isBlank().not()) {
                AlertArgs.clearArgs(requireArguments())
                showCommonErrorMessage(title, null, 16f)
                viewModel.setHeadsetWarningShown(true)
            }
        } else {
            AlertArgs.clearArgs(requireArguments())
            showCommonErrorMessage(message, title)
            viewModel.setHeadsetWarningShown(true)
        }
    }

    /**
     * Both restart and updateMessage must be non-null, and only restart == true has any effect.
     * accessBlocked later makes setPrefilledToken submit on its own and is passed to onRoomReady
     * as signInNow.
     */
    private fun handleAutoSubmitArgs() {
        val restart = UpdateArgs.fromBundle(requireArguments()).restart ?: return
        val updateMessage = UpdateArgs.fromBundle(requireArguments()).updateMessage ?: return
        if (restart) {
            viewModel.accessBlocked = true
            viewModel.pendingSource = updateMessage
            UpdateArgs.clearArgs(requireArguments())
        }
    }

    private fun handleErrorArgs() {
        val error = ErrorArgs.fromBundle(requireArguments()).error ?: return
        if (error.isBlank().not()) {
            ErrorArgs.clearArgs(requireArguments())
            showCommonError(error)
            viewModel.setHeadsetWarningShown(true)
        }
    }

    private fun openLinkArg() {
        val link = SurveyArgs.fromBundle(requireArguments()).surveyLink ?: return
        if (link.isBlank().not()) {
            SurveyArgs.clearArgs(requireArguments())
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }
    }

    /**
     * Writes the incoming values into the same arguments bundle under the keys listed here, then
     * reuses handleDeepLinkArgs. A live deep link therefore takes the same path as one present at
     * creation, including deferring to SignIn arguments. It touches the binding, so the view must
     * exist.
     */
    override fun onDeepLinkToken(
        token: String,
        ad: String?,
        source: String?,
        userName: String?,
        packageName: String?,
        packageActivity: String?
    ) {
        with(requireArguments()) {
            putString("token", token)
            putString("ad", ad)
            putString("source", source)
            putString("username", userName)
            putString("packagename", packageName)
            putString("packageactivity", packageActivity)
        }
        handleDeepLinkArgs()
    }

    /**
     * Any keyboardHeight of 0 undoes the shift. Otherwise the bottom of vgToken plus 100dp is
     * compared against the display height minus screenHeight. At density 2, with vgToken bottom
     * 1500, display 2000 and screenHeight 800, the limit 1700 exceeds 1200. The field then moves
     * -96px (-48dp) and vgToken moves -192px. The view null check guards calls that arrive from
     * the posted block.
     */
    fun updateLayoutForKeyboard(keyboardHeight: Int, screenHeight: Int) {
        if (view == null) return
        enterNameDialog?.shiftWindowInstant(screenHeight)
        if (keyboardHeight == 0) {
            resetTranslation()
            return
        }
        val buttonTotalHeight = binding.vgToken.bottom
        val buttonOriginalHeightDp = 100f
        val buttonOriginalHeightPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            buttonOriginalHeightDp,
            Resources.getSystem().displayMetrics
        ).roundToInt()

        // screenHeight comes from the insets listener as additionalBottomMargin minus the
        // navigation bar bottom plus the status bar top.
        val screenVisibleHeightPx = Resources.getSystem().displayMetrics.heightPixels - screenHeight
        val visibilityLimitPx = buttonTotalHeight + buttonOriginalHeightPx

        if (visibilityLimitPx > screenVisibleHeightPx) {
            val interfaceTokenMarginBottomDp = -48f
            val interfaceTokenMarginBottomPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                interfaceTokenMarginBottomDp,
                Resources.getSystem().displayMetrics
            ).roundToInt().toFloat()
            binding.etEnterToken.animate().translationY(interfaceTokenMarginBottomPx).withLayer()
            binding.vgToken.animate().translationY(interfaceTokenMarginBottomPx * 2).withLayer()
        }
    }

    private fun resetTranslation() {
        val etTokenPositionY = binding.etEnterToken.translationY
        // Animates back only when one of the two views is actually displaced, so repeated
        // keyboard-hidden passes do not start new animations.
        if (etTokenPositionY != 0f || binding.vgToken.translationY != 0f) {
            binding.etEnterToken.animate().translationY(0f).withLayer()
            binding.vgToken.animate().translationY(0f).withLayer()
        }
    }

    private fun submitToken(name: String) {
        // Blank input is ignored, so whitespace-only text that enabled the button still sends
        // nothing.
        if (name.isBlank().not()) {
            viewModel.loginWithToken(name)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with the fragment as lifecycle owner, so the child dialog's OK
        // result is delivered only while the fragment is active. That result resubmits through
        // submitTokenFromButton.
        childFragmentManager.setFragmentResultListener("DialogErrorCommonCaptioning_OK", this) { _, _ ->
            submitTokenFromButton()
        }
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(this, ScreenName.SCREEN_ENTER_TOKEN)
        binding.etEnterToken.gravity = Gravity.CENTER
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPortraitOrientation()

        showContent()
        updateRequiredMargins()
        setupListeners()
        setupTextWatcher()
        // Argument handlers run before the events observer is attached. handleDeepLinkArgs runs
        // before handleLoginArgs, and it backs off when a SignIn name is present, so only one of
        // the two submits.
        handleDeepLinkArgs()
        handleErrorArgs()
        handleLoginArgs()
        handlePrefilledArgs()
        openLinkArg()
        handleAutoSubmitArgs()

        viewModel.events.observe(viewLifecycleOwner, AuthFunctionObserver(::onTokenEvent))
        listenForNameSubmit(viewModel::loginWithName)
    }

    private fun setupTextWatcher() {
        binding.etEnterToken.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Enables the button only while the text is non-empty.
                binding.btnConnect.isEnabled = !s.isNullOrEmpty()
            }
        })
    }

    private fun setupListeners() {
        binding.btnConnect.setOnClickListener { submitTokenFromEditor() }
        binding.etEnterToken.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitTokenFromEditor()
            }
            // Returning false leaves the editor action unconsumed, so the default IME handling
            // still runs after the submit.
            false
        }
    }

    private fun showContent() {
        binding.vgToken.showView()
        binding.pbConnect.setInvisible()
    }

    private fun updateRequiredMargins() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val bottomMargin = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val bottomKeyboardMargin = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val bottomDisplayCutoutMargin = windowInsets.systemWindowInsetBottom
            // The ime bottom is combined with the navigation bar and system window bottoms through
            // orDefault. The result sizes the button and feeds the layout shift below.
            val additionalBottomMargin = bottomMargin.orDefault(bottomKeyboardMargin)
                .orDefault(bottomDisplayCutoutMargin)
            // Drops any earlier pending pass, so only the layout for the most recent insets runs.
            handler.removeCallbacksAndMessages(null)
            handler.post {
                // The 150ms transition is skipped when the keyboard is hidden, the button is at
                // most twice its minimum height and there is no extra margin. In that case the
                // button is already near its resting size.
                if (bottomMargin <= 0
                    && binding.btnConnect.height <= binding.btnConnect.minimumHeight.times(2)
                    && additionalBottomMargin <= 0
                ) {
                    // do nothing
                } else {
                    val rootTransition = AutoTransition().apply { setDuration(150L) }
                    TransitionManager.beginDelayedTransition(binding.root, rootTransition)
                }
                binding.btnConnect.apply {
                    layoutParams = layoutParams.apply {
                        // Height and bottom padding grow by the same margin, so the button content
                        // keeps its minimum height above the inset. A minimum of 48 with a margin
                        // of 30 gives height 78 and padding 30.
                        height = binding.btnConnect.minimumHeight + additionalBottomMargin
                    }
                    setPadding(
                        paddingLeft,
                        paddingTop,
                        paddingRight,
                        additionalBottomMargin
                    )
                }
                displayMode = additionalBottomMargin
                updateLayoutForKeyboard(
                    bottomMargin,
                    additionalBottomMargin -
                            windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom +
                            windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                )

                // Scrolls the field's last line into view only with the keyboard open in portrait.
                // The view null check is there because this block runs after a post.
                if (bottomMargin > 0 && !isLandscape && view != null) {
                    binding.etEnterToken.scrollLastLineIntoView()
                }
            }
            // Returns the insets unconsumed so child views still receive them.
            windowInsets
        }
    }

    private fun handleTokens(first: String?, second: String?, token: String?) {
        hideProgress()
        // A stored name from the view model takes precedence over the first value from the event.
        AuthNavigation.openMessage(this,
            if (!viewModel.getStoredName().isNullOrEmpty()) viewModel.getStoredName() else first,
            second,
            token
        )
    }

    /**
     * CAPTIONING errors use the captioning dialog at 20f. With a title, a blank message is shown
     * at 20f and any other message at 16f. Without a title, only the message is shown through
     * showCommonError.
     */
    fun showErrorCode(title: String?, message: String, errorCode: ErrorCodes?) {
        hideProgress()
        if (errorCode == ErrorCodes.CAPTIONING) {
            showCaptioningError(message, title, 20f)
        } else {
            if (title.isNotNullOrEmpty()) {
                if (message.isBlank())
                    showCommonErrorMessage(message, title, 20f)
                else
                    showCommonErrorMessage(message, title, 16f)
            } else {
                showCommonError(message)
            }
        }
    }

    private fun submitTokenFromEditor() {
        val name = binding.etEnterToken.text.toString()
        submitToken(name)
    }

    private fun submitTokenFromButton() {
        // Unlike the editor path, the text passes through stripCaptionSuffix before the blank
        // check and the login.
        binding.etEnterToken.text.toString().let(viewModel::stripCaptionSuffix).also(::submitToken)
    }

    private fun onTokenEvent(action: EventToken) {
        when (action) {
            is EventToken.TokenState -> setPrefilledToken(action.token)
            // Progress is shown with a callback that returns the view model to its initial state.
            // StartState is only logged.
            EventToken.IdleState.INSTANCE -> showProgress(R.string.connecting) { viewModel.showInitialState() }
            EventToken.ResumeState.INSTANCE -> hideProgress()
            is EventToken.RoomState -> navigateToRoom(action.room)
            is EventToken.RoomEnterState -> onRoomReady(action.room, viewModel.accessBlocked, viewModel.pendingSource)
            is EventToken.TokensState -> handleTokens(action.first, action.second, action.token)
            is EventToken.CodeState -> requireName(action.code)
            is EventToken.MfaParamsState -> navigateToMfa(action.params)
            is EventToken.ErrorState -> showErrorCode(action.title, action.message, action.errorType)
            is EventToken.LoginDataState -> navigateToLoginData(action.data)
            EventToken.StartState.INSTANCE -> Timber.d("Unhandled EventToken $action")
        }
    }

    private fun setPrefilledToken(token: String) {
        // With accessBlocked set, the token is submitted straight from the event, before the field
        // is filled. nameRequested is set to true first.
        if (viewModel.accessBlocked) {
            viewModel.nameRequested = viewModel.accessBlocked
            submitToken(token)
        }
        binding.etEnterToken.gravity = Gravity.CENTER
        binding.etEnterToken.setText(token)
        // Puts the cursor after the last character of the token.
        binding.etEnterToken.setSelection(token.length)
    }

    private fun navigateToMfa(params: ModelMfaScreenParams) {
        hideProgress()
        AuthNavigation.openMfa(this, params)
    }

    private fun navigateToRoom(room: ModelRoom) {
        hideProgress()
        AuthNavigation.openRoom(this, room)
    }

    private fun navigateToLoginData(data: EntityLoginEventData) {
        hideProgress()
        AuthNavigation.openLobby(this, data)
    }

    private fun onRoomReady(room: ModelRoom, signInNow: Boolean, pendingSource: String?) {
        // Clears accessBlocked before navigating, so the restart flag from handleAutoSubmitArgs
        // affects only one room entry. The flag's value is read into signInNow before this reset.
        viewModel.accessBlocked = false
        hideProgress()
        AuthNavigation.openRoomOptions(this, room, signInNow, pendingSource)
    }
}
