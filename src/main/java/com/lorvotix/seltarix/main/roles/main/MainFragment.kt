/*
 * Hosts a live session screen chosen by the user's role, in a paged tab layout that can also hold
 * a chat page in front and a captions page at the end. The activity-scoped view model's LiveData
 * streams drive it: tab events, settings events and event tokens are routed to handlers that open
 * language and link dialogs, add or remove the captions page, lock or unlock tabs, and send the
 * user back to login. onViewCreated fixes the order of setup: view model, subscriptions, saved
 * deep link, config notice, role fragment, adapter, then TabController and the chat badge.
 * Subtitle streams, the session lookup and back-press wiring are all read from whichever role
 * fragment mainScreen holds.
 */
package com.lorvotix.seltarix.main.roles.main

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import androidx.activity.OnBackPressedCallback
import app.ui.ids.BaseSessionFragment
import app.CaptionsDialogResult
import com.lorvotix.seltarix.datastore.database.entities.ChatData as ChatMessageEntity
import app.DeepLinkParser
import androidx.fragment.app.DialogFragment as DismissableFragment
import common.Logger
import app.ui.ids.TabsPagerAdapter as PageAdapter
import app.RoomArgs
import app.ui.ids.EventsSubtitles
import app.ui.ids.SessionEvent
import app.ui.ids.SettingsEvent
import androidx.lifecycle.MutableLiveData as Uploader
import common.LinkDialogFragment as UrlDialogFragment
import app.ui.ids.fakeDrag
import common.showInfoDialog
import com.lorvotix.seltarix.analytics.ScreenName
import com.lorvotix.seltarix.authorization.interaction.vm.EventToken
import com.lorvotix.seltarix.core.utils.FragmentViewBindingProperty
import com.lorvotix.seltarix.core.utils.hideView
import com.lorvotix.seltarix.core.utils.isNotNullOrEmpty
import com.lorvotix.seltarix.core.utils.setPortraitOrientation
import com.lorvotix.seltarix.core.utils.setSensorOrientation
import com.lorvotix.seltarix.core.utils.showSystemBars
import com.lorvotix.seltarix.core.utils.showView
import com.lorvotix.seltarix.datastore.models.UserRole
import com.lorvotix.seltarix.main.R
import com.lorvotix.seltarix.main.databinding.FragmentMainBinding
import com.lorvotix.seltarix.main.refreshSettings
import com.lorvotix.seltarix.main.roles.audience.FragmentAudienceAudioSession
import com.lorvotix.seltarix.main.roles.audience.FragmentAudienceAudioVideoSession
import com.lorvotix.seltarix.main.roles.captions.FragmentCaptionsSolo
import com.lorvotix.seltarix.main.roles.interpreter.FragmentInterpreter
import com.lorvotix.seltarix.main.roles.speaker.FragmentSpeaker
import com.lorvotix.seltarix.main.roles.speaker.VMMain
import com.lorvotix.seltarix.main.session.BaseVmSession
import com.lorvotix.seltarix.main.ui.delegates.CaptionsBinder
import com.lorvotix.seltarix.main.ui.fragments.captions.CloseCaptionFragment
import com.lorvotix.seltarix.main.ui.fragments.chats.ChatFragment
import com.lorvotix.seltarix.main.ui.languages.LanguageBottomDialogFragment
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.main.ui.settings.WidgetSettings
import com.lorvotix.seltarix.subtitles.Subtitle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Serves the captions page's SubtitleProvider by forwarding to the role fragment in mainScreen;
 * for any other fragment type both streams are null.
 */
