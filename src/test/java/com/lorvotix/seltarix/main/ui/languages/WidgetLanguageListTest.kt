/*
 * Checks the language picker widget and the language bottom sheet against one room list. That list
 * is unsorted and has two SRC entries and a NONE entry. The picker test lays out the list by hand,
 * reads the rows' names, and clicks one to check the callback and lastSelectedLanguage. The sheet
 * test checks prepareLanguages with an Off entry, then shows the sheet and recreates the host.
 */
package com.lorvotix.seltarix.main.ui.languages

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.main.roles.main.MainHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WidgetLanguageListTest {
    private val german = LanguageInfo("de", "German")
    private val english = LanguageInfo("en", "English")
    private val room = listOf(german, LanguageInfo("NONE", "None"), LanguageInfo("SRC", "source"), english, LanguageInfo("SRC", "Floor"))

    @Test
    fun pickerListsTheRoomsLanguagesInTheCodesOrderAndReportsTheChoice() {
        // The app theme lets the widget's styled attributes resolve; no XML attributes are passed.
        val picker = WidgetLanguageList(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null)
        var chosen: LanguageInfo? = null
        picker.setLanguagesSimple(room, english, false) { chosen = it }
        val list = picker.findViewById<RecyclerView>(R.id.rvLanguages)
        // Without a window nothing lays the list out, so it is measured and placed by hand; 2000
        // pixels of height fit all five rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 600, 2000)

        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_language_name).text.toString() }
        // Both SRC entries show as Floor, even the one the room names source; NONE comes last.
        assertEquals(listOf("Floor", "Floor", "English", "German", "None"), names)
        // By the order above, row 3 is German.
        list.getChildAt(3).performClick()
        assertEquals(german, chosen)
        assertEquals(german, picker.lastSelectedLanguage)
    }

    @Test
    fun bottomSheetPutsOffFirstWhenCaptionsMayBeTurnedOffAndOutlivesARotation() {
        val dialog = LanguageBottomDialogFragment("test", {}, {}, {}, {})
        // Passing true puts Off first, and the SRC entries keep their own names here.
        assertEquals(listOf("Off", "Floor", "source", "English", "German"), dialog.prepareLanguages(room, true).map { it.langName })

        val host = Robolectric.buildActivity(MainHostActivity::class.java).setup()
        dialog.showIncomingDialog(room, english, english, "Audio language")
        dialog.show(host.get().supportFragmentManager, "picker")
        // Idling the main looper runs the pending show transaction, so the sheet is attached
        // before the rotation.
        shadowOf(Looper.getMainLooper()).idle()
        host.recreate()
        assertTrue(host.get().supportFragmentManager.findFragmentByTag("picker") is LanguageBottomDialogFragment)
    }
}
