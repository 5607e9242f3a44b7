package com.bridedex.skusers

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bridedex.skusers.customsviews.QRScannerView
import com.bridedex.skusers.model.Parent
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.views.rounds.RoundsActivity
import com.bridedex.skusers.views.rounds.createround.CustomizeRound
import com.bridedex.skusers.views.rounds.createround.ReadStudentQR
import com.bridedex.skusers.views.rounds.createround.ResumeRound
import com.bridedex.skusers.views.rounds.createround.StudentsOfRounds
import com.bridedex.skusers.views.rounds.fragments.Invitations
import com.bridedex.skusers.views.rounds.fragments.MyRounds
import com.bridedex.skusers.views.profile.PropertyActivity
import com.bridedex.skusers.views.rounds.detailsround.DetailsRound
import com.bridedex.skusers.views.rounds.detailsround.StudentsOfRoundsDetails
import com.bridedex.skusers.views.rounds.fragments.inscribed.Inscribed
import com.bridedex.skusers.views.rounds.fragments.inscribed.StudentsInscribed
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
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
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Rounds (JOBS §7): my rounds, the rounds my students are in, invitations, creating a round. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RoundsTest {

    /** Ana's session, stored as LoginActivity and Home store it after login. */
    private fun logIn() {
        val server = AppHost.startServer()
        val login = URL(server.baseUrl() + "login/parent").openConnection() as HttpURLConnection
        login.requestMethod = "POST"
        login.doOutput = true
        login.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        login.outputStream.use { it.write("grant_type=password&username=ana@example.com&password=Password1".toByteArray()) }
        val body = JsonParser.parseString(login.inputStream.bufferedReader().readText()).asJsonObject
        val token = body["access_token"].asString
        val app = RuntimeEnvironment.getApplication()
        SharedPreferencesExtension.setToken(app, token)
        SharedPreferencesExtension.setUserAppType(app, body["user_type"].asString)
        val profile = URL(server.baseUrl() + "parent/getProfile/v2").openConnection() as HttpURLConnection
        profile.setRequestProperty("Authorization", token)
        SharedPreferencesExtension.saveParent(Gson().fromJson(profile.inputStream.bufferedReader().readText(), Parent::class.java), app)
    }

    private fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        if (view is TextView && view.isShown && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(texts(view.getChildAt(i)))
        return out
    }

    private fun click(root: View, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text && v.isShown) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var view = find(root) ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        AppHost.runUntil(300) { false }
    }

    private fun dialogView() = ShadowDialog.getLatestDialog().window!!.decorView

    /** Hands a finished screen's result to the screen that started it, as the system does. */
    private fun back(child: Activity, parent: Activity) {
        assertTrue(child.isFinishing)
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    private fun roundsScreen(): RoundsActivity {
        val rounds = AppHost.launch(Intent(RuntimeEnvironment.getApplication(), RoundsActivity::class.java)) as RoundsActivity
        AppHost.runUntil { texts(rounds.window.decorView).containsAll(listOf("Ronda de los vecinos", "Ronda Pérez")) }
        return rounds
    }

    private inline fun <reified T> RoundsActivity.page() =
        supportFragmentManager.fragments.first { it is T }.requireView()

    @Test
    fun myRoundsInscribedAndAnInvitationAccepted() {
        logIn()
        val rounds = roundsScreen()
        AppHost.runUntil { "Ronda Pérez" in texts(rounds.page<Invitations>()) }
        assertEquals(listOf("Ronda de los vecinos"), texts(rounds.page<MyRounds>()).filter { it.startsWith("Ronda") })
        assertTrue(texts(rounds.page<Inscribed>()).toString(), "Ronda Pérez" in texts(rounds.page<Inscribed>()))
        rounds.page<Invitations>().findViewById<View>(R.id.confirmButton).performClick()
        AppHost.runUntil { "Ronda Pérez" !in texts(rounds.page<Invitations>()) }
        assertTrue(rounds.page<Invitations>().findViewById<View>(R.id.messageEmpty).isShown)
    }

    @Test
    fun anInvitationRefused() {
        logIn()
        val rounds = roundsScreen()
        AppHost.runUntil { "Ronda Pérez" in texts(rounds.page<Invitations>()) }
        rounds.page<Invitations>().findViewById<View>(R.id.refuseButton).performClick()
        click(dialogView(), rounds.getString(R.string.accept))
        AppHost.runUntil { "Ronda Pérez" !in texts(rounds.page<Invitations>()) }
        assertTrue(rounds.page<Invitations>().findViewById<View>(R.id.messageEmpty).isShown)
    }

    /** Picks one own student, scans one from the camera and one from a gallery picture, names the round, creates it. */
    @Test
    fun createARoundWithOwnAndScannedStudents() {
        logIn()
        val rounds = roundsScreen()
        rounds.page<MyRounds>().findViewById<View>(R.id.add_button).performClick()
        click(dialogView(), rounds.getString(R.string.forever))
        val pick = AppHost.next() as StudentsOfRounds
        AppHost.runUntil(3000) { false }
        pick.findViewById<View>(R.id.add_button).performClick()
        dialogView().findViewById<View>(R.id.takePhoto).performClick()
        AppHost.runUntil(300) { false }
        click(dialogView(), "Sofía")
        dialogView().findViewById<View>(R.id.buttonReady).performClick()

        pick.findViewById<View>(R.id.add_button).let { AppHost.runUntil(1100) { false }; it.performClick() }
        dialogView().findViewById<View>(R.id.choosePicture).performClick()
        val camera = AppHost.next() as ReadStudentQR
        val scanner = camera.findViewById<QRScannerView>(R.id.scanner)
        val callback = QRScannerView::class.java.getDeclaredField("qrCallBack").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST") (callback.get(scanner) as (String) -> Unit)("{\"idS\":\"4\"}")
        back(camera, pick)
        AppHost.runUntil { "Diego" in texts(pick.window.decorView) }

        pick.findViewById<View>(R.id.add_button).let { AppHost.runUntil(1100) { false }; it.performClick() }
        dialogView().findViewById<View>(R.id.choosePicture).performClick()
        val gallery = AppHost.next() as ReadStudentQR
        gallery.findViewById<View>(R.id.buttonRight).performClick()
        val picker = shadowOf(gallery).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(gallery).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(qrPicture("{\"idS\":\"5\"}")))
        back(gallery, pick)
        AppHost.runUntil { "Lucía" in texts(pick.window.decorView) }
        assertTrue(texts(pick.window.decorView).containsAll(listOf("Sofía", "Diego")))

        pick.findViewById<View>(R.id.nextButton).performClick()
        val customize = AppHost.next() as CustomizeRound
        customize.findViewById<TextView>(R.id.nameRound).text = "Ronda del parque"
        AppHost.runUntil(1100) { false }
        customize.findViewById<View>(R.id.nextButton).performClick()
        val resume = AppHost.next() as ResumeRound
        assertTrue("Ronda del parque" in texts(resume.window.decorView))
        resume.findViewById<View>(R.id.nextButton).performClick()
        AppHost.runUntil { resume.isFinishing }
        back(resume, customize)
        back(customize, pick)
        back(pick, rounds)
        AppHost.runUntil { "Ronda del parque" in texts(rounds.page<MyRounds>()) }
        assertTrue("Ronda del parque" in texts(rounds.page<MyRounds>()))
    }

    /** A picture of a QR code, as the gallery hands it over. */
    private fun qrPicture(text: String): Uri {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        for (x in 0 until 300) for (y in 0 until 300) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        val file = File.createTempFile("qr", ".png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun aWrongQrIsRefused() {
        logIn()
        val rounds = roundsScreen()
        rounds.page<MyRounds>().findViewById<View>(R.id.add_button).performClick()
        click(dialogView(), rounds.getString(R.string.forever))
        val pick = AppHost.next() as StudentsOfRounds
        pick.findViewById<View>(R.id.add_button).performClick()
        dialogView().findViewById<View>(R.id.choosePicture).performClick()
        val camera = AppHost.next() as ReadStudentQR
        val scanner = camera.findViewById<QRScannerView>(R.id.scanner)
        val callback = QRScannerView::class.java.getDeclaredField("qrCallBack").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST") (callback.get(scanner) as (String) -> Unit)("not a student")
        assertFalse(camera.isFinishing)
    }

    /** Renames my round, invites, removes and scans members, then deletes the round. */
    @Test
    fun myRoundEditedItsMembersChangedAndDeleted() {
        logIn()
        val rounds = roundsScreen()
        click(rounds.page<MyRounds>(), "Ronda de los vecinos")
        val details = AppHost.next() as DetailsRound
        details.findViewById<View>(R.id.nameLayout).performClick()
        val property = AppHost.next() as PropertyActivity
        property.findViewById<TextView>(R.id.propertyEditText).text = "Ronda del barrio"
        property.findViewById<View>(R.id.button).performClick()
        AppHost.runUntil { property.isFinishing }
        back(property, details)
        assertTrue(texts(details.window.decorView).toString(), "Ronda del barrio" in texts(details.window.decorView))

        details.findViewById<View>(R.id.lastNameLayout).performClick()
        val members = AppHost.next() as StudentsOfRoundsDetails
        AppHost.runUntil { texts(members.window.decorView).containsAll(listOf("Sofía", "Mateo", "Diego")) }
        AppHost.runUntil(1100) { false }
        members.findViewById<View>(R.id.add_button).performClick()
        dialogView().findViewById<View>(R.id.takePhoto).performClick()
        AppHost.runUntil(300) { false }
        click(dialogView(), "Valentina")
        dialogView().findViewById<View>(R.id.buttonReady).performClick()
        AppHost.runUntil { "Valentina" in texts(members.window.decorView) }

        members.findViewById<View>(R.id.deleteInvitation).performClick()
        click(dialogView(), members.getString(R.string.accept))
        AppHost.runUntil { !texts(members.window.decorView).containsAll(listOf("Sofía", "Mateo", "Diego", "Valentina")) }

        AppHost.runUntil(1100) { false }
        members.findViewById<View>(R.id.add_button).performClick()
        dialogView().findViewById<View>(R.id.choosePicture).performClick()
        val camera = AppHost.next() as ReadStudentQR
        val callback = QRScannerView::class.java.getDeclaredField("qrCallBack").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST") (callback.get(camera.findViewById(R.id.scanner)) as (String) -> Unit)("{\"idS\":\"5\"}")
        back(camera, members)
        AppHost.runUntil { "Lucía" in texts(members.window.decorView) }
        assertTrue("Lucía" in texts(members.window.decorView))
        members.onBackPressed()
        back(members, details)

        details.findViewById<View>(R.id.delete).performClick()
        click(dialogView(), details.getString(R.string.accept))
        AppHost.runUntil { details.isFinishing }
        back(details, rounds)
        AppHost.runUntil(1000) { false }
        assertFalse(texts(rounds.page<MyRounds>()).any { it.startsWith("Ronda del") })
    }

    @Test
    fun leaveARoundMyStudentIsInscribedIn() {
        logIn()
        val rounds = roundsScreen()
        click(rounds.page<Inscribed>(), "Ronda Pérez")
        val inscribed = AppHost.next() as StudentsInscribed
        AppHost.runUntil { "Valentina" in texts(inscribed.window.decorView) }
        click(inscribed.window.decorView, inscribed.getString(R.string.go_out_round))
        click(dialogView(), inscribed.getString(R.string.accept))
        AppHost.runUntil { inscribed.isFinishing }
        back(inscribed, rounds)
        AppHost.runUntil { "Ronda Pérez" !in texts(rounds.page<Inscribed>()) }
        assertTrue("Ronda Pérez" !in texts(rounds.page<Inscribed>()))
    }
}
