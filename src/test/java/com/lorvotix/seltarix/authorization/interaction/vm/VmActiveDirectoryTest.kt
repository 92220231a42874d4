/*
 * Runs the Active Directory sign-in against StubBackend. A token login yields the token step,
 * whose values become ActiveDirectoryArgs through the navigation directions. The web view is then
 * set up and loads the sign-in page, and the redirect found in that page is fed to the web view's
 * client. The credentials it emits go to a second token-entry flow's onSamlLogin, which must reach
 * the room as an audio-only participant, and the backend log must show that login.
 */
package com.lorvotix.seltarix.authorization.interaction.vm

import android.net.Uri
import android.text.Html
import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.StubBackend
import app.ui.ids.EnvironmentSettings
import com.lorvotix.seltarix.datastore.di.SeltarixPrefsImpl
import com.lorvotix.seltarix.authorization.databinding.FragmentActiveDirectoryBinding
import com.lorvotix.seltarix.authorization.ui.AuthorizationNavDirections
import com.lorvotix.seltarix.datastore.models.UserRole
import common.ActiveDirectoryArgs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SignInTestApp::class)
class VmActiveDirectoryTest {

    @Test
    fun directoryPageRedirectYieldsTheCredentialsThatLogIntoTheRoom(): Unit = StubBackend().use { stub ->
        val signIn = SignIn(stub)
        val token = stub.eventToken("Active Directory")
        val entry = signIn.enterToken()
        val entryEvents = Recorder(entry.events)
        entry.loginWithToken(token)
        val step = entryEvents.await { it is AuthState.TokensState } as AuthState.TokensState
        // The args are built through the navigation directions, so they match what navigation
        // hands to the web screen.
        val args = ActiveDirectoryArgs.fromBundle(AuthorizationNavDirections.toTokenAuth(step.first, step.second, step.token).arguments)

        val view = LayoutInflater.from(ContextThemeWrapper(signIn.app, R.style.AppTheme)).inflate(R.layout.fragment_active_directory, null)
        val binding = FragmentActiveDirectoryBinding.bind(view)
        val vm = VmActiveDirectory(signIn.app, { signIn.activeDirectoryApi }, EnvironmentSettings(SeltarixPrefsImpl(signIn.app)))
        val events = Recorder(vm.events)
        vm.setupWebView(binding, args.adProvider)
        vm.getActiveDirectory(binding.activeDirectoryWeb)
        // Polls on the main looper until the loaded page contains a link.
        awaitMain { "href=" in vm.pageHtml }
        // the stand-in sign-in page redirects to its landing address; the web view's client reads it,
        // and not the same parameters on another host
        val target = Html.fromHtml(Regex("href=\"([^\"]+)\"").find(vm.pageHtml)!!.groupValues[1], 0).toString()
        val client = binding.activeDirectoryWeb.webViewClient as SamlRedirectWebViewClient
        // A query with the same parameters on another host must emit nothing. The target, taken
        // from the page's href and decoded by Html.fromHtml, is the redirect that does emit.
        client.handleRedirect(Uri.parse("http://elsewhere.example/sso/auth?samlName=Mallory&samlId=forged"))
        client.handleRedirect(Uri.parse(target))
        // await { true } takes the first event, so any event caused by the other-host redirect
        // would fail this cast.
        val credentials = events.await { true } as AuthEvent.AuthCredentials
        assertEquals("Robin D." to "saml-7f3a21", credentials.primary to credentials.secondary)

        // back on the token screen with the sign-in arguments, as FragmentEnterToken hands them on
        val login = signIn.enterToken()
        val loginEvents = Recorder(login.events)
        // The token and provider come from the args, and the credentials come from the redirect.
        login.onSamlLogin(credentials.primary, args.token, credentials.secondary, args.adProvider)
        val room = loginEvents.await { it is AuthState.RoomEnterState } as AuthState.RoomEnterState
        assertEquals(UserRole.PARTICIPANT_AUDIO_ONLY, room.room.userRole)
        // Waits for the backend to log this exact login line.
        stub.waitFor("'Robin D.' as PARTICIPANT_AUDIO_ONLY")
    }
}
