/*
 * Checks the chat screen from input to list. A ChatFragment attached to a Robolectric activity
 * shares a VmChat that the test creates through the activity's ViewModelProvider with a test
 * store. Sends are observed on the view model's outgoing LiveData. Incoming chat goes in through
 * its chat flow as a parsed signal, and stored rows go into its Room database from a background
 * thread. Because the database answers off the main thread, the list count is polled against a
 * deadline while the main looper is idled.
 */
package com.lorvotix.seltarix.main.ui.fragments.chats

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.robolectric.RuntimeEnvironment
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.datastore.database.entities.ChatData
import com.lorvotix.seltarix.main.session.testStore
import com.lorvotix.seltarix.rtc.integration.models.ChatOutgoingData
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal.Companion.createByType
import com.stfalcon.chatkit.messages.MessageInput
import com.stfalcon.chatkit.messages.MessagesList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds the JSON of one chat signal; id feeds both the id and userDetails fields, e.g. m1
     * gives "(u-m1)", and hidden is written as a bare boolean.
     */
    private fun chat(id: String, author: String, text: String, hidden: Boolean = false) =
        """{"id":"$id","time":"2025-05-20T09:02:10.00","label":"","author":"$author","userDetails":"(u-$id)",
        "text":"$text","chatType":"EVENT","isSystem":false,"userRole":"UI_AUDIENCE","sessionId":null,"room":"main","hidden":$hidden}"""

    /** Room keeps its queries off the main thread. */
    private fun offMain(block: () -> Unit) = Thread(block).apply { start() }.join()

    /** Idles the main looper until the list shows count messages (the database answers off the main thread). */
    private fun MessagesList.awaitCount(count: Int) {
        // Five-second deadline; if it passes, the assertion below fails and reports the count
        // actually shown.
        val end = System.currentTimeMillis() + 5_000
        while (adapter!!.itemCount != count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(count, adapter!!.itemCount)
    }

    @Test
    fun sendsReceivesAndShowsTheStoredChat() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The fragment takes the activity's VmChat, as the app's graph provides it.
        @Suppress("UNCHECKED_CAST")
        val vm = ViewModelProvider(activity, object : ViewModelProvider.Factory {
            // The factory runs only if the activity holds no VmChat yet, so the fragment attached
            // later finds this same instance.
            override fun <T : ViewModel> create(modelClass: Class<T>): T = VmChat(app, testStore(app)) as T
        })[VmChat::class.java]
        val sent = mutableListOf<ChatOutgoingData>()
        // observeForever needs no lifecycle owner, so every message the fragment sends is
        // collected from the start.
        vm._chatMessageFlow.observeForever { sent += it }
        // Empties the table first, so rows left behind by earlier work don't change the counts
        // below.
        offMain { vm.database.chatDao().clearAll() }
        val fragment = ChatFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val input = fragment.requireView().findViewById<MessageInput>(R.id.messageInput)
        val list = fragment.requireView().findViewById<MessagesList>(R.id.messagesList)

        // The first click comes while the field is empty; since sent must end with one message, an
        // empty send is expected to produce nothing.
        input.button.performClick()
        input.inputEditText.setText("Hello from Ann")
        input.button.performClick()
        // Delivers posted LiveData updates before reading what was sent.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Ann: Hello from Ann"), sent.map { "${it.author}: ${it.text}" })
        // The field is expected to be cleared after a successful send.
        assertEquals("", input.inputEditText.text.toString())

        // A chat signal shows at once; the stored chat then replaces the list, hidden messages left out.
        vm._chatFlow.value = createByType("chat", chat("m1", "Ben", "Hi Ann"))
        list.awaitCount(1)
        offMain {
            // Each ChatData row starts with 0, has its message id near the end and its hidden flag
            // last; only m2 is hidden.
            vm.database.chatDao().insertAll(
                ChatData(0, "2025-05-20T09:02:10.00", "", "Ben", "(u-m1)", "Hi Ann", "EVENT", false, "UI_AUDIENCE", null, "main", "m1", false),
                ChatData(0, "2025-05-20T09:02:20.00", "", "Cy", "(u-m2)", "Hidden", "EVENT", false, "UI_AUDIENCE", null, "main", "m2", true),
                ChatData(0, "2025-05-20T09:02:30.00", "", "Di", "(u-m3)", "Welcome", "EVENT", false, "UI_AUDIENCE", null, "main", "m3", false),
            )
        }
        // Two is the three stored rows minus the hidden m2; m1, already shown from the signal, is
        // not counted twice.
        list.awaitCount(2)
    }
}
