/*
 * Inflates the app's main navigation graph without a NavHostFragment and checks the sign-in
 * routes. The start destination must be the token screen with all its declared arguments. Each
 * generated directions object must lead to the expected fragment class, carrying only arguments
 * that destination declares. A FragmentActivity supplies the context and fragment manager the
 * FragmentNavigator needs; no navigation takes place.
 */
package com.lorvotix.seltarix.authorization.ui

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.FragmentNavigator
import app.ui.ids.AuthNavActions
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.authorization.data.LobbyData
import com.lorvotix.seltarix.authorization.data.MFA
import com.lorvotix.seltarix.authorization.data.ModelMfaScreenParams
import com.lorvotix.seltarix.datastore.models.InterfaceOptions
import com.lorvotix.seltarix.datastore.models.ModelEvent
import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.datastore.models.UserRole
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthNavigationGraphTest {

    private fun graph(): NavGraph {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // NavInflater needs a navigator for each destination kind in the graph. Only the graph and
        // fragment navigators are registered, so inflation succeeds only if the graph holds just
        // those kinds.
        val provider = NavigatorProvider()
        provider.addNavigator(NavGraphNavigator(provider))
        // The container id is only stored by the navigator, since nothing is navigated here.
        provider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, R.id.nav_host_fragment))
        return NavInflater(activity, provider).inflate(R.navigation.main_nav_graph)
    }

    /** The fragment class the action leads to; every argument it carries is declared there. */
    private fun NavGraph.target(directions: NavDirections): String {
        // The action is looked up on the graph, so an action the graph lacks fails at !!, and a
        // destination that is not a fragment fails the cast.
        val node = findNode(getAction(directions.actionId)!!.destinationId) as FragmentNavigator.Destination
        // Every key in the directions' bundle must be declared on the destination, catching a name
        // mismatch between directions and graph.
        assertTrue(node.arguments.keys.containsAll(directions.arguments.keySet()))
        // Returns only the simple class name.
        return node.className.substringAfterLast('.')
    }

    @Test
    fun signInNavigationReachesEachScreenWithItsArguments() {
        val graph = graph()
        // Positional arguments; the values only need to form a room that can go into a bundle.
        val event = ModelEvent("e1", null, "Summit", null, null, "key", InterfaceOptions.Standard, null, null, null,
            true, false, true, false, false, false, 0)
        val room = ModelRoom(event, emptyList(), UserRole.PARTICIPANT_AUDIO_ONLY)

        // The start destination is the screen the graph opens on.
        val login = graph.findNode(graph.startDestinationId) as FragmentNavigator.Destination
        assertEquals("com.lorvotix.seltarix.authorization.ui.FragmentEnterToken", login.className)
        // Every argument name the token screen must declare; missing any one fails the test.
        assertTrue(login.arguments.keys.containsAll(listOf("token", "ad", "source", "username", "packagename", "packageactivity",
            "samlId", "name", "adProvider", "title", "message", "surveyLink", "error", "restart", "updateMessage")))
        assertEquals("FragmentMfa", graph.target(AuthorizationNavDirections.toMfa(ModelMfaScreenParams("e1", "t", MFA.EMAIL, UserRole.SPEAKER))))
        assertEquals("FragmentActiveDirectory", graph.target(AuthorizationNavDirections.toTokenAuth("Directory", "idp", "t")))
        assertEquals("FragmentLobby", graph.target(AuthorizationNavDirections.toLobby(LobbyData("Summit", null))))
        assertEquals("MainFragment", graph.target(AuthorizationNavDirections.toRoomUpdate(room)))
        // An action built outside AuthorizationNavDirections, checked the same way.
        assertEquals("FragmentCaptionsSolo", graph.target(AuthNavActions.roomInfo(room)))
    }
}
