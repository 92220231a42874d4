/*
 * Shows the chat screen of a session: incoming chat signals and the stored message list both feed
 * a ChatKit message adapter, and the input bar sends text through the shared view model.
 * onViewCreated wires everything in order. It gets the activity-scoped VmChat, registers
 * observers, installs the insets listener, builds the adapter and then observes the database.
 * Keyboard insets are handled on a main-thread Handler that resizes a bottom padding view and
 * resets the input's translation. The binding is handed to the view model while the view exists
 * and cleared in onDestroyView.
 */
package com.lorvotix.seltarix.main.ui.fragments.chats

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.ui.ids.BaseSessionFragment
import com.lorvotix.seltarix.R.color as ColorIds
import app.ui.ids.DrawableIds
import com.lorvotix.seltarix.R.layout as LayoutIds
import common.Logger
import app.NavigationBarHelper
import app.animateShow
import app.isAnimatingFragment
import com.lorvotix.seltarix.analytics.ScreenName
import com.lorvotix.seltarix.core.utils.hideView
import com.lorvotix.seltarix.core.utils.orDefault
import com.lorvotix.seltarix.core.utils.showView
import com.lorvotix.seltarix.core.utils.viewBinding
import com.lorvotix.seltarix.main.databinding.FragmentChatBinding
import com.lorvotix.seltarix.main.extensions.unescapeAmpersand
import com.lorvotix.seltarix.main.ui.fragments.chats.chatholders.CustomIncomingTextMessageViewHolder
import com.lorvotix.seltarix.main.ui.fragments.chats.models.Message
import com.lorvotix.seltarix.main.ui.fragments.chats.models.User
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.messages.MessageInput
import com.stfalcon.chatkit.messages.MessagesListAdapter
import kotlin.math.ceil
import kotlinx.coroutines.launch

class ChatFragment : BaseSessionFragment(LayoutIds.fragment_chat) {
    /**
     * Resolved from the fragment's view, so it is only usable between onViewCreated and
     * onDestroyView.
     */
    private val binding by viewBinding(FragmentChatBinding::bind)

    /**
     * Taken from the activity's ViewModelProvider, so other fragments of the same activity share
     * this instance.
     */
    private lateinit var viewModel: VmChat

    override fun getScreenName() = ScreenName.SCREEN_CONTENT

    /**
     * Created in prepareMessageList; processEvent and the database observer both write to it, so
     * neither may run before that call.
     */
    private lateinit var adapter: MessagesListAdapter<Message>

    fun goToLogin(
        title: String,
        message: String,
    ) {
        TODO("Not yet implemented")
    }

    /**
     * Always false for this screen.
     */
    override fun shouldWeShowConfirmationFragment(): Boolean {
        return false
    }

    /**
     * Bound to the main looper so posted inset passes run on the UI thread. updateRequiredMargins
     * cancels any pending pass before posting a new one.
     */
    private val handler = Handler(Looper.getMainLooper())

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun highlightLine(need: Boolean) {
        if (need) {
            binding.inputBackground.setBackgroundColor(requireContext().getColor(ColorIds.connectButtonColor))
            binding.messageInput.button
                .setBackground(
                    ContextCompat.getDrawable(
                        requireContext(),
                        DrawableIds.chat_sent_message_icon_normal,
                    ),
                )
        } else {
            binding.inputBackground.setBackgroundColor(requireContext().getColor(ColorIds.colorChatOutgoingBackground))
            binding.messageInput.button
                .setBackground(
                    ContextCompat.getDrawable(
                        requireContext(),
                        DrawableIds.chat_send_message_icon,
                    ),
                )
        }
    }

    private fun onBottomOffsetUpdated(bottom: Int) {
        // Called from a posted block, which can run after the view is gone.
        if (view == null) {
            return
        }

        // Only a zero offset (keyboard closed) triggers a reset; non-zero offsets leave the input
        // where it is.
        if (bottom == 0) {
            maybeMoveContentDown()
        }
    }

    private fun maybeMoveContentDown() = with(binding) {
        // The animation is started only when the input is actually displaced, which avoids
        // needless animations on every insets pass.
        if (messageInput.translationY != 0f) {
            messageInput.animate().translationY(0f).withLayer()
            messageInput.animate().translationY(0f).withLayer()
        }
    }

    private fun prepareMessageList() {
        val holdersConfig = MessageHolders()
            .setIncomingTextConfig(
                CustomIncomingTextMessageViewHolder::class.java,
                LayoutIds.chat_incoming_message_layout,
            )
        val name = viewModel.sessionDataStorage.name
        // ChatKit's first argument is the sender id that marks the local user's messages. Here it
        // is the session's stored name; the image loader is null.
        adapter = MessagesListAdapter(
            name,
            holdersConfig,
            null,
        )
        binding.messagesList.setAdapter(adapter)
    }

