/*
 * Tests MainFragment inside MainHostActivity, whose view model factory builds the VMMain that both
 * the fragment and the test get from the activity. open() creates and resumes the activity, hooks
 * a NavController to its content view if one is given, and adds the fragment with the role's room
 * and any extra arguments. It then runs the main looper. Tests post on the VMMain's tabEvents and
 * settingsEvents and read the result back from several places: the tab labels, the adapter's tab
 * keys and fragments, dialogs found by tag, and the NavController's back stack.
 */
package com.lorvotix.seltarix.main.roles.main

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.SwitchCompat
import app.ui.ids.SessionEvent
import app.ui.ids.SettingsEvent
import com.google.android.material.tabs.TabLayout
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseTokenRepeatedCheck
import com.lorvotix.seltarix.authorization.rest.SeltarixAuthRepository
import com.lorvotix.seltarix.datastore.database.AppDatabase
import com.lorvotix.seltarix.datastore.database.entities.ChatData
import com.lorvotix.seltarix.datastore.models.UserRole
import com.lorvotix.seltarix.main.roles.audience.FragmentAudienceAudioSession
import com.lorvotix.seltarix.main.roles.audience.FragmentAudienceAudioVideoSession
import com.lorvotix.seltarix.main.roles.interpreter.FragmentInterpreter
import com.lorvotix.seltarix.main.roles.speaker.FragmentSpeaker
import com.lorvotix.seltarix.main.roles.speaker.VMMain
import com.lorvotix.seltarix.main.session.awaitUntil
import com.lorvotix.seltarix.main.session.testRoom
import com.lorvotix.seltarix.main.session.testStore
import com.lorvotix.seltarix.main.ui.languages.LanguageBottomDialogFragment
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.main.ui.settings.PrefsApp
import com.lorvotix.seltarix.main.ui.settings.RevealLinearLayout
import java.time.Duration
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import app.ui.ids.DialogBuilder
import common.CommonDialog
import common.LinkDialogFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's activity part for the main screen: its theme, and the shared VMMain with captions on. */
class MainHostActivity : FragmentActivity() {
    /**
     * The theme is set before super.onCreate, so it is in place before any fragment view is
     * inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }

    /**
     * Creates a VMMain whatever class is requested, so VMMain is the only view model this activity
     * can serve.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = VMMain(
                application,
                testStore(application).apply { setCaptionStatus(VMMain.CAPTIONS_ACTIVE) },
                UseCaseTokenRepeatedCheck(SeltarixAuthRepository { error("no token check here") }),
            ) as T
        }
}

/** Stands in for the fragment navigator of the activity's NavHost: it only keeps the back stack. */
@Navigator.Name("fragment")
class KeepingNavigator : Navigator<FragmentNavigator.Destination>() {
    override fun createDestination() = FragmentNavigator.Destination(this)
}

@RunWith(RobolectricTestRunner::class)
@Config(application = PrefsApp::class)
class MainFragmentTest {
    /**
     * The two languages offered by the picker sheets in
     * languagePickersPostTheChoiceOnTheTabEvents.
     */
    private val german = LanguageInfo("de", "German")
    private val english = LanguageInfo("en", "English")

