/*
 * Checks that confirming the exit dialog does not crash when a result listener on the screen's
 * child manager pops that same screen as soon as OK is answered.
 */
package app.ui.ids

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.main.session.SessionTestApp
import common.showExitConfirmationDialog
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SessionTestApp::class)
class DialogBuilderTest {
    @Test
    fun okThatLeavesTheScreenUnderTheDialogDoesNotCrash() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .apply { setTheme(R.style.AppTheme) }
        val screen = Fragment()
        // Added to the back stack so that popBackStackImmediate has something to remove.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).addToBackStack(null).commit()
        activity.supportFragmentManager.executePendingTransactions()
        // As leaving the event does: the answer pops the screen that holds the dialog at once.
        screen.childFragmentManager.setFragmentResultListener("DialogExitConfirmation_OK", screen) { _, _ ->
            activity.supportFragmentManager.popBackStackImmediate()
        }
        val dialog = showExitConfirmationDialog(screen) { message = "Leave?" }
        // Runs the dialog's transaction, so requireDialog has a dialog to find the button in.
        screen.childFragmentManager.executePendingTransactions()

        dialog.requireDialog().findViewById<View>(R.id.positiveButton).performClick()

        // The screen is gone, and the click returned without throwing.
        assertFalse(screen.isAdded)
    }
}
