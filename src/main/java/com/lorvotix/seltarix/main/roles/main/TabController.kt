/*
 * Links the main screen's ViewPager2 and TabLayout, and switches the control bar to match the
 * selected page. setupPager attaches the adapter, transformer and page callback, and lets
 * TabLayoutMediator label each tab from adapter.tabKeys. It then launches a coroutine that moves
 * to page 1 and starts a fake drag. While that drag runs, fakeDragStatus detaches the tab listener
 * and disables the tab views. Tab selection updates currentTabTitle, which the chat badge timer
 * reads later, and isLocked gates the lock, decor and tab bar visibility changes.
 */
package com.lorvotix.seltarix.main.roles.main

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.ui.ids.DrawableIds
import com.lorvotix.seltarix.main.databinding.FragmentMainBinding as MainBinding
import app.ui.ids.TabsPagerAdapter
import app.ui.ids.ZoomPageTransformer
import app.ui.ids.fakeDragDelayed
import app.ui.ids.resetPager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.core.utils.hideView
import com.lorvotix.seltarix.core.utils.showView
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.main.roles.audience.FragmentAudienceAudioSession
import com.lorvotix.seltarix.main.roles.audience.FragmentAudienceAudioVideoSession
import com.lorvotix.seltarix.main.roles.interpreter.FragmentInterpreter
import com.lorvotix.seltarix.main.roles.speaker.FragmentSpeaker
import com.lorvotix.seltarix.main.ui.fragments.captions.CloseCaptionFragment
import com.lorvotix.seltarix.main.ui.fragments.chats.ChatFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Contains the logic for configuring the interaction with the selected tab
 */