    /** The main screen after login with a room of the role; the pages are not laid out. */
    private fun open(role: UserRole, vararg args: Pair<String, Any>, nav: NavController? = null): Pair<MainFragment, VMMain> {
        val activity = Robolectric.buildActivity(MainHostActivity::class.java).create().start().resume().get()
        // Attaching the NavController to the content view lets the fragment's view find it when
        // navigating.
        nav?.let { Navigation.setViewNavController(activity.findViewById(android.R.id.content), it) }
        val fragment = MainFragment().apply { arguments = bundleOf("roomInfo" to testRoom(role), *args) }
        // commitNow adds the fragment synchronously. The idle that follows runs the work its
        // observers posted to the main looper.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // This is the activity-scoped VMMain, so the tests' posts on it reach the fragment.
        return fragment to ViewModelProvider(activity)[VMMain::class.java]
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Reads the visible tab labels, which differ from the adapter's keys: the key "AudienceAudio"
     * is labelled "Stream".
     */
    private fun MainFragment.tabs(): List<String> {
        val tabs = requireView().findViewById<TabLayout>(R.id.tabLayout)
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    @Test
    fun roleScreenGetsTheRoomAndCaptionsComeAndGoAsATab() {
        val (main, vm) = open(UserRole.PARTICIPANT_AUDIO_ONLY)
        assertEquals(listOf("Chat", "AudienceAudio"), main.adapter.tabKeys)
        val role = main.adapter.fragments[1]
        assertTrue(role is FragmentAudienceAudioSession)
        assertEquals(testRoom(UserRole.PARTICIPANT_AUDIO_ONLY), role.requireArguments().getParcelable("roomInfo"))
        assertEquals(listOf("Chat", "Stream"), main.tabs())

        // The role screens announce captions twice: one page.
        vm.tabEvents().value = SessionEvent.CaptionsOn(false)
        // The same CaptionsOn arrives twice, yet only one Captions tab may appear.
        vm.tabEvents().value = SessionEvent.CaptionsOn(false)
        assertEquals(listOf("Chat", "Stream", "Captions"), main.tabs())
        vm.tabEvents().value = SessionEvent.CaptionsOff(false)
        // The Captions tab is only gone after the main clock moves on, so the clock is advanced
        // 600 ms first.
        idle(600)
        assertEquals(listOf("Chat", "Stream"), main.tabs())

        val chatTab = main.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!
        // A chat row is written to the database off the main thread. The chat tab's badge must
        // then appear by itself.
        runBlocking(kotlinx.coroutines.Dispatchers.IO) { vm.getDatabase().chatDao().insert(ChatData(0, "2025-05-20T09:00:01.00", "", "Sam", "(a)", "Hi", "EVENT", false, "UI_AUDIENCE", null, "main", "m1", false)) }
        awaitUntil("the chat badge") { chatTab.badge?.isVisible == true }
    }

    @Test
    fun languagePickersPostTheChoiceOnTheTabEvents() {
        val (main, vm) = open(UserRole.PARTICIPANT_AUDIO_ONLY)
        // Finds the language sheet by the tag "MainFragment" and clicks the row showing the given
        // name. A RecyclerView creates its item views only when laid out, so the list is measured
        // and laid out by hand at 600×2000 first.
        fun pick(name: String) {
            val sheet = main.parentFragmentManager.findFragmentByTag("MainFragment") as LanguageBottomDialogFragment
            val list: RecyclerView = sheet.recyclerView
            list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 600, 2000)
            val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<android.widget.TextView>(R.id.tv_language_name).text.toString() }
            list.getChildAt(names.indexOf(name)).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        // An audience language change opens the sheet, and the choice comes back on the same
        // LiveData as IncomingLanguageChange.
        vm.tabEvents().value = SessionEvent.AudienceLanguageChange(english, listOf(german, english))
        shadowOf(Looper.getMainLooper()).idle()
        pick("German")
        assertEquals(SessionEvent.IncomingLanguageChange(german), vm.tabEvents().value)

        // A caption language change with no current language opens the sheet too, and the choice
        // comes back as CaptionLanguageSelected.
        vm.tabEvents().value = SessionEvent.CaptionLanguageChange(null, listOf(german, english), true)
        shadowOf(Looper.getMainLooper()).idle()
        pick("English")
        assertEquals(SessionEvent.CaptionLanguageSelected(english), vm.tabEvents().value)
    }

    @Test
    fun settingsWidgetOpensWithItsSwitchesAndPostsTheirChanges() {
        val (main, vm) = open(UserRole.PARTICIPANT_AUDIO_ONLY)
        // ShowSettings(true) opens the settings widget. Its switches are direct children of
        // contentList, found by their text.
        vm.settingsEvents().value = SettingsEvent.ShowSettings(true)
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.requireView().findViewById<RevealLinearLayout>(R.id.contentList)
        val switches = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<SwitchCompat>()
        switches.first { it.text == "Loudspeaker" }.isChecked = true
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SettingsEvent.OnLoudspeakerChanged(true), vm.settingsEvents().value)
    }

