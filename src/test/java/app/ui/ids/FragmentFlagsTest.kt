/*
 * Checks how FragmentFlags reads Hilt's DisableFragmentGetContextFix multibinding. The test
 * application serves a hand-made component, so each case can set the bound values directly.
 */
package app.ui.ids

import android.app.Application
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** An application whose graph binds the @DisableFragmentGetContextFix flags the test sets. */
class ContextFixFlagsApp : Application(), GeneratedComponentManager<Any> {
    var flags: Set<Boolean> = emptySet()

    /**
     * Implementing both GeneratedComponent and the entry point interface lets Hilt's entry point
     * lookup cast this object to the interface.
     */
    private val component = object : FragmentGetContextFix.FragmentGetContextFixEntryPoint, GeneratedComponent {
        override fun getDisableFragmentGetContextFix(): Set<Boolean> = flags
    }

    override fun generatedComponent(): Any = component
}

@RunWith(RobolectricTestRunner::class)
@Config(application = ContextFixFlagsApp::class)
class FragmentFlagsTest {

    @Test
    fun theContextFixIsOffUnlessOneFlagTurnsItOn() {
        val app = RuntimeEnvironment.getApplication() as ContextFixFlagsApp
        // With no values bound, the fix counts as disabled. A single false enables it, and two
        // values are a conflict that throws IllegalStateException.
        assertEquals(true, FragmentFlags.isContextFixDisabled(app))
        app.flags = setOf(false)
        assertEquals(false, FragmentFlags.isContextFixDisabled(app))
        app.flags = setOf(true, false)
        assertThrows(IllegalStateException::class.java) { FragmentFlags.isContextFixDisabled(app) }
    }
}