class MainFragment :
    BaseSessionFragment(R.layout.fragment_main),
    CloseCaptionFragment.SubtitleProvider {

    /**
     * room.userRole here picks the role fragment, its page tag and whether chat is shown.
     */
    private val roomArgsProvider: RoomArgs by navArgs()
    /**
     * Assigned at most once in setupBackPressCallback; it must be set before any OnEnable settings
     * event reaches setBackPressEnabled, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var backPressCallback: OnBackPressedCallback
    /**
     * Fetched with the activity as owner, so other fragments of the same activity share this
     * instance and its event streams.
     */
    private lateinit var viewModel: VMMain
    /**
     * Set in onViewCreated before the adapter and TabController are built; every type check in the
     * subtitle and session getters reads it.
     */
    private lateinit var mainScreen: Fragment
    /**
     * Page order is chat at index 0 when shown, then the role screen, then the captions page
     * appended at the end by captionsOn.
     */
    lateinit var adapter: PageAdapter
    /**
     * Built only after the adapter holds its pages, and used by the chat observer, so that
     * observer is registered after it.
     */
    private lateinit var tabController: TabController
    private val binding: FragmentMainBinding by FragmentViewBindingProperty(MainFragmentBinder())

    /**
     * Single entry point for the tab event stream; events without a matching branch are only
     * logged.
     */
    internal fun onTabEvent(event: SessionEvent) {
        when (event) {
            is SessionEvent.Close -> setCaptionsMode(false)
            is SessionEvent.Back -> setCaptionsMode(true)
            is SessionEvent.Ready -> prepareFragmentData()
            is SessionEvent.CaptionsOff -> captionsOff(event.showDialog)
            is SessionEvent.CaptionsOn -> captionsOn(event.scrollTo)
            is SessionEvent.ErrorMessage -> startRoomConnection(event.title, event.message)
            is SessionEvent.DeeplinkTokenReceived -> navigateToLoginWithToken(event.token)
            is SessionEvent.SurveyLinkReceived -> navigateToLoginWithLink(event.surveyLink)
            is SessionEvent.AudienceLanguageChange -> changeIncomingLanguage(event.currentLanguageInfo, event.languageList, true)
            is SessionEvent.SpeakerLanguageChange -> changeIncomingLanguage(event.currentLanguageInfo, event.languageList, false)
            is SessionEvent.InterpreterIncomingLanguageChange -> changeInterpreterIncomingLanguage(event.currentLanguageInfo, event.languageList, event.outgoingLanguageInfo)
            is SessionEvent.InterpreterOutgoingLanguageChange -> changeInterpreterOutgoingLanguage(event.currentLanguageInfo, event.languageList, event.incomingLanguageInfo)
            is SessionEvent.CaptionLanguageChange -> changeCaptioningLanguage(event.currentLanguageInfo, event.languageList, event.isAudience)
            is SessionEvent.SponsorLinkClicked -> openUrlDialog(event.sponsorUrl)
            is SessionEvent.TabVisibility -> updateCaptionPanel(event.isVisible)
            is SessionEvent.EventUpdated -> showNotification(event.message)
            else -> Logger.log("Unhandled TabCommunicationEvent $event")
        }
    }

    /**
     * Tabs appear only when there is more than one page: an audience user with chat has two pages
     * and sees them, a speaker with only the role page does not.
     */
    private fun updateCaptionPanel(visible: Boolean) {
        if (visible) {
            if (adapter.count > 1) {
                binding.tabLayout.showView()
            }
        } else {
            binding.tabLayout.hideView()
        }
    }

    /**
     * Both addChatFragment and subscribeToChatEvents use this test, so the badge is observed only
     * when the chat page exists: a participant role and an active event.
     */
    private fun shouldShowChat(): Boolean = (roomArgsProvider.room.userRole == UserRole.PARTICIPANT_AUDIO_ONLY || roomArgsProvider.room.userRole == UserRole.PARTICIPANT_HAS_VIDEO) && roomArgsProvider.room.event.isActive

    /**
     * Settings events with no branch here are only logged.
     */
    internal fun onSettingsEvent(event: SettingsEvent) {
        when (event) {
            is SettingsEvent.ShowSettings -> showSettings()
            is SettingsEvent.OnEnable -> setBackPressEnabled(event.isEnabled)
            is SettingsEvent.OnBGMusicAvailable -> binding.widgetSettings.availableBgMusic = event.isAvailable
            is SettingsEvent.EnableAutoVolumeExplicitly -> binding.widgetSettings.enableAutoVolumeExplicitly = event.enabled
            else -> Logger.log("Not in use at moment")
        }
    }

    private fun showSettings() {
        binding.widgetSettings.parentScreenName = getScreenName()
        binding.widgetSettings.refreshSettings()
        // The nav bar icon colour is updated once the settings widget has been refreshed.
        updateNavBarIconColorOnWidgetOpened()
    }

    /**
     * Null or malformed URLs are ignored with no feedback; any open sheet under the shared tag is
     * closed first, so only one dialog with that tag stays on screen.
     */
    private fun openUrlDialog(sponsorUrl: String?) {
        if (sponsorUrl != null && URLUtil.isValidUrl(sponsorUrl)) {
            dismissBottomSheet()
            UrlDialogFragment(sponsorUrl).show(parentFragmentManager, "MainFragment")
        }
    }

    private fun setCaptionsMode(enabled: Boolean) {
        // The flag is inverted on the way in: enabled = true calls setTabsEnabled(false), which
        // locks TabController while the toolbar and tabs are shown and swiping is allowed; enabled
        // = false unlocks it while hiding both.
        setTabsEnabled(!enabled)
        if (enabled) {
            binding.includeToolbar.toolbar.showView()
            // Same rule as updateCaptionPanel: a single page gets no tab bar.
            if (adapter.count > 1) {
                binding.tabLayout.showView()
            }
        } else {
            binding.tabLayout.hideView()
            binding.includeToolbar.toolbar.hideView()
        }
        binding.pager.isUserInputEnabled = enabled
    }

    /**
     * Passed to TabController as a callback, so the controller decides when rotation is allowed.
     */
    internal fun unlockPortrait() = setSensorOrientation()

    internal fun lockPortrait() = setPortraitOrientation()

    /**
     * Shows the chat badge when messages exist and another tab is current, and clears it when the
     * list is empty; with messages present and the chat tab current, the badge is left as it was.
     */
    private fun subscribeToChatEvents() {
        if (shouldShowChat()) {
            // Each change to the chat table emits the whole list; the observer is bound to the
            // view lifecycle, so it stops when the view is destroyed.
            val chatSource = viewModel.getDatabase().chatDao().observeAll().asLiveData()
            chatSource.observe(
                viewLifecycleOwner,
                Observer { chatMessages: List<ChatMessageEntity> ->
                    val hasMessage = chatMessages.isNotEmpty()
                    if (hasMessage) {
                        // Compares against the localized chat title, not the literal page title
                        // given in addChatFragment.
                        if (tabController.currentTabTitle != getString(R.string.tab_chat)) {
                            tabController.setChatBadgeVisible(true)
                        }
                    } else {
                        tabController.setChatBadgeVisible(false)
                    }
                }
            )
        }
    }

    private fun subscribeToEvents() {
        // Observers use viewLifecycleOwner, so they are removed with the view and added again when
        // the view is recreated.
        viewModel.tabEvents().observe(viewLifecycleOwner, Observer(::onTabEvent))
        viewModel.settingsEvents().observe(viewLifecycleOwner, Observer(::onSettingsEvent))
        viewModel.eventTokens().observe(viewLifecycleOwner, Observer(::onEventData))
        // Cancel goes through the activity's back dispatch, so the registered back-press callback
        // handles closing the widget.
        binding.widgetSettings.onCancelClicked = { requireActivity().onBackPressed() }
        // The widget callbacks post into the same settings stream the role fragments received in
        // newInstance; postValue delivers on the main thread, and if several posts land before
        // that, only the last value is delivered.
        binding.widgetSettings.onLoudspeakerChanged = {
            viewModel.settingsEvents().postValue(SettingsEvent.OnLoudspeakerChanged(it))
        }
        binding.widgetSettings.onPlayMusicChanged = {
            viewModel.settingsEvents().postValue(SettingsEvent.OnPlayMusicChanged(it))
        }
        binding.widgetSettings.onAutoVolumeChanged = {
            viewModel.settingsEvents().postValue(SettingsEvent.OnAutoVolumeChanged(it))
        }
        // Uses activity? so a cancel tap after the fragment is detached does nothing.
        binding.widgetLanguageList.onCancelClicked = { activity?.onBackPressed() }
    }

    private fun addChatFragment(pageAdapter: PageAdapter) {
        if (shouldShowChat()) {
            // Index 0 puts chat ahead of the role screen added next.
            pageAdapter.addFragment(ChatFragment(), "Chat", 0)
        }
    }

    /**
     * Runs only while captioning is enabled. The captions-off notice is shown at most once per 1.5
     * s window: the flag is set before showing and cleared 1500 ms later, so a second CaptionsOff
     * inside that window shows nothing.
     */
    private fun captionsOff(showDialog: Boolean) {
        if (viewModel.isCaptioningEnabled()) {
            if (showDialog) {
                if (!viewModel.isCaptionsOffNoticeShown()) {
                    viewModel.setCaptionsOffNoticeShown(true)
                    if (viewModel.shouldShowCaptionsOffNotice()) {
                        viewModel.showCaptionsOffNotice(layoutInflater, context)
                    }
                }
            }
            // This scope follows the fragment's lifecycle, not the view's, and is cancelled when
            // the fragment is destroyed.
            lifecycle.coroutineScope.launch {
                delay(1500L)
                viewModel.setCaptionsOffNoticeShown(false)
            }
            // Removal runs 500 ms later in its own coroutine, so the fragments list is not changed
            // while this loop walks it.
            for (fragment in adapter.fragments) {
                if (fragment is CloseCaptionFragment) {
                    lifecycle.coroutineScope.launch {
                        delay(500L)
                        adapter.removeFragment(fragment, "CloseCaptioning")
                        adapter.commit()
                        tabController.updateTabBarVisibility()
                    }
                }
            }
            // The tab listener is turned off at once, before the delayed page removal.
            tabController.toggleTabListener(false)
        }
    }

    private fun loadSavedSession() {
        val parser = DeepLinkParser()
        // A missing or unparsable saved link leaves the session untouched
        val savedLink = try {
            viewModel.savedDeepLink()?.let { parser.parse(it) } ?: return
        } catch (e: Exception) {
            return
        }
        // The parsed token and message are handed to the view model, which decides how the session
        // changes.
        viewModel.applyDeepLink(savedLink.token, savedLink.message)
    }

    private fun dismissBottomSheet() {
        // Every dialog in this fragment is shown under this tag, which lets one helper close
        // whichever is open; the cast requires the fragment under that tag to be a DialogFragment.
        val dismissable = parentFragmentManager.findFragmentByTag("MainFragment")
        dismissable?.let { fragment ->
            (fragment as DismissableFragment).dismiss()
        }
    }

    private fun checkConfigurationRefresh() {
        // Runs once per view creation, so the notice can appear again after the view is recreated
        // if the arguments still report an update.
        if (roomArgsProvider.isConfigUpdated()) {
            // A null or empty config message falls back to the fixed text.
            val info = if (roomArgsProvider.configMessage().isNotNullOrEmpty()) {
                roomArgsProvider.configMessage().orEmpty()
            } else {
                "We have updated configuration of event"
            }
            this@MainFragment.showInfoDialog(ConfigureInfoDialogAction(info))
        }
    }

    private fun createModeFragment(): Fragment {
        // Each role fragment receives the toolbar, the language list widget and both event
        // streams, so what it posts reaches the observers set up in subscribeToEvents.
        return when (roomArgsProvider.room.userRole) {
            UserRole.PARTICIPANT_AUDIO_ONLY -> FragmentAudienceAudioSession.newInstance(binding.includeToolbar, binding.widgetLanguageList, viewModel.settingsEvents(), viewModel.tabEvents())
            UserRole.PARTICIPANT_HAS_VIDEO -> FragmentAudienceAudioVideoSession.newInstance(binding.includeToolbar, binding.widgetLanguageList, viewModel.settingsEvents(), viewModel.tabEvents())
            UserRole.INTERPRETER -> FragmentInterpreter.newInstance(binding.includeToolbar, binding.widgetLanguageList, viewModel.settingsEvents(), viewModel.tabEvents())
            UserRole.SPEAKER -> FragmentSpeaker.newInstance(binding.includeToolbar, binding.widgetLanguageList, viewModel.settingsEvents(), viewModel.tabEvents())
            UserRole.MODERATOR -> throw NotImplementedError()
            UserRole.CAPTIONS_ONLY -> throw NotImplementedError()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Orientation is forwarded as the Configuration constant, for the view model to handle.
        viewModel.onOrientationChanged(newConfig.orientation)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The view model is needed by everything below, so it is fetched first.
        viewModel = ViewModelProvider(requireActivity()).get(VMMain::class.java)
        viewModel.attachBinding(binding)
        // Toolbar and bottom padding view get their margins before any page is added.
        updateRequiredMargins(binding.includeToolbar.toolbar, binding.bottomPaddingView)
        subscribeToEvents()
        // The saved deep link is applied before the role fragment exists, so the view model
        // already holds its state when that fragment reads it.
        loadSavedSession()
        checkConfigurationRefresh()
        val modeBundle = Bundle()
        // The role fragment reads the room under the key roomInfo.
        modeBundle.putParcelable("roomInfo", roomArgsProvider.room)
        mainScreen = createModeFragment()
        mainScreen.arguments = modeBundle
        // The adapter is owned by this fragment, so the role and chat pages are children of it.
        adapter = PageAdapter(this)
        addChatFragment(adapter)
        // The role tag becomes this page's title; with chat present the role screen sits at index
        // 1.
        adapter.addFragment(mainScreen, getRoleTag())
        val captions = binding
        val adapterSource = adapter
        val context = requireContext()
        val event = roomArgsProvider.room
        // TabController gets the orientation and system-bar callbacks as function references
        // instead of a fragment reference.
        tabController = TabController(captions, adapterSource, context, mainScreen, lifecycleScope, event, ::unlockPortrait, ::lockPortrait, ::decorShow)
        tabController.setupPager()
        // Tab bar visibility is set once all initial pages are in place.
        tabController.updateTabBarVisibility()
        // Registered last because the observer reads tabController.
        subscribeToChatEvents()
    }

    internal fun decorShow() {
        showSystemBars()
    }

    private fun showNotification(notificationMessage: String) {
        // An EventUpdated event ends the session and returns to login with the event's message.
        navigateToLoginWithRestart(notificationMessage)
    }

    /**
     * The tag is used both as the role page title and as the role given to every language dialog.
     */
    private fun getRoleTag(): String {
        return when (roomArgsProvider.room.userRole) {
            UserRole.PARTICIPANT_AUDIO_ONLY -> "AudienceAudio"
            UserRole.PARTICIPANT_HAS_VIDEO -> "AudienceVideo"
            UserRole.INTERPRETER -> "Interpreter"
            UserRole.SPEAKER -> "Speaker"
            UserRole.MODERATOR -> "Moderator"
            UserRole.CAPTIONS_ONLY -> "UI_CAPTIONING"
        }
    }

    /**
     * The provider's live stream maps to the role fragment's secondary subtitles, and the history
     * to its primary ones.
     */
    override val subtitles: LiveData<Subtitle>?
        get() = getSecondarySubtitles()

    override val subtitleHistory: LiveData<Subtitle>?
        get() = getPrimarySubtitles()

    private fun getSecondarySubtitles(): LiveData<Subtitle>? = when (mainScreen) {
        is FragmentSpeaker -> (mainScreen as FragmentSpeaker).getSubtitles()
        is FragmentInterpreter -> (mainScreen as FragmentInterpreter).secondarySubtitlesData()
        is FragmentAudienceAudioSession -> (mainScreen as FragmentAudienceAudioSession).getCaptions()
        is FragmentAudienceAudioVideoSession -> (mainScreen as FragmentAudienceAudioVideoSession).secondarySubtitles
        else -> null
    }

    private fun getPrimarySubtitles(): LiveData<Subtitle>? = when (mainScreen) {
        is FragmentSpeaker -> (mainScreen as FragmentSpeaker).getSubtitleUpdates()
        is FragmentInterpreter -> (mainScreen as FragmentInterpreter).subtitleUpdatesData()
        is FragmentAudienceAudioSession -> (mainScreen as FragmentAudienceAudioSession).getSubtitles()
        is FragmentAudienceAudioVideoSession -> (mainScreen as FragmentAudienceAudioVideoSession).primarySubtitles
        else -> null
    }

    /**
     * A null result, for any fragment type not listed, keeps setupBackPressCallback from attaching
     * a callback.
     */
    private fun getSession(): BaseVmSession<*>? {
        return when (mainScreen) {
            is FragmentSpeaker -> (mainScreen as FragmentSpeaker).viewModelSnapshot()
            is FragmentInterpreter -> (mainScreen as FragmentInterpreter).session()
            is FragmentAudienceAudioSession -> (mainScreen as FragmentAudienceAudioSession).getSession()
            is FragmentAudienceAudioVideoSession -> (mainScreen as FragmentAudienceAudioVideoSession).session
            is FragmentCaptionsSolo -> (mainScreen as FragmentCaptionsSolo).sessionViewModel()
            else -> null
        }
    }

    private fun getWidgetSettingsOrNull(): WidgetSettings? {
        // The solo captions screen gets no settings widget in the back-press delegate.
        return if (mainScreen is FragmentCaptionsSolo) null else binding.widgetSettings
    }

    private fun startRoomConnection(title: String, message: String) {
        // Tabs are locked and the system bars restored before leaving for login.
        setTabsEnabled(false)
        showSystemBars()
        navigateToLoginWithMessage(title, message)
    }

    /**
     * The prepare action starts 500 ms after Ready, in an IO coroutine launched from a main one;
     * the captions-state wiring below runs at once, before it.
     */
    private fun prepareFragmentData() {
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
            delay(500L)
            CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                MainFragmentPrepareAction(this@MainFragment)()
            }
        }
        when (mainScreen) {
            is FragmentSpeaker -> {
                // If the role fragment is not yet attached, no captions-state observer is
                // registered for this Ready event.
                if (mainScreen.isAdded) {
                    (mainScreen as FragmentSpeaker).micStateFlow
                        .observe(viewLifecycleOwner, Observer(::onEvent))
                }
            }
            is FragmentInterpreter -> {
                if (mainScreen.isAdded) {
                    (mainScreen as FragmentInterpreter).subtitlesEventData()
                        .observe(viewLifecycleOwner, Observer(::onEvent))
                }
            }
            is FragmentAudienceAudioSession -> {
                if (mainScreen.isAdded) {
                    (mainScreen as FragmentAudienceAudioSession).getCaptionsState()
                        .observe(viewLifecycleOwner, Observer(::onEvent))
                }
            }
            is FragmentAudienceAudioVideoSession -> {
                if (mainScreen.isAdded) {
                    (mainScreen as FragmentAudienceAudioVideoSession).captionEvents
                        .observe(viewLifecycleOwner, Observer(::onEvent))
                }
            }
        }
    }

    private fun changeIncomingLanguage(currentLanguageInfo: LanguageInfo?, languageList: List<LanguageInfo>, isAudiencePage: Boolean) {
        dismissBottomSheet()

        // Each listener wraps this fragment, so whatever the user picks calls back into the
        // handlers below.
        val dialog = LanguageBottomDialogFragment(getRoleTag(), ChangeIncomingIncomingListener(this), ChangeIncomingOutgoingListener(this), ChangeIncomingCaptioningListener(this), ChangeIncomingCancelListener(this))

        // The audience page asks for the audio language and other pages for the captioning
        // language; neither title shows an icon.
        val title: String = if (isAudiencePage) {
            requireContext().getString(R.string.dialog_audio_incoming_language)
        } else {
            requireContext().getString(R.string.dialog_captioning_incoming_language)
        }

        dialog.showIncomingDialogWithoutIcon(languageList, currentLanguageInfo, title)
        dialog.show(parentFragmentManager, "MainFragment")
    }

    private fun changeInterpreterIncomingLanguage(currentLanguageInfo: LanguageInfo?, languageList: List<LanguageInfo>, outgoingLanguageInfo: LanguageInfo?) {
        dismissBottomSheet()

        val dialog = LanguageBottomDialogFragment(getRoleTag(), ChangeInterpreterIncomingIncomingListener(this), ChangeInterpreterIncomingOutgoingListener(this), ChangeInterpreterIncomingCaptioningListener(this), ChangeInterpreterIncomingCancelListener(this))
        val title = requireContext().getString(R.string.dialog_captioning_incoming_language)
        // The current outgoing language is passed in alongside the incoming choice.
        dialog.showIncomingDialog(languageList, currentLanguageInfo, outgoingLanguageInfo, title)
        dialog.show(parentFragmentManager, "MainFragment")
    }

    private fun changeInterpreterOutgoingLanguage(currentLanguageInfo: LanguageInfo?, languageList: List<LanguageInfo>, incomingLanguageInfo: LanguageInfo?) {
        dismissBottomSheet()

        val dialog = LanguageBottomDialogFragment(getRoleTag(), ChangeInterpreterOutgoingIncomingListener(this), ChangeInterpreterOutgoingOutgoingListener(this), ChangeInterpreterOutgoingCaptioningListener(this), ChangeInterpreterOutgoingCancelListener(this))
        val title = requireContext().getString(R.string.dialog_captioning_outgoing_language)
        // Mirror of the incoming case: the current incoming language is passed in alongside the
        // outgoing choice.
        dialog.showOutgoingDialog(languageList, currentLanguageInfo, incomingLanguageInfo, title)
        dialog.show(parentFragmentManager, "MainFragment")
    }

    private fun changeCaptioningLanguage(currentLanguageInfo: LanguageInfo?, languageList: List<LanguageInfo>, isAudiencePage: Boolean) {
        dismissBottomSheet()

        val dialog = LanguageBottomDialogFragment(getRoleTag(), ChangeCaptioningIncomingListener(this), ChangeCaptioningOutgoingListener(this), ChangeCaptioningCaptioningListener(this), ChangeCaptioningCancelListener(this))

        val title: String = if (isAudiencePage) {
            requireContext().getString(R.string.dialog_captioning_language_audience)
        } else {
            requireContext().getString(R.string.dialog_captioning_language)
        }
        // No second language applies to captioning, so null is passed in its place.
        dialog.showCaptioningDialog(languageList, currentLanguageInfo, null, title)

        dialog.show(parentFragmentManager, "MainFragment")
    }

    /**
     * While the fake drag to the captions page runs, the pager, the tabs and the tab listener are
     * off; when it ends, captions are marked active.
     */
    internal fun fakeDragStatus(isRunning: Boolean) {
        // The pager and tab layout are disabled while the drag runs, and re-enabled when it
        // reports it is done.
        binding.pager.isEnabled = !isRunning
        binding.tabLayout.isEnabled = !isRunning
        tabController.setTabsTappable(!isRunning)
        tabController.toggleTabListener(!isRunning)
    }

    /**
     * The role screen's captions panel: while it shows captions the captions page stays marked
     * active.
     */
    internal fun onEvent(event: EventsSubtitles) {
        when (event) {
            // Enabled calls setCaptionsVisibility(false), which turns the tab listener on;
            // Disabled turns it off.
            EventsSubtitles.Enabled -> setCaptionsVisibility(false)
            EventsSubtitles.Disabled -> setCaptionsVisibility(true)
        }
    }

    internal fun onCanceled() {
        // Cancel in any language dialog just closes the open sheet.
        dismissBottomSheet()
    }

    /**
     * Example: chat and role pages give count 2, so the captions page goes in at index 2, count
     * becomes 3 and item 2 is selected; with scrollTo set, 3 > 1 starts one forward fake drag.
     */
    private fun captionsOn(scrollTo: Boolean) {
        if (viewModel.isCaptioningEnabled()) {
            val uploader: Uploader<SessionEvent> = viewModel.tabEvents()

            // Captions get the tab stream so they can post events back to this fragment.
            adapter.addFragment(CloseCaptionFragment(this, uploader), "CloseCaptioning", adapter.count)
            adapter.setCurrentItem(adapter.count - 1)
            tabController.updateTabBarVisibility()

            // The double-bang requires setupPager to have already set the pager's adapter.
            val size = binding.pager.adapter!!.itemCount
            // When there is more than one page and scrolling was asked for, input is blocked
            // during the fake drag. fakeDragStatus then takes over marking captions active,
            // and the else branch does it right away.
            if (size > 1 && scrollTo) {
                binding.pager.isEnabled = false
                binding.tabLayout.isEnabled = false
                // One forward drag with a 1000 ms delay; FakeDragStatusListener reports start and
                // end through fakeDragStatus.
                val delay: Long = 1000
                val isForward = true
                val repeatCount = 1
                val pager: ViewPager2 = binding.pager
                val action = FakeDragStatusListener(this)

                pager.fakeDrag(isForward, delay, repeatCount, action)
            } else {
                tabController.toggleTabListener(true)
            }
            // Reset is posted only after the page is added and the drag or listener is set up.
            viewModel.tabEvents().postValue(SessionEvent.Reset.INSTANCE)
        }
    }

    /**
     * The language is stored in the view model before the change is announced, so observers see
     * the new value.
     */
    internal fun onCaptioningLanguageChanged(language: LanguageInfo) {
        dismissBottomSheet()
        viewModel.setCaptioningLanguage(language)
        viewModel.tabEvents().postValue(SessionEvent.CaptionLanguageSelected(language))
    }

    private fun handleCaptionsDialogResult(result: CaptionsDialogResult) {
        when (result) {
            CaptionsDialogResult.TurnOff -> {
                viewModel.setCaptioningLanguage(LanguageBottomDialogFragment.OFF_LANGUAGE)
                viewModel.setCaptionsOff(true)
            }
            CaptionsDialogResult.Cancel -> Unit
        }
    }

    /**
     * A Failed token without a title is ignored; one with a title goes to login.
     */
    internal fun onEventData(event: EventToken) {
        when (event) {
            is EventToken.Failed -> {
                val title = event.title
                if (title != null) {
                    startRoomConnection(title, event.message)
                }
            }
            else -> Logger.log("Unhandled EventToken $event")
        }
    }

    /**
     * An outgoing choice posts an outgoing change, and an incoming choice an incoming change.
     */
    internal fun onOutgoingLanguageChanged(language: LanguageInfo) {
        dismissBottomSheet()
        // The sheet is closed before the change is posted.
        viewModel.tabEvents().postValue(SessionEvent.OutgoingLanguageChange(language))
    }

    internal fun onIncomingLanguageChanged(language: LanguageInfo) {
        dismissBottomSheet()
        viewModel.tabEvents().postValue(SessionEvent.IncomingLanguageChange(language))
    }

    /**
     * Run from the IO scope prepareFragmentData starts; the binding itself happens on the main
     * thread.
     */
    internal suspend fun setupBackPress() = withContext(Dispatchers.Main) { setupBackPressCallback() }

    private fun setupBackPressCallback() {
        val primarySession = getSession()
        // The guard attaches the callback once only, and only when a session exists; later calls
        // do nothing.
        if (!::backPressCallback.isInitialized && primarySession != null) {
            val widgetSettings = getWidgetSettingsOrNull()
            val inc = binding.widgetLanguageList
            backPressCallback = CaptionsBinder.attachBackPressDelegate(this, primarySession, widgetSettings, inc, roomArgsProvider.room)
        }
    }

    private fun setBackPressEnabled(enabled: Boolean) {
        // Throws if no callback was attached yet, for example when getSession returned null.
        backPressCallback.isEnabled = enabled
    }

    override fun shouldWeShowConfirmationFragment() = true

    override fun getScreenName(): ScreenName = ScreenName.SCREEN_CONTENT

    private fun requestRoomRefresh() {
        viewModel.tabEvents().postValue(SessionEvent.Refresh.INSTANCE)
    }

    private fun setTabsEnabled(enabled: Boolean) {
        // Locking is the inverse of enabled, and the same flag is mirrored into the view model.
        tabController.setIsLocked(!enabled)
        viewModel.setTabsEnabled(enabled)
    }

    private fun setCaptionsVisibility(hidden: Boolean) {
        // hidden = true turns the tab listener off; hidden = false turns it on.
        tabController.toggleTabListener(!hidden)
    }

    companion object
}
