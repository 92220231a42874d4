/*
 * Test harness for the sign-in view models, in four parts. SignInTestApp is an Application whose
 * generated component answers PreferencesEntryPoint. SignIn wires the view models to a StubBackend
 * with OkHttp, Retrofit and repository pieces built as the app builds them. Recorder keeps every
 * LiveData value, and awaitMain drives Robolectric's main looper until a condition holds. Tests
 * create SignIn(stub) first, which points the app at the stub, then build view models, wrap their
 * LiveData in Recorders, act, and await values.
 */
package com.lorvotix.seltarix.authorization.interaction.vm

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.ui.ids.AuthInterceptor
import app.ui.ids.EnvironmentSettings
import app.ui.ids.MetadataApiBuilderFactory
import app.ui.ids.MetadataRestClientFactory
import app.ui.ids.NetworkSettings
import app.ui.ids.PreferencesStore
import com.com.lorvotix.seltarix.networking.ActiveDirectoryRestApi
import com.lorvotix.headsetlistener.LiveDataHeadsetListener
import com.lorvotix.seltarix.StubBackend
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseCheckToggles
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseCheckToken
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseGetRoom
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseLoginActiveDirectoryNoMfa
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseLoginMfa
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseLoginNoMfa
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseMfaRequestCode
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseMfaVerifyCode
import com.lorvotix.seltarix.authorization.rest.RestClient
import com.lorvotix.seltarix.authorization.rest.SeltarixAuthRepository
import com.lorvotix.seltarix.datastore.di.SeltarixPrefsImpl
import com.lorvotix.seltarix.metadata.rest.SeltarixSessionTokenRepository
import common.PreferencesEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/** The application of these tests: the one entry point the sign-in reads outside its view models. */
class SignInTestApp : Application(), GeneratedComponentManager<Any> {
    /**
     * Hilt's entry-point lookup casts the application's generated component to the entry-point
     * interface, so one anonymous object implementing both satisfies it without a generated graph.
     * Each prefs() call builds a new SeltarixPrefsImpl over this application.
     */
    override fun generatedComponent(): Any = object : GeneratedComponent, PreferencesEntryPoint {
        override fun prefs() = SeltarixPrefsImpl(this@SignInTestApp)
    }
}

/** The sign-in's view models over the stub backend, built as the graph builds them. */
class SignIn(stub: StubBackend) {
    /**
     * The Robolectric application, which is SignInTestApp in test classes configured with it.
     */
    val app: Application = RuntimeEnvironment.getApplication()
    val store = PreferencesStore(SeltarixPrefsImpl(app))
    /**
     * The token is read from the store when each request is sent, so a token saved by a login is
     * used by every later call.
     */
    private val client = OkHttpClient.Builder().addInterceptor(AuthInterceptor { store.authToken }).build()
    /**
     * Unknown fields from the stub are ignored, default values are written out, and polymorphic
     * types are told apart by a "type" field.
     */
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true; classDiscriminator = "type" }
    /**
     * The base is the stub's URL plus "api/", so it ends in the slash Retrofit requires. Retrofit
     * tries converters in the order added, so scalars take plain string bodies before JSON does.
     */
    private val retrofit = Retrofit.Builder().client(client).baseUrl("${stub.url}api/")
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType())).build()
    /**
     * The repository receives a factory lambda, so the REST client is created from retrofit only
     * when the lambda is invoked.
     */
    private val repository = SeltarixAuthRepository { retrofit.create(RestClient::class.java) }
    /**
     * Shared by the token screen and the Active Directory view model, so both reach the same stub.
     */
    val activeDirectoryApi: ActiveDirectoryRestApi = retrofit.create(ActiveDirectoryRestApi::class.java)

    /**
     * Runs after the properties above are set, once per SignIn and before any view model is built.
     */
    init {
        stub.configure(app)
    }

    /**
     * Built anew for each view model. The metadata API gets a Lazy over the same client, so room
     * requests also carry the auth token.
     */
    private fun getRoom(): UseCaseGetRoom {
        val metadata = MetadataApiBuilderFactory.create(NetworkSettings(), EnvironmentSettings(SeltarixPrefsImpl(app)), dagger.Lazy { client })
        return UseCaseGetRoom(repository, SeltarixSessionTokenRepository { MetadataRestClientFactory.create(metadata) }, store)
    }

    /**
     * Every call builds a new VmEnterToken with fresh use cases over the shared repository and
     * store; a test that needs the token screen twice calls this twice.
     */
    fun enterToken() = VmEnterToken(
        app, SavedStateHandle(), { activeDirectoryApi }, LiveDataHeadsetListener(app), store, NetworkSettings(),
        UseCaseCheckToggles(repository, store), getRoom(), UseCaseCheckToken(repository, store),
        UseCaseLoginNoMfa(repository, store), UseCaseLoginActiveDirectoryNoMfa(repository, store),
    )

    /**
     * The handle must carry the MFA screen's navigation arguments; VmMfaTest builds it from the
     * directions' bundle.
     */
    fun mfa(handle: SavedStateHandle) = VmMFA(
        app, handle, store, UseCaseMfaRequestCode(repository), UseCaseMfaVerifyCode(repository),
        UseCaseLoginMfa(repository, store), getRoom(), UseCaseCheckToggles(repository, store),
    )
}

/** Keeps every value the live data takes, from now on. */
class Recorder<T>(data: LiveData<T>) {
    /**
     * Values are appended in arrival order on the main thread. The observer is never removed, so
     * recording lasts for the rest of the test.
     */
    val values = mutableListOf<T>()

    init {
        // observeForever delivers the current value at once if the LiveData already holds one, so
        // the list may begin with it.
        data.observeForever { values += it }
    }

    /** The first value (from index from on) that matches, running the main looper for it. */
    fun await(from: Int = 0, match: (T) -> Boolean): T {
        // On timeout the message lists every value seen so far.
        awaitMain("a matching value in $values") { values.drop(from).any(match) }
        return values.drop(from).first(match)
    }
}

/** Runs the main looper until the condition holds, for up to 15 s. */
fun awaitMain(what: String = "the condition", condition: () -> Boolean) {
    // Wall-clock deadline of 15 s. Each round idles the looper, checks the condition, then sleeps
    // 20 ms so background threads can post their results.
    val end = System.currentTimeMillis() + 15_000
    while (System.currentTimeMillis() < end) {
        // Tasks already posted to the main looper run before each check, so LiveData values set
        // through postValue are in place.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    // The message names what was awaited, e.g. "no a matching value in [...]".
    throw AssertionError("no $what")
}