    @Suppress("CyclomaticComplexMethod")
    internal fun processEvent(signal: IncomingSignal) {
        // Only the two chat data signals reach the list. The long groups below are logged as
        // unused, while SyncSpeakerData and anything else are dropped silently.
        when (signal) {
            is IncomingSignal.IncomingChatData -> {
                processIncomingChatMessage(signal)
            }

            is IncomingSignal.IncomingPrivateChatData -> {
                processIncomingPrivateChatMessage(signal)
            }

            IncomingSignal.Empty,
            is IncomingSignal.ForceSendToLobby,
            is IncomingSignal.HostAllowOrDisallowStreaming,
            is IncomingSignal.HostForceLogout,
            is IncomingSignal.HostMutesOrUnmutesAudio,
            is IncomingSignal.ModeratorAllowOrDisallowStreaming,
            is IncomingSignal.ModeratorForceLogout,
            is IncomingSignal.ModeratorMutesOrUnmutesAudio,
            is IncomingSignal.ModeratorSwitchLanguages,
            is IncomingSignal.ModeratorUpdateStreamBlockedState,
            IncomingSignal.Polls.Empty,
            is IncomingSignal.Polls.NewPoll,
            IncomingSignal.Polls.PollClosed,
            IncomingSignal.Polls.PollCompleted,
            is IncomingSignal.UpdateChatSignalMessages,
            -> {
                Logger.w("Unused signal ${signal.signalId}")
            }

            is IncomingSignal.CaptionStatusMessage,
            is IncomingSignal.CaptionTextMessage,
            is IncomingSignal.EventEnded,
            is IncomingSignal.EventUpdated,
            is IncomingSignal.FlorLanguageChangeMessage,
            is IncomingSignal.LowerRaisedHand,
            -> {
                Logger.w("Unused signal ${signal.signalId}")
            }

            is IncomingSignal.SyncSpeakerData -> {}

            else -> {}
        }
    }

    private fun processIncomingChatMessage(incomingChatData: IncomingSignal.IncomingChatData) {
        val messageText = incomingChatData.text
        val date = viewModel.getDateFromString(incomingChatData.time)
        // Anonymous subclasses of Message and User are built with a null id. The user id is the
        // author, and the display name is the author followed by a space and the user details.
        val message = object : Message(
            null,
            messageText,
            date,
            object :
                User(
                    incomingChatData.author,
                    "${incomingChatData.author} ${incomingChatData.userDetails}",
                ) {},
        ) {}

        // Adds the message at the start of ChatKit's list and scrolls to it.
        adapter.addToStart(message, true)
    }

    private fun processIncomingPrivateChatMessage(incomingPrivateChatData: IncomingSignal.IncomingPrivateChatData) {
        val messageText = incomingPrivateChatData.text
        val date = viewModel.getDateFromString(incomingPrivateChatData.time)
        // Differs from the public case only in that the display name is the bare author, with no
        // user details appended.
        val message = object : Message(
            null,
            messageText,
            date,
            object : User(incomingPrivateChatData.author, incomingPrivateChatData.author) {},
        ) {}

        adapter.addToStart(message, true)
    }

