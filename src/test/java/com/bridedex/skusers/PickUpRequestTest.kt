/*
 * Drives the app under Robolectric from sign-in through the actions on requested students,
 * confirmed requests and the student card. Each test gets Home's Students fragment from
 * PickUpTest's students() helper and taps rows and dialog buttons through clickRow and
 * dialogClick. It follows each screen that opens with AppHost.next, then checks status letters,
 * door names and cars in studentList, re-reading them after refresh. Screens that need a position
 * get a simulated fix from gpsFix. QR screens get decoded text through scan, which reaches the
 * scanner's private callback by reflection.
 */
package com.bridedex.skusers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.PickUpTest.Companion.clickRow
import com.bridedex.skusers.PickUpTest.Companion.dialogClick
import com.bridedex.skusers.PickUpTest.Companion.pause
import com.bridedex.skusers.PickUpTest.Companion.students
import com.bridedex.skusers.customsviews.QRScannerView
import com.bridedex.skusers.utils.dialogs.DialogInformationStudent
import com.bridedex.skusers.views.car.AddEditCar
import com.bridedex.skusers.views.car.SelectCar
import com.bridedex.skusers.views.confirmRequest.ConfirmRequestByQR
import com.bridedex.skusers.views.home.Home
import com.bridedex.skusers.views.home.fragments.cancelchangedoorrounds.EditRequestRounds
import com.bridedex.skusers.views.home.fragments.pickup.Rounds
import com.bridedex.skusers.views.home.fragments.pickup.Students
import com.bridedex.skusers.views.selectdoor.SelectDoor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.time.Duration

