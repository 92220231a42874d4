/*
 * Checks the message ChatOutgoing builds for sending by serialising it with Gson and reading each
 * JSON field back, with the sender name supplied by a PlayerSettings made as a dynamic proxy.
 */
package com.lorvotix.seltarix.main.ui.fragments.chats

import app.ui.ids.PlayerSettings
import com.google.gson.Gson
import java.lang.reflect.Proxy
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatOutgoingTest {

    @Test
    fun outgoingMessageCarriesTheSenderAndText() {
        // The proxy answers getName with a fixed name and returns null for every other method, so
        // prepareMessage must use nothing else from settings that cannot be null.
        val store = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerSettings::class.java)) { _, method, _ ->
            if (method.name == "getName") "Ana" else null
        } as PlayerSettings
        val data = ChatOutgoing.INSTANCE.prepareMessage(store, "EVENT", "Hello all", "_audience", "u-7")
        val json = JSONObject(Gson().toJson(data))

        assertEquals("Ana", json.getString("author"))
        assertEquals("Hello all", json.getString("text"))
        assertEquals("EVENT", json.getString("chatType"))
        // The user id is wrapped in parentheses, e.g. u-7 becomes (u-7).
        assertEquals("(u-7)", json.getString("userDetails"))
        assertEquals("_audience", json.getString("userRole"))
        // The time carries no zone suffix and has two or three fraction digits.
        assertTrue(json.getString("time").matches(Regex("""\d{4}-\d\d-\d\dT\d\d:\d\d:\d\d\.\d{2,3}""")))
        // Only the id's length is checked, not its content.
        assertEquals(36, json.getString("id").length)
    }
}
