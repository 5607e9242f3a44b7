/*
 * Signs in as a user would and checks Home's pick-up pages under Robolectric: the students with
 * their status, a request through SelectCar, SelectDoor and ConfirmRequest with a GPS fix,
 * cancelling, and today's rounds. The companion holds the helpers both test classes use.
 * students() starts the server, grants location and notification permissions, signs in and returns
 * the Students fragment. pause moves the main looper 1.1 s on. clickRow and dialogClick each pause
 * first, click, then let 300 ms run, so every tap lands past the previous one's click window.
 */
package com.bridedex.skusers

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.views.car.SelectCar
import com.bridedex.skusers.views.confirmRequest.ConfirmRequest
import com.bridedex.skusers.views.home.Home
import com.bridedex.skusers.views.home.fragments.pickup.Students
import com.bridedex.skusers.views.login.LoginActivity
import com.bridedex.skusers.views.selectdoor.SelectDoor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The Pick-up tab of Home against the stand-in: the students with their status, a request through
 * SelectCar, SelectDoor and ConfirmRequest with a GPS fix, and the actions on a requested student.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PickUpTest {

    @Test
    fun myStudentsShowTheirStatus() {
        val students = students()
        val home = students.requireActivity()
        val texts = AppHost.visibleTexts(home)
        println("Visible texts: $texts")
        AppHost.screenshot(home, "pickup-students")
        // This account has exactly three students.
        assertEquals(3, students.studentList.size)
        // Names and a status text must be on screen together; the message lists all texts.
        assertTrue(texts.toString(), texts.containsAll(listOf("Sofía", "Mateo", "En fila")))
    }

    @Test
    fun requestWithCarDoorAndLocation() {
        val students = students()
        val sofia = students.studentList.indexOfFirst { it.firstName == "Sofía" }
        clickRow(students.requireView().findViewById(R.id.recyclerViewStudent), sofia, R.id.rootLayout)
        // Sofía is authorised to a third party: the app asks before going on.
        assertTrue(AppHost.runUntil { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.text_dialog) != null } })
        dialogClick(R.id.accept)
        pause()
        students.requireActivity().findViewById<View>(R.id.nextButton).performClick()
        val selectCar = AppHost.next() as SelectCar
        val cars = selectCar.findViewById<RecyclerView>(R.id.recyclerViewDoor)
        // Waits for more than two rows, so the row clicked below is bound.
        AppHost.runUntil { (cars.adapter?.itemCount ?: 0) > 2 }
        println("Cars: ${AppHost.visibleTexts(selectCar)}")
        // Position 1 is the second row in the adapter.
        clickRow(cars, 1, R.id.carRow)
        val selectDoor = AppHost.next() as SelectDoor
        // Gives the door list 1 s to load.
        AppHost.runUntil(1000) { false }
        println("Doors: ${AppHost.visibleTexts(selectDoor)}")
        clickRow(selectDoor.findViewById(R.id.recyclerViewDoor), 0, R.id.doorRow)
        val confirm = AppHost.next()!!
        assertTrue("shown: $confirm", confirm is ConfirmRequest)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The provider is enabled, then 3 s pass so ConfirmRequest can register before the fix.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        AppHost.runUntil(3000) { false }
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 19.4327; longitude = -99.1331; accuracy = 8f; time = System.currentTimeMillis()
        }
        shadowOf(manager).simulateLocation(fix)
        assertTrue(AppHost.runUntil { confirm.isFinishing })
        val result = shadowOf(confirm).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).resultCode)
        // Each default is the opposite of the expected value, so a missing extra fails.
        assertEquals(false, result.getBooleanExtra("showMessageErrorStudent", true))
        // For this fix, the result asks for the out-of-distance message.
        assertEquals(true, result.getBooleanExtra("showMessageOutOfDistance", false))
    }

    @Test
    fun cancelARequestedStudent() {
        val students = students()
        val mateo = students.studentList.indexOfFirst { it.firstName == "Mateo" }
        // Mateo starts with a request, shown by a non-empty status.
        assertTrue(students.studentList[mateo].status.isNotEmpty())
        clickRow(students.requireView().findViewById(R.id.recyclerViewStudent), mateo, R.id.rootLayout)
        // Prints the texts of the dialog that holds the cancel button.
        println("Status dialog: ${AppHost.texts(ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.cancelButton) != null }.window!!.decorView)}")
        dialogClick(R.id.cancelButton)
        dialogClick(R.id.accept)
        // Cancelling empties the status in the list.
        assertTrue(AppHost.runUntil { students.studentList[mateo].status.isEmpty() })
        // Cancelled, Mateo can be selected for a new request.
        clickRow(students.requireView().findViewById(R.id.recyclerViewStudent), mateo, R.id.rootLayout)
        // Tapping an unrequested student marks it selected.
        assertTrue(students.studentList[mateo].isSelected)
    }

    @Test
    fun roundsOfToday() {
        val students = students()
        val home = students.requireActivity()
        val rounds = home.let { (it as Home).pickUp.childFragmentManager.fragments.filterIsInstance<com.bridedex.skusers.views.home.fragments.pickup.Rounds>().first() }
        (students.parentFragment!!.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)).currentItem = 1
        assertTrue(AppHost.runUntil { rounds.roundList.isNotEmpty() })
        val texts = AppHost.visibleTexts(home)
        println("Rounds: $texts")
        assertTrue(texts.toString(), texts.any { it.contains("Ronda de los vecinos") })
        // The without-rounds message must not show once rounds exist.
        assertFalse(texts.toString(), app.getString(R.string.with_out_rounds) in texts)
    }

    companion object {
        /**
         * A getter, so it follows the application of the running test.
         */
        private val app get() = RuntimeEnvironment.getApplication()

        /** Logs in as a user would and returns Home's Students page, loaded when [loaded]. */
        fun students(mail: String = "ana@example.com", password: String = "Password1", loaded: Boolean = true): Students {
            // The server is started before LoginActivity so the sign-in is answered.
            AppHost.startServer()
            // Granted up front, so no permission prompt stands between the login and Home.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
            val login = AppHost.launch(Intent(app, LoginActivity::class.java))
            login.findViewById<EditText>(R.id.email).setText(mail)
            login.findViewById<EditText>(R.id.password).setText(password)
            pause()
            login.findViewById<View>(R.id.signIn).performClick()
            // Home must be the screen started by signing in; anything else fails the cast.
            val home = AppHost.next() as Home
            // Students is a child of Home's pick-up fragment.
            val students = home.pickUp.childFragmentManager.fragments.filterIsInstance<Students>().first()
            // The wait's result is ignored, so a timeout still returns the fragment, with an empty
            // list.
            if (loaded) AppHost.runUntil { students.studentList.isNotEmpty() }
            return students
        }

        /** Past SafeClickListener's 1 s window. */
        fun pause() = shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))

        /** Clicks [list]'s row at [position] past the click window, found after it: an answer that arrives in it may rebind the rows. */
        fun clickRow(list: RecyclerView, position: Int, id: Int = 0) {
            // Past the click window of the previous tap, and any answer arriving in it is handled
            // before the row is looked up.
            pause()
            // A fixed 1080×1920 layout binds holders for the visible rows only. A position outside
            // them makes the non-null assertion below throw.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            val row = list.findViewHolderForAdapterPosition(position)!!.itemView
            (if (id == 0) row else row.findViewById(id)).performClick()
            // Lets 300 ms run so the click's dialogs or screens appear.
            AppHost.runUntil(300) { false }
        }

        fun dialogClick(id: Int) {
            pause()
            // Takes the most recently shown dialog that holds the view. If none does, last throws
            // NoSuchElementException.
            ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(id) != null }.findViewById<View>(id).performClick()
            AppHost.runUntil(300) { false }
        }
    }
}