/**
 * The actions on a requested student (change door, confirm or reject the delivery, request now),
 * a request confirmed with the school's QR, adding a car on the way, the student card and the
 * pick-up tab's messages, against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PickUpRequestTest {

    /**
     * A getter, so each read returns the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun list(students: Students) = students.requireView().findViewById<RecyclerView>(R.id.recyclerViewStudent)

    /**
     * The row is found by first name in studentList, so the position follows the model's order. An
     * unknown name gives -1, and clickRow's non-null assertion on the view holder then throws.
     */
    private fun tap(students: Students, name: String) = clickRow(list(students), students.studentList.indexOfFirst { it.firstName == name }, R.id.rootLayout)

    /**
     * first throws NoSuchElementException if no student has the name. The statuses checked here
     * are single letters such as P, R, C and D.
     */
    private fun status(students: Students, name: String) = students.studentList.first { it.firstName == name }.status

    /** Pulls the list again, as the swipe does. */
    private fun refresh(students: Students) {
        students.onRefresh()
        // The wait's result is ignored, so a list that stays empty only costs the timeout.
        AppHost.runUntil { students.studentList.isNotEmpty() }
    }

    /** The scanner's decoded-text callback, as the barcode model calls it. */
    @Suppress("UNCHECKED_CAST")
    private fun scan(screen: Activity, text: String) {
        // The callback field is private, so it is made accessible before field.get reads it.
        val field = QRScannerView::class.java.getDeclaredField("qrCallBack").apply { isAccessible = true }
        val scanner = screen.findViewById<QRScannerView>(R.id.scanner)
        // The callback is set only once the scanner is running, so this waits for it and fails the
        // test if it never appears.
        assertTrue(AppHost.runUntil { field.get(scanner) != null })
        (field.get(scanner) as (String) -> Unit).invoke(text)
    }

    /**
     * True once [text] shows after the pick-up list is pulled again, as the swipe does, when Home's
     * first loads have answered: their own snackbars (the polls' error on a first sign-in) may take
     * the place of one not yet shown. Looked for after each task of the main looper.
     */
    private fun showsOnRefresh(students: Students, text: String): Boolean {
        // With a condition that never holds, this just lets about 3 s of queued work run, so
        // Home's first loads answer before the pull.
        AppHost.runUntil(3_000) { false }
        students.onRefresh()
        val looper = shadowOf(Looper.getMainLooper())
        // The bound is wall-clock time because the loop both advances the looper and sleeps.
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            // The text is checked before every step, so one shown only briefly between two tasks
            // is still caught.
            if (AppHost.visibleTexts(students.requireActivity()).contains(text)) return true
            // When nothing is due, moving the looper 20 ms forward brings delayed tasks in, and
            // the 5 ms sleep lets background threads post their answers. Otherwise exactly one
            // task runs, so the check sits between tasks.
            if (looper.isIdle) { looper.idleFor(Duration.ofMillis(20)); Thread.sleep(5) } else looper.runOneTask()
        }
        // Reached only after 15 s without the text.
        return false
    }

    private fun gpsFix() {
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The provider must be enabled before the screen under test asks for updates.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Leaves 3 s for that screen to register for updates before the fix arrives.
        AppHost.runUntil(3000) { false }
        // One fix with 8 m accuracy, stamped with the current time.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 19.4327; longitude = -99.1331; accuracy = 8f; time = System.currentTimeMillis()
        })
    }

    @Test
    fun messagesWithoutStudentsClosedDayAndNoSchedule() {
        // loaded is false for all three accounts, since none of the checks reads studentList.
        var students = students("olga@example.com", "Password7", loaded = false)
        assertTrue(showsOnRefresh(students, app.getString(R.string.message_no_schedule)))
        students = students("nora@example.com", "Password6", loaded = false)
        assertTrue(showsOnRefresh(students, app.getString(R.string.not_available_day)))
        students = students("hugo@example.com", "Password8", loaded = false)
        // For this account, the no-students view itself must show, and then its text must be among
        // the visible ones.
        assertTrue(AppHost.runUntil { students.requireView().findViewById<View>(R.id.message_not_student).isShown })
        assertTrue(AppHost.visibleTexts(students.requireActivity()).contains(app.getString(R.string.message_no_students)))
    }

    @Test
    fun changeTheDoorOfARequest() {
        val students = students()
        // The door before the change, to compare after SelectDoor returns.
        assertEquals("Puerta Norte", students.studentList.first { it.firstName == "Mateo" }.door.doorName)
        tap(students, "Mateo")
        dialogClick(R.id.changeDoorImageView)
        // A different screen fails the cast with ClassCastException.
        val selectDoor = AppHost.next() as SelectDoor
        // Walking (no car kept on this phone), the one other door is picked by itself.
        assertTrue(AppHost.runUntil { AppHost.visibleTexts(selectDoor).contains("Puerta Sur") })
        // The fix lets SelectDoor go on and finish.
        gpsFix()
        assertTrue(AppHost.runUntil { selectDoor.isFinishing })
        // The first check reads the list as updated on return. After refresh, the server's answer
        // must agree.
        assertEquals("Puerta Sur", students.studentList.first { it.firstName == "Mateo" }.door.doorName)
        refresh(students)
        assertEquals("Puerta Sur", students.studentList.first { it.firstName == "Mateo" }.door.doorName)
    }

    @Test
    fun rejectThenConfirmADelivery() {
        val students = students()
        tap(students, "Mateo")
        dialogClick(R.id.confirmRequest)
        // Answering no to the delivery question leaves Mateo at C once the list is pulled again.
        dialogClick(R.id.not)
        refresh(students)
        assertEquals("C", status(students, "Mateo"))
        tap(students, "Mateo")
        dialogClick(R.id.confirmRequest)
        dialogClick(R.id.yes)
        // After yes, the list updates without a refresh, so this waits for D.
        assertTrue(AppHost.runUntil { status(students, "Mateo") == "D" })
    }

    @Test
    fun requestNowOnlyOneThenAll() {
        // Both tests that reach ConfirmRequestByQR call this first, before signing in.
        AppHost.camera()
        val students = students("rosa@example.com", "Password5")
        // All three start pending, at P.
        assertEquals(listOf("P", "P", "P"), listOf("Tomás", "Julia", "Pablo").map { status(students, it) })
        tap(students, "Tomás")
        dialogClick(R.id.requestNow)
        dialogClick(R.id.request_only_this)
        var scanner = AppHost.next() as ConfirmRequestByQR
        scan(scanner, "{\"id\":\"1\"}") // another school's QR
        // The scanner stays open and shows the wrong-branch message, so a second scan can follow.
        assertTrue(AppHost.runUntil { AppHost.visibleTexts(scanner).contains(app.getString(R.string.message_invalid_qr_brach)) })
        // This QR is accepted, and the screen finishes.
        scan(scanner, "{\"id\":\"2\"}")
        assertTrue(AppHost.runUntil { scanner.isFinishing })
        refresh(students)
        // request_only_this moves only Tomás to R.
        assertEquals(listOf("R", "P", "P"), listOf("Tomás", "Julia", "Pablo").map { status(students, it) })

        tap(students, "Julia")
        dialogClick(R.id.requestNow)
        // request_all turns all three to R, Pablo included though he was never tapped.
        dialogClick(R.id.request_all)
        scanner = AppHost.next() as ConfirmRequestByQR
        scan(scanner, "{\"id\":\"2\"}")
        assertTrue(AppHost.runUntil { scanner.isFinishing })
        refresh(students)
        assertEquals(listOf("R", "R", "R"), listOf("Tomás", "Julia", "Pablo").map { status(students, it) })
    }

    @Test
    fun requestWithANewCarConfirmedByTheSchoolQR() {
        AppHost.camera()
        val students = students("rosa@example.com", "Password5")
        tap(students, "Inés")
        // Passes the click window of the row tap before the activity's next button is pressed.
        pause()
        students.requireActivity().findViewById<View>(R.id.nextButton).performClick()
        val selectCar = AppHost.next() as SelectCar
        val cars = selectCar.findViewById<RecyclerView>(R.id.recyclerViewDoor)
        // Its result is ignored. If the count never passes 2, the footer is still taken as the
        // last row.
        AppHost.runUntil { (cars.adapter?.itemCount ?: 0) > 2 }
        println("Cars: ${AppHost.visibleTexts(selectCar)}")
        // The footer row: another car, added on the way.
        clickRow(cars, cars.adapter!!.itemCount - 1, R.id.footerRow)
        val add = AppHost.next() as AddEditCar
        // Model and colour only: the first save must be refused for the missing plates.
        add.findViewById<EditText>(R.id.modelEditText).setText("Pickup")
        add.findViewById<EditText>(R.id.colorEditText).setText("Verde")
        pause()
        add.findViewById<View>(R.id.buttonRight).performClick() // no plates yet
        // The missing-field message keeps AddEditCar open.
        assertTrue(AppHost.runUntil { AppHost.visibleTexts(add).contains(app.getString(R.string.enter_all_car_fields)) })
        add.findViewById<EditText>(R.id.platesEditText).setText("NEW-777")
        // A second press inside the 1 s window would be ignored.
        pause()
        add.findViewById<View>(R.id.buttonRight).performClick()
        // One door for cars at this school: SelectDoor picks it by itself.
        val selectDoor = AppHost.next() as SelectDoor
        // SelectDoor finishes by itself, so the next screen is expected to be the QR confirmation.
        // The message lists the doors in case it is not.
        val confirm = AppHost.next()
        assertTrue("shown: $confirm, doors: ${AppHost.visibleTexts(selectDoor)}", confirm is ConfirmRequestByQR)
        scan(confirm!!, "{\"id\":\"2\"}")
        assertTrue(AppHost.runUntil { confirm.isFinishing })
        // The default is true, so a missing extra fails the test as well.
        assertEquals(false, shadowOf(confirm).resultIntent.getBooleanExtra("showMessageErrorStudent", true))
        refresh(students)
        assertEquals("R", status(students, "Inés"))
        assertEquals("Puerta Robles", students.studentList.first { it.firstName == "Inés" }.door.doorName)
        // The request carries the new car's plates and the school's car door.
        assertEquals("NEW-777", students.studentList.first { it.firstName == "Inés" }.car.plates)
    }

    @Test
    fun studentCardChangeAndDeleteThePhotoAndShareTheQR() {
        val students = students()
        val sofia = students.studentList.indexOfFirst { it.firstName == "Sofía" }
        val list = list(students)
        // A fixed 1080×1920 layout binds the visible holders, since a long press is not something
        // clickRow does.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(sofia)!!.itemView.findViewById<View>(R.id.rootLayout).performLongClick()
        // Gives the card's dialog fragment 300 ms to show.
        AppHost.runUntil(300) { false }
        val card = students.requireActivity().supportFragmentManager.findFragmentByTag("dialogStudent") as DialogInformationStudent
        // The photo id before the change, so a new upload can be told apart.
        val before = card.student.imageStorage!!.id

        card.dialog!!.findViewById<View>(R.id.change_photo).let { pause(); it.performClick() }
        dialogClick(R.id.choosePicture)
        // Choosing a picture starts a crop screen for a result, and that result is returned by
        // hand below.
        val cropper = shadowOf(students.requireActivity()).nextStartedActivityForResult
        // An 8×8 bitmap compressed to JPEG at quality 90 is enough for the bitmap extra.
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(students.requireActivity()).receiveResult(cropper.intent, Activity.RESULT_OK, Intent().putExtra("bitmap", jpeg.toByteArray()))
        assertTrue(AppHost.runUntil { card.student.imageStorage?.id != before })

        // Cancelling the delete leaves no progress dialog over the card.
        card.dialog!!.findViewById<View>(R.id.change_photo).let { pause(); it.performClick() }
        dialogClick(R.id.deletePhoto)
        dialogClick(R.id.cancel)
        // Checked at once after cancel, with no wait.
        assertFalse(students.dialogBaseFragment.isShowing)

        card.dialog!!.findViewById<View>(R.id.change_photo).let { pause(); it.performClick() }
        dialogClick(R.id.deletePhoto)
        dialogClick(R.id.accept)
        // Accepting the delete clears imageStorage.
        assertTrue(AppHost.runUntil { card.student.imageStorage == null })

        // Sharing needs the QR to be loaded first.
        assertTrue(AppHost.runUntil { card.student.qr.isNotEmpty() })
        card.dialog!!.findViewById<View>(R.id.share_qr).let { pause(); it.performClick() }
        val share = shadowOf(app).nextStartedActivity
        // The share goes out through a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, share?.action)

        // Valentina's QR is disabled: her card says so, and tells why.
        list.layout(0, 0, 1080, 1920)
        // Laid out again just above, after the first card's changes, so the holder lookup finds
        // Valentina's row.
        list.findViewHolderForAdapterPosition(students.studentList.indexOfFirst { it.firstName == "Valentina" })!!
            .itemView.findViewById<View>(R.id.rootLayout).performLongClick()
        AppHost.runUntil(300) { false }
        val other = students.requireActivity().supportFragmentManager.findFragmentByTag("dialogStudent") as DialogInformationStudent
        // Tapping the card's QR message opens the dialog tagged dialog_qr_disabled.
        other.dialog!!.findViewById<View>(R.id.qr_message).performClick()
        AppHost.runUntil(300) { false }
        val why = students.requireActivity().supportFragmentManager.findFragmentByTag("dialog_qr_disabled") as androidx.fragment.app.DialogFragment
        // The assertion message carries every text in the dialog.
        assertTrue(AppHost.texts(why.dialog!!.window!!.decorView).toString(), AppHost.texts(why.dialog!!.window!!.decorView).any { "Credencial en reposición" in it })
    }

    @Test
    fun changeTheDoorOfARoundsRequestThenCancelIt() {
        val students = students("rosa@example.com", "Password5")
        // Rounds is a child of the same pick-up fragment as Students.
        val rounds = (students.requireActivity() as Home).pickUp.childFragmentManager.fragments.filterIsInstance<Rounds>().first()
        // Page 1 of the pager holds the rounds; the wait below passes once their list arrives.
        students.parentFragment!!.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).currentItem = 1
        assertTrue(AppHost.runUntil { rounds.roundList.isNotEmpty() })
        val list = rounds.requireView().findViewById<RecyclerView>(R.id.recyclerViewStudent)
        // Every member has a request: tapping the round shows its details.
        clickRow(list, 0, R.id.rootLayout)
        dialogClick(R.id.changeDoorButton)
        val edit = AppHost.next() as EditRequestRounds
        // The round's first member opens SelectDoor for that member's request.
        clickRow(edit.findViewById(R.id.recyclerViewStudents), 0, R.id.studentRow)
        val selectDoor = AppHost.next() as SelectDoor
        assertTrue(AppHost.runUntil { AppHost.visibleTexts(selectDoor).contains("Entrada Peatonal") })
        gpsFix()
        assertTrue(AppHost.runUntil { selectDoor.isFinishing })
        // single throws unless the edit screen holds exactly one student.
        assertEquals("Entrada Peatonal", edit.students.single().door.doorName)

        clickRow(list, 0, R.id.rootLayout)
        // Tapping the round again shows its details, now for cancelling.
        dialogClick(R.id.cancelRequestButton)
        dialogClick(R.id.accept)
        // The cancel clears the status of the first member's request.
        assertTrue(AppHost.runUntil { rounds.roundList[0].studentsStatus[0].entity!!.status.isEmpty() })
    }
}
