/*
 * Walks the email MFA sign-in end to end against the stub. The token screen yields MFA parameters,
 * which travel through the real navigation bundle into VmMFA's SavedStateHandle. The test records
 * the view model's scenario, event and timer LiveData, requests a code and submits a wrong one. It
 * then moves the main looper's clock until the code timer clears, asks again, and submits the
 * second code the stub logged, which must enter the room as an audio-only participant.
 */
package com.lorvotix.seltarix.authorization.interaction.vm

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.ui.ids.FragmentMfaArgs
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.StubBackend
import com.lorvotix.seltarix.authorization.ui.AuthorizationNavDirections
import com.lorvotix.seltarix.datastore.models.UserRole
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SignInTestApp::class)
class VmMfaTest {

    @Test
    fun emailCodeIsRequestedRejectedResentAfterTheTimerThenLogsIntoTheRoom(): Unit = StubBackend().use { stub ->
        val signIn = SignIn(stub)
        val entry = signIn.enterToken()
        val entryEvents = Recorder(entry.events)
        entry.loginWithToken(stub.eventToken("MFA by email"))
        val params = (entryEvents.await { it is AuthState.MfaParamsState } as AuthState.MfaParamsState).params
        // the MFA screen's arguments, as the navigation hands them to the screen and its view model
        val args = AuthorizationNavDirections.toMfa(params).arguments
        // Confirms the bundle round-trips to the same parameters before the view model reads them.
        assertEquals(params, FragmentMfaArgs.fromBundle(args).data)
        // The handle is filled from the bundle's entries, as navigation fills it for a screen's
        // view model.
        val vm = signIn.mfa(SavedStateHandle(args.keySet().associateWith { args.get(it) }))
        val steps = Recorder(vm.getScenarioState())
        val events = Recorder(vm.getEvents())
        val timer = Recorder(vm.getTimerState())
        // The codes the stub logged for the test's address; the code is the third space-separated
        // word of each such line.
        fun codes() = stub.lines.filter { "MFA code" in it && "ana@example.org" in it }.map { it.split(" ")[2] }

        steps.await { it is LoginInput.EmailInput }
        vm.requestConfirmationCode("ana@example.org")
        // Any event other than a retry means the request has finished.
        events.await { it !is LoginEvent.RetryEvent }
        steps.await { it is LoginInput.SubmitInput }
        // The code input becomes available once the timer starts.
        timer.await { it is CodeInput.CodeTextInput }
        // The stub never sent this code, so it must be refused with the app's incorrect-passcode
        // message.
        vm.submitConfirmationCode("12345")
        val wrong = events.await { it is LoginEvent.ErrorEvent } as LoginEvent.ErrorEvent
        assertEquals(signIn.app.getString(R.string.text_incorrect_passcode), wrong.message)

        // Advances the looper's clock by 421 s with no real waiting; the next line checks that
        // this passed the code timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(421))
        timer.await { it is CodeInput.CodeClearInput }
        // Asks again with an empty value; the wait below checks that a second code went to the
        // same address.
        vm.submitPhoneOrEmail("")
        awaitMain { codes().size == 2 }
        // The newest logged code is the one just sent.
        vm.submitConfirmationCode(codes().last())

        val room = events.await { it is LoginEvent.RoomJoinedEvent } as LoginEvent.RoomJoinedEvent
        assertEquals(UserRole.PARTICIPANT_AUDIO_ONLY, room.room.userRole)
        stub.waitFor("as PARTICIPANT_AUDIO_ONLY")
    }
}
