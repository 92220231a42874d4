/*
 * Drives VmEnterToken against the stub using tokens the stub issues by description, and checks
 * which AuthState each one leads to. A plain audience token enters the room, while a name-entry
 * token asks for a name first. Other tokens route to MFA, to Active Directory, or to an error
 * message from the app's strings. Every test records the view model's events, waits for the first
 * state that matters, and checks the stub's log for the joins.
 */
package com.lorvotix.seltarix.authorization.interaction.vm

import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.StubBackend
import com.lorvotix.seltarix.authorization.data.MFA
import com.lorvotix.seltarix.datastore.models.UserRole
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SignInTestApp::class)
class VmEnterTokenTest {

    @Test
    fun audienceTokenJoinsTheRoomOfTheMainScreen(): Unit = StubBackend().use { stub ->
        val vm = SignIn(stub).enterToken()
        val events = Recorder(vm.events)

        vm.loginWithToken(stub.eventToken("audience"))

        // Earlier states in the recording are skipped; the first room state is taken.
        val room = events.await { it is AuthState.RoomEnterState } as AuthState.RoomEnterState
        assertEquals(UserRole.PARTICIPANT_AUDIO_ONLY, room.room.userRole)
        // The room state alone is not enough; the stub must also have logged the login with that
        // role.
        stub.waitFor("as PARTICIPANT_AUDIO_ONLY")
    }

    @Test
    fun tokenNeedingANameAsksForItThenJoinsWithIt(): Unit = StubBackend().use { stub ->
        val vm = SignIn(stub).enterToken()
        val events = Recorder(vm.events)

        vm.loginWithToken(stub.eventToken("audience with name entry"))
        // The request for a name arrives as a CodeState.
        events.await { it is AuthState.CodeState }
        // The number of events so far. Awaiting from here means the room state must come after the
        // name was given.
        val asked = events.values.size
        vm.loginWithName("Ana")

        val room = events.await(asked) { it is AuthState.RoomEnterState } as AuthState.RoomEnterState
        assertEquals(UserRole.PARTICIPANT_AUDIO_ONLY, room.room.userRole)
        stub.waitFor("'Ana' as PARTICIPANT_AUDIO_ONLY")
    }

    @Test
    fun tokensRouteToTheirSignInStepOrError(): Unit = StubBackend().use { stub ->
        val signIn = SignIn(stub)
        // A new view model and recorder per token, so states left from one token cannot satisfy
        // the next.
        fun route(token: String): AuthState {
            val vm = signIn.enterToken()
            val events = Recorder(vm.events)
            vm.loginWithToken(token)
            // Idle and resume states come before the answer, so the first other state is the
            // routing result.
            return events.await { it !is AuthState.IdleState && it !is AuthState.ResumeState }
        }
        fun error(token: String) = (route(token) as AuthState.ErrorState).message
        fun text(id: Int) = signIn.app.getString(id)

        val mfa = route(stub.eventToken("MFA by email")) as AuthState.MfaParamsState
        assertEquals(MFA.EMAIL, mfa.params.mfa)
        val directory = route(stub.eventToken("Active Directory")) as AuthState.TokensState
        // The directory title and provider id the stub returns for this token.
        assertEquals("Stand-in Directory" to "standin", directory.first to directory.second)
        assertEquals(text(R.string.error_moderator_interface_not_available), error(stub.eventToken("moderator")))
        assertEquals(text(R.string.error_mobile_access_blocked), error(stub.eventToken("blocked")))
        // Empty, whitespace-containing and malformed tokens each map to their own message.
        assertEquals(text(R.string.error_invalid_token), error(""))
        assertEquals(text(R.string.error_token_cant_contain_whitespaces), error("ab c"))
        // A string that is not shaped like a token is refused as invalid.
        assertEquals(text(R.string.error_invalid_token), error("not-a-token"))
        // well formed, but the backend knows no such token
        assertEquals(text(R.string.error_invalid_token), error("eyJyb2xlIjoiU1BFQUtFUiIsInVybCI6IngiLCJrZXkiOiJ5In0"))
    }
}