    private fun updateRequiredMargins() {
        // The listener returns the insets unchanged, so children still receive them; all layout
        // work is deferred to the handler.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            var keyboardHeight = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val keyboardHeightFallback = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            val keyboardHeightFallback2 = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val rememberedHeight = keyboardHeight
                .orDefault(keyboardHeightFallback)
                .orDefault(keyboardHeightFallback2)

            // Drops any earlier pending pass so only the latest insets dispatch is applied.
            handler.removeCallbacksAndMessages(null)
            handler.post {
                // The block runs later than the dispatch, by which time the view may have been
                // destroyed.
                if (view == null) return@post
                // The 150 ms AutoTransition animates the padding change. It is used only when a
                // keyboard is reported, when the padding view is more than twice its minimum
                // height (i.e. still expanded), or when the remembered height is positive.
                if (keyboardHeight > 0 || binding.bottomPaddingView.height > binding.bottomPaddingView.minimumHeight * 2 || rememberedHeight > 0) {
                    val transition =
                        AutoTransition().setDuration(150)
                    TransitionManager.beginDelayedTransition(
                        binding.root,
                        transition,
                    )
                }
                // Insets are re-read from the decor view inside the posted block because the
                // captured values may be stale by the time it runs; the pass is skipped if the view
                // is no longer attached.
                val insets = ViewCompat.getRootWindowInsets(requireActivity().window.decorView) ?: return@post

                val imeInsetsRaw = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val mode =
                    NavigationBarHelper.getNavigationMode(requireContext())

                // the raw IME inset is scaled down depending on the system navigation mode
                keyboardHeight =
                    if (mode == NavigationBarHelper.gestureMode) {
                        // Gesture navigation case. For example, a raw IME inset of 1000 px gives
                        // ceil(1000 / 1.35) = 741.
                        ceil(imeInsetsRaw / 1.35).toInt()
                    } else if (
                        mode == NavigationBarHelper.twoButtonMode || mode == NavigationBarHelper.threeButtonMode
                    ) {
                        // Two- and three-button navigation case. A raw inset of 1000 gives
                        // ceil(1000 / 1.54) = 650. The else branch below divides the height
                        // captured at dispatch time instead of the re-read raw value.
                        ceil(imeInsetsRaw / 1.54).toInt()
                    } else {
                        ceil(keyboardHeight / 1.54).toInt()
                    }

                binding.bottomPaddingView.updateLayoutParams<ViewGroup.LayoutParams> {
                    // The view's height excludes its minimum height. For example, a keyboard
                    // height of 741 with a minimum of 40 gives a height of 701, while the bottom
                    // padding below gets the full 741.
                    height = keyboardHeight - binding.bottomPaddingView.minimumHeight
                }

                binding.bottomPaddingView.setPadding(
                    binding.bottomPaddingView.paddingLeft,
                    binding.bottomPaddingView.paddingTop,
                    binding.bottomPaddingView.paddingRight,
                    keyboardHeight,
                )
                // Passes the scaled height on; a zero here is what resets the input translation.
                onBottomOffsetUpdated(keyboardHeight)

                // The input is re-shown only while the keyboard is open and no fragment transition
                // is running, so the two animations don't overlap.
                if (keyboardHeight > 0 && !isAnimatingFragment && view != null) {
                    binding.messageInput.animateShow()
                }
            }
            windowInsets
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The activity is passed as owner, so the view model outlives this fragment's view.
        viewModel = ViewModelProvider(requireActivity())[VmChat::class.java]

        lifecycleScope.launch {
            // Observing with viewLifecycleOwner stops delivery when the view is destroyed. Each
            // signal is routed through processEvent.
            viewModel._chatFlow
                .observe(viewLifecycleOwner) {
                    processEvent(it)
                }
        }

        binding.messageInput.setInputListener(object : MessageInput.InputListener {
            // The highlight is reset, then the text is sent under the fixed name "moderator".
            // Returning true tells ChatKit the input was accepted so it clears the field.
            override fun onSubmit(input: CharSequence?): Boolean {
                highlightLine(false)
                val name = "moderator"
                viewModel.sendChatMessage(input.toString(), name)
                return true
            }
        })
        binding.messageInput.setTypingListener(object : MessageInput.TypingListener {
            @SuppressLint("BinaryOperationInTimber")
            override fun onStartTyping() {
                highlightLine(true)
            }

            override fun onStopTyping() {
                // Stopping typing removes the highlight only when the field is empty, so a
                // half-written message stays highlighted.
                if (binding.messageInput
                        .inputEditText.text.isEmpty()
                ) {
                    highlightLine(false)
                }
            }
        })
        binding.emptyState.showView()
        viewModel.setChatMessageFlow(viewModel._chatMessageFlow)
        // The view model keeps this binding until onDestroyView clears it.
        viewModel.setBinding(binding, this)

        updateRequiredMargins()
        // Must run before the database observer below, which writes into the adapter.
        prepareMessageList()

        val listLive =
            viewModel.database
                .chatDao()
                .allMessages()
                .asLiveData()

        // Each emission rebuilds the list from scratch: the adapter is cleared, hidden rows are
        // skipped, and the rest are added via addToStart. An empty list shows the empty state
        // instead.
        listLive.observe(viewLifecycleOwner) {
            if (it.isEmpty()) {
                binding.emptyState.showView()
                adapter.clear()
                adapter.notifyDataSetChanged()
            } else {
                binding.emptyState.hideView()
                adapter.clear()
                it.forEach {
                    if (!it.hidden) {
                        adapter.addToStart(
                            object : Message(
                                null,
                                unescapeAmpersand(it.text),
                                viewModel.getDateFromString(it.time),
                                object : User(it.author, it.author.toString()) {},
                            ) {},
                            true,
                        )
                    }
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the view model holds no reference to a binding whose view is
        // being destroyed.
        viewModel.binding = null
        super.onDestroyView()
    }
}