    @Test
    fun eachRoleGetsItsOwnScreenAndOnlyAudiencesGetTheChat() {
        // Each role maps to its expected tab keys followed by its role screen's class. For
        // example, PARTICIPANT_HAS_VIDEO expects the keys Chat and AudienceVideo, with
        // FragmentAudienceAudioVideoSession as the last page.
        val screens = mapOf(
            UserRole.PARTICIPANT_HAS_VIDEO to listOf("Chat", "AudienceVideo", FragmentAudienceAudioVideoSession::class.java),
            UserRole.INTERPRETER to listOf("Interpreter", FragmentInterpreter::class.java),
            UserRole.SPEAKER to listOf("Speaker", FragmentSpeaker::class.java),
        )
        for ((role, expected) in screens) {
            // Each role gets a new activity, so every check starts from a fresh VMMain.
            val (main, _) = open(role)
            assertEquals(expected.dropLast(1), main.adapter.tabKeys)
            assertEquals(expected.last(), main.adapter.fragments.last().javaClass)
            assertEquals(testRoom(role), main.adapter.fragments.last().requireArguments().getParcelable("roomInfo"))
        }
    }

    @Test
    fun moderatorAndCaptionsOnlyRoomsAreNotServedHere() {
        for (role in listOf(UserRole.MODERATOR, UserRole.CAPTIONS_ONLY)) {
            assertTrue(runCatching { open(role) }.exceptionOrNull() is NotImplementedError)
        }
    }

    @Test
    fun infoAndSponsorDialogsShowAndEventUpdateOrDeepLinkLeadBackToLogin() {
        // The graph is set and the main screen navigated to, so the back stack looks as it does
        // after login. Navigation then records destinations and arguments without creating
        // fragments.
        val nav = NavController(org.robolectric.RuntimeEnvironment.getApplication())
        nav.navigatorProvider.addNavigator("fragment", KeepingNavigator())
        nav.setGraph(R.navigation.main_nav_graph)
        nav.navigate(R.id.fragmentMain, bundleOf("roomInfo" to testRoom(UserRole.PARTICIPANT_AUDIO_ONLY)))
        // withNotf with an empty updateMessage shows the info dialog with the default update text.
        val (main, vm) = open(UserRole.PARTICIPANT_AUDIO_ONLY, "withNotf" to true, "updateMessage" to "", nav = nav)
        val info = main.childFragmentManager.findFragmentByTag(CommonDialog::class.java.name) as DialogBuilder
        assertEquals("We have updated configuration of event", info.message)

        vm.tabEvents().value = SessionEvent.SponsorLinkClicked("https://sponsor.example/")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.parentFragmentManager.findFragmentByTag("MainFragment") is LinkDialogFragment)

        // setValue on the main thread reaches observers at once, so the back stack can be checked
        // without idling. The event leads to login with restart set and the update's message.
        vm.tabEvents().value = SessionEvent.EventUpdated("Agenda changed")
        var entry = nav.currentBackStackEntry!!
        assertEquals(R.id.login, entry.destination.id)
        assertEquals(true, entry.arguments!!.getBoolean("restart"))
        assertEquals("Agenda changed", entry.arguments!!.getString("updateMessage"))

        // A deep link's token also leads to login, carrying the token as an argument.
        vm.tabEvents().value = SessionEvent.DeeplinkTokenReceived("T-new")
        entry = nav.currentBackStackEntry!!
        assertEquals(R.id.login, entry.destination.id)
        assertEquals("T-new", entry.arguments!!.getString("token"))
    }

    @Test
    fun tabEventsReachTheirObserversEachOnceAndNotALaterOne() {
        // A plain MutableLiveData would keep only the later of two postValue calls made before the
        // main thread runs. It would also hand its last value to a new observer. Both assertions
        // require tabEvents to do neither.
        val activity = Robolectric.buildActivity(MainHostActivity::class.java).create().start().resume().get()
        val events = ViewModelProvider(activity)[VMMain::class.java].tabEvents()
        val seen = mutableListOf<SessionEvent>()
        events.observe(activity) { seen += it }
        // Both posted before the main thread runs: both arrive (a deep link's token, then the session's stop).
        events.postValue(SessionEvent.DeeplinkTokenReceived("T-new"))
        events.postValue(SessionEvent.Stop.INSTANCE)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(SessionEvent.DeeplinkTokenReceived("T-new"), SessionEvent.Stop.INSTANCE), seen)
        // The next main screen does not get the last one again.
        val later = mutableListOf<SessionEvent>()
        events.observe(activity) { later += it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<SessionEvent>(), later)
    }
}
