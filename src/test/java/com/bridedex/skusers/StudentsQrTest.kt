package com.bridedex.skusers

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bridedex.skusers.model.Parent
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.views.cropper.CropperImage
import com.bridedex.skusers.views.students.EnrolledRoundStudents
import com.bridedex.skusers.views.students.StudentDetails
import com.bridedex.skusers.views.students.StudentsActivity
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL

/** QR students (JOBS §14): the grid, a student's QR, photo and rounds. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StudentsQrTest {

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

    /** Taps the clickable view that holds [text], as a finger would. */
    private fun click(root: View, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text && v.isShown) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var view = find(root) ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        AppHost.runUntil(300) { false }
    }

    private fun dialogView() = ShadowDialog.getLatestDialog().window!!.decorView

    private fun studentDetails(name: String): StudentDetails {
        val grid = AppHost.launch(Intent(RuntimeEnvironment.getApplication(), StudentsActivity::class.java))
        AppHost.runUntil { texts(grid.window.decorView).containsAll(listOf("Sofía", "Mateo", "Valentina")) }
        click(grid.window.decorView, name)
        return AppHost.next() as StudentDetails
    }

    @Test
    fun aDisabledQrTellsWhyAndTheStudentLeavesARound() {
        logIn()
        val details = studentDetails("Valentina")
        val message = details.findViewById<TextView>(R.id.qr_message)
        AppHost.runUntil { message.isShown }
        message.performClick()
        AppHost.runUntil { details.supportFragmentManager.findFragmentByTag("qr_disabled_dialog") != null }
        val reason = details.supportFragmentManager.findFragmentByTag("qr_disabled_dialog")!!.requireView()
        assertTrue(texts(reason).toString(), "Credencial en reposición" in texts(reason))

        details.findViewById<View>(R.id.rounds).let { AppHost.runUntil(1100) { false }; it.performClick() }
        val enrolled = AppHost.next() as EnrolledRoundStudents
        AppHost.runUntil { "Ronda Pérez" in texts(enrolled.window.decorView) }
        enrolled.findViewById<View>(R.id.confirmButton).performClick()
        click(dialogView(), enrolled.getString(R.string.accept))
        AppHost.runUntil { "Ronda Pérez" !in texts(enrolled.window.decorView) }
        assertTrue("Ronda Pérez" !in texts(enrolled.window.decorView))
    }

    @Test
    fun anEnabledQrIsSharedAndThePhotoChanged() {
        logIn()
        val details = studentDetails("Sofía")
        AppHost.runUntil(3000) { false }
        assertEquals(View.GONE, details.findViewById<View>(R.id.qr_message).visibility)
        details.findViewById<View>(R.id.share_qr).performClick()
        val share = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)

        details.findViewById<View>(R.id.change_photo).performClick()
        dialogView().findViewById<View>(R.id.choosePicture).performClick()
        val cropper = shadowOf(details).nextStartedActivityForResult
        assertEquals(CropperImage::class.java.name, cropper.intent.component!!.className)
        val photo = ByteArrayOutputStream()
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo)
        shadowOf(details).receiveResult(cropper.intent, Activity.RESULT_OK, Intent().putExtra("bitmap", photo.toByteArray()))
        AppHost.runUntil { !ShadowDialog.getLatestDialog().isShowing }
    }
}
