/*
 * Fetches a speaker token for a non-source language session from the stub backend through the real
 * metadata Retrofit stack, then decodes it to check the metadata it carries. The store is filled
 * first with an auth token from a stub login, a name and an access token. The use case then asks
 * the repository for the session's token, and the test waits for the stub to report the request
 * before reading the reply.
 */
package com.lorvotix.seltarix.metadata

import app.ui.ids.EnvironmentSettings
import app.ui.ids.MetadataApiBuilderFactory
import app.ui.ids.MetadataRestClientFactory
import app.ui.ids.NetworkSettings
import app.ui.ids.PreferencesStore
import com.lorvotix.seltarix.StubBackend
import com.lorvotix.seltarix.datastore.di.SeltarixPrefsImpl
import com.lorvotix.seltarix.metadata.interaction.UseCaseSetSpeakerNonSrcSessionTokenMetadata
import com.lorvotix.seltarix.metadata.rest.SeltarixSessionTokenRepository
import java.net.URLDecoder
import java.util.Base64
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionTokenMetadataTest {

    @Test
    fun speakerLanguageSessionGetsATokenCarryingItsMetadata() = StubBackend().use { stub ->
        val context = RuntimeEnvironment.getApplication()
        stub.configure(context)
        val prefs = SeltarixPrefsImpl(context)
        val store = PreferencesStore(prefs)
        // Logs in with a speaker event token and stores the token field of the login reply.
        store.setAuthToken(stub.login(stub.eventToken("speaker"), "Ana").getString("token"))
        store.setName("Ana")
        store.setAccessToken("SUMMIT-SPEAKER")
        // The OkHttp client is wrapped in dagger.Lazy, so it is made only when the factory first
        // asks for it.
        val retrofit = MetadataApiBuilderFactory.create(NetworkSettings(), EnvironmentSettings(prefs), dagger.Lazy { OkHttpClient() })
        val repository = SeltarixSessionTokenRepository { MetadataRestClientFactory.create(retrofit) }

        // runBlocking waits for the suspending fetch on the test thread.
        val result = runBlocking { UseCaseSetSpeakerNonSrcSessionTokenMetadata(repository, store).fetch("ot-summit-de") }

        stub.waitFor("on rtc session 102 (German)")
        // Strips the fixed prefix and Base64-decodes the rest into text that holds a URL-encoded
        // connection_data parameter.
        val token = String(Base64.getDecoder().decode(result.data!!.removePrefix("T1==")))
        // Everything after connection_data= is URL-decoded and parsed as JSON.
        val metadata = JSONObject(URLDecoder.decode(token.substringAfter("connection_data="), "UTF-8"))
        assertEquals("UI_SPEAKER", metadata.getString("role"))
        assertEquals("NON_SRC", metadata.getString("channelType"))
        assertEquals("Ana", metadata.getString("displayName"))
        // userId is expected to be the store's device id, not the display name.
        assertEquals(store.deviceId, metadata.getString("userId"))
    }
}
