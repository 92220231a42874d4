/*
 * Exercises the chat DAO of the app's Room database on the Robolectric application. It inserts
 * single and batch messages, hides one, deletes one by id, and reads the flow's first emission,
 * then deletes everything. runBlocking on Dispatchers.IO keeps the queries off the main thread,
 * which Room refuses by default.
 */
package com.lorvotix.seltarix.datastore.database

import com.lorvotix.seltarix.datastore.database.entities.ChatData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppDatabaseTest {
    private fun message(id: String, text: String) =
        ChatData(0, "2025-05-20T09:00:01.00", "", "Sam", "(aud-1)", text, "EVENT", false, "UI_AUDIENCE", null, "main", id, false)

    @Test
    fun messagesAreStoredHiddenAndRemoved() = runBlocking(Dispatchers.IO) {
        val dao = AppDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).chatDao()
        dao.insert(message("m1", "Hello"))
        dao.insertAll(message("m2", "Hi"), message("m3", "Bye"))
        dao.setHidden("m2", true)
        dao.deleteById("m3")

        // first() takes the flow's current contents and stops collecting.
        val stored = dao.observeAll().first()
        assertEquals(listOf("m1" to false, "m2" to true), stored.map { it.id to it.hidden })
        // Generated keys follow insertion order starting at 1.
        assertEquals(listOf(1, 2), stored.map { it.uid })

        dao.deleteAll()
        // After deleteAll, allMessages emits an empty list.
        assertEquals(emptyList<ChatData>(), dao.allMessages().first())
    }
}