class TabController(
    val binding: MainBinding,
    val adapter: TabsPagerAdapter,
    val context: Context,
    val mainScreen: Fragment,
    val lifecycleScope: CoroutineScope,
    val room: ModelRoom,
    val unlock: () -> Unit,
    val lock: () -> Unit,
    val decor: () -> Unit
) {

    /**
     * Holds the selected tab's text as a string, used later to decide whether the chat badge may
     * be cleared; a tab with no text (the Commands tab) yields "null" here.
     */
    var currentTabTitle = ""
    private var lastTabTitle = ""
    /**
     * When true, tab bar visibility is frozen and tab selection skips lock, decor and showing the
     * captions panel.
     */
    private var isLocked: Boolean = false

    // Single listener instance, so that it can be removed again
    private val tabListener = getTabListener()

    fun setIsLocked(isTabsLocked: Boolean) {
        isLocked = isTabsLocked
    }

    // Sets the tab icon and text for the page key at the given position
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // The key is looked up by the mediator's position, so tabKeys must have an entry for every
        // adapter position. Keys outside these cases leave the tab blank, and Commands gets an
        // icon but no text, so selecting it falls into the listener's else branch.
        when (adapter.tabKeys[position]) {
            "Speaker", "Interpreter", "AudienceAudio", "AudienceVideo", "Moderator" -> {
                tab.icon = ContextCompat.getDrawable(context, DrawableIds.home_tab_icon)
                tab.text = context.getString(R.string.tab_stream)
            }
            "CloseCaptioning" -> {
                tab.icon = ContextCompat.getDrawable(context, DrawableIds.captions_tab_icon)
                tab.text = context.getString(R.string.tab_captions)
            }
            "Chat" -> {
                tab.icon = ContextCompat.getDrawable(context, DrawableIds.chat_tab_icon)
                tab.text = context.getString(R.string.tab_chat)
            }
            "Commands" -> {
                tab.icon = ContextCompat.getDrawable(context, DrawableIds.ic_commands)
            }
        }
    }

    // Controls the badge sign of the chat tab (new message visible signal)
    fun setChatBadgeVisible(isVisible: Boolean) {
        // The chat page's key, as configureTab matches it; without a chat page the index is -1,
        // getTabAt returns null, and the badge is left unchanged.
        binding.tabs.getTabAt(
            adapter.tabKeys.indexOf(
                "Chat"
            )
        )?.orCreateBadge?.setVisible(
            isVisible
        )
    }

    // Toggle set/unset the tab selected listener
    fun toggleTabListener(toggle: Boolean) {
        // Both branches use the same tabListener object; removing a listener that was never added
        // has no effect.
        if (toggle) {
            binding.tabs.addOnTabSelectedListener(tabListener)
        } else {
            binding.tabs.removeOnTabSelectedListener(tabListener)
        }
    }

    // Shows the tab bar only when there is more than one page
    fun updateTabBarVisibility() {
        // While locked the bar keeps whatever state it has; otherwise, for example, 1 page hides
        // it and 3 pages show it.
        if (!isLocked) {
            if (adapter.itemCount > 1) {
                binding.tabs.showView()
            } else {
                binding.tabs.hideView()
            }
        }
    }

    // Refreshes the fragment shown at the given page position
    private fun refreshFragmentAt(position: Int) {
        // Positions past the end of adapter.fragments are ignored, and fragment types not listed
        // here need no refresh.
        if (adapter.fragments.size > position) {
            val fragment = adapter.fragments[position]
            when (fragment) {
                is FragmentSpeaker -> {
                    fragment.refreshSubtitles()
                }
                is FragmentInterpreter -> {
                    fragment.refreshSubtitles()
                }
                is FragmentAudienceAudioSession -> {
                    fragment.refreshSubtitleLayout()
                }
                is FragmentAudienceAudioVideoSession -> {
                    fragment.refreshSubtitleLayout()
                }
                is CloseCaptionFragment -> {
                    fragment.refreshCaptions()
                }
            }
        }
    }

    // Initial page setup, pager and tab sync
    fun setupPager() {
        // The pager is reset before the adapter is set, and the mediator is attached after it, so
        // the tabs are built from the new adapter's pages.
        binding.pager.resetPager()
        binding.pager.adapter = adapter
        binding.pager.setPageTransformer(ZoomPageTransformer())
        // A new callback object is registered on each call.
        binding.pager.registerOnPageChangeCallback(pageChangeCallback())
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            configureTab(tab, position)
        }.attach()
        // Page 1 is the start page, matching initPage passed to the fake drag below.
        setStartPosition(1)
    }

    // Moves the pager to the start page and runs the fake drag animation
    private fun setStartPosition(position: Int) {
        lifecycleScope.launch {
            // Waits 100 ms before moving the pager, after the adapter and mediator set above.
            delay(100L)
            binding.pager.setCurrentItem(position)
            // With position 1 both calls target the same page; the second asks for a smooth
            // scroll.
            binding.pager.setCurrentItem(1, true)
            // Selects the matching tab explicitly, so the tab strip matches the page it moved to.
            binding.tabs.getTabAt(position)?.select()
            // fakeDragStatus is passed as the callback: a status of true means the drag is
            // running, and false means it has ended.
            binding.pager.fakeDragDelayed(
                isRunning = true,
                delayed = 1000,
                initPage = 1,
                action = ::fakeDragStatus
            )
        }
    }

    // Setup timer to remove Chat tab badge signaling
    private fun startTimer() {
        lifecycleScope.launch {
            // If the user leaves the Chat tab within these 5 seconds, the title check below fails
            // and the badge stays visible. Each selection of Chat launches its own timer.
            delay(5000L)
            if (currentTabTitle == context.getString(R.string.tab_chat)) {
                setChatBadgeVisible(isVisible = false)
            }
        }
    }

    // Callback for the animation
    private fun fakeDragStatus(status: Boolean) {
        // status true removes the listener and disables the tabs; status false adds the listener
        // back and re-enables them, so both are always toggled together.
        toggleTabListener(!status)
        setTabsTappable(!status)
    }

    // A tab tapped during a fake drag would change the page, which ViewPager2 refuses then; the
    // tab views take no taps meanwhile (TabLayout's own enabled state doesn't reach them).
    fun setTabsTappable(tappable: Boolean) {
        // Tabs that getTabAt cannot return, or that have no view yet, are skipped by the safe
        // calls.
        for (index in 0 until binding.tabs.tabCount) binding.tabs.getTabAt(index)?.view?.isEnabled = tappable
    }

    // Callback for the page change
    private fun pageChangeCallback(): ViewPager2.OnPageChangeCallback {
        return object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The position is used as an index into adapter.fragments, so the page order and
                // the list order must match.
                refreshFragmentAt(position)
                super.onPageSelected(position)
            }
        }
    }

    // Callback for the tab selected
    private fun getTabListener(): TabLayout.OnTabSelectedListener {
        return object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                currentTabTitle = tab?.text.toString()
                // Matching is by the displayed text, so all stream keys sharing tab_stream, and
                // the textless Commands tab, take the else branch.
                when (tab?.text) {
                    context.getString(R.string.tab_captions) -> {
                        binding.controls.captionsPanel.hideView()
                        // The captions panel is hidden at once, and unlock runs only after 500 ms
                        // on the scope.
                        lifecycleScope.launch {
                            delay(500L)
                            unlock.invoke()
                        }
                    }
                    context.getString(R.string.tab_chat) -> {
                        startTimer()
                        binding.controls.titleView.text =
                            context.getString(R.string.chat_event_chat)
                        binding.controls.leftControls.hideView()
                        binding.controls.rightControls.hideView()
                    }
                    else -> {
                        binding.controls.titleView.text = room.event.title
                        binding.controls.leftControls.showView()
                        binding.controls.rightControls.showView()
                        // Locked state keeps the controls' titles and sides updated but skips
                        // lock, the captions panel and the tab bar check.
                        if (!isLocked) {
                            lock.invoke()
                            binding.controls.captionsPanel.showView()
                            updateTabBarVisibility()
                        }
                    }
                }
                // With one page there is no tab switching, so decor and the subtitle check are
                // skipped.
                if (adapter.itemCount > 1) {
                    if (!isLocked) {
                        decor.invoke()
                    }
                    // mainScreen is the fragment passed in; the isAdded checks keep the subtitle
                    // check from running on a fragment not attached to its host.
                    when (mainScreen) {
                        is FragmentSpeaker -> {
                            if (mainScreen.isAdded) {
                                mainScreen.checkIfSubtitlesActive()
                            }
                        }
                        is FragmentInterpreter -> {
                            if (mainScreen.isAdded) {
                                mainScreen.checkIfSubtitlesActive()
                            }
                        }
                        is FragmentAudienceAudioSession -> {
                        }
                        is FragmentAudienceAudioVideoSession -> {
                            if (mainScreen.isAdded) {
                                mainScreen.checkIfSubtitlesActive()
                            }
                        }
                        is ChatFragment -> {
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                when (tab?.text) {
                    // Leaving the captions tab takes every CloseCaptionFragment out of fullscreen,
                    // but only when there is more than one page.
                    context.getString(R.string.tab_captions) -> {
                        if (adapter.itemCount > 1) {
                            adapter.fragments.forEach {
                                if (it is CloseCaptionFragment) {
                                    it.exitFullscreen()
                                }
                            }
                        }
                    }
                }
            }

            /**
             * Tapping the already selected tab does nothing.
             */
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        }
    }
}
