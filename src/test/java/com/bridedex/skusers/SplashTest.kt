package com.bridedex.skusers

import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import android.widget.ImageView
import com.bridedex.skusers.model.Branch
import com.bridedex.skusers.model.ResponseLogin
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.views.home.Home
import com.bridedex.skusers.views.splash.Splash
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Splash with a stored session: branch settings from the stand-in, then Home. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {

    /** The stand-in's login answer, stored as LoginActivity.isSuccess stores it. */
    private fun storeSession(baseUrl: String, mail: String, password: String) {
        val connection = URL(baseUrl + "login/parent").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use {
            it.write("username=${URLEncoder.encode(mail, "UTF-8")}&password=$password&grant_type=password".toByteArray())
        }
        val login = Gson().fromJson(connection.inputStream.reader().readText(), ResponseLogin::class.java)
        val app = RuntimeEnvironment.getApplication()
        Constants.wsToken = login.access_token
        SharedPreferencesExtension.setToken(app, login.access_token)
        SharedPreferencesExtension.setRefreshToken(app, login.refresh_token)
        SharedPreferencesExtension.setExpiredInToken(app, login.expires_in)
        SharedPreferencesExtension.setUserAppType(app, login.user_type)
    }

    @Test
    fun splashWithAStoredSessionLoadsTheBranchAndOpensHome() {
        val server = AppHost.startServer()
        storeSession(server.baseUrl(), "ana@example.com", "Password1")
        val app = RuntimeEnvironment.getApplication()
        assertTrue(SharedPreferencesExtension.getTutorialPageState(app, "pickupFamily"))
        val splash = AppHost.launchApp()
        assertTrue(splash is Splash)
        // The very first launch disables the tutorial.
        assertFalse(SharedPreferencesExtension.isFirstOpen())
        val home = AppHost.next()
        assertTrue("shown: $home", home is Home)
        assertNotNull(SharedPreferencesExtension.getSettingsBranch(app))
        assertTrue(SharedPreferencesExtension.isStarted)
        println("Home shows: ${AppHost.visibleTexts(home!!)}")
    }

    @Test
    fun splashShowsTheStoredSchoolImageOrTheDefaultOne() {
        AppHost.startServer()
        val app = RuntimeEnvironment.getApplication()
        val default = AppHost.launchApp().findViewById<ImageView>(R.id.imageSplash)
        assertNotNull(default.colorFilter)
        val png = java.io.ByteArrayOutputStream()
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png)
        SharedPreferencesExtension.setSettingsBranch(app, Gson().toJson(Branch().apply {
            img = Base64.encodeToString(png.toByteArray(), Base64.DEFAULT)
        }))
        val school = AppHost.launchApp().findViewById<ImageView>(R.id.imageSplash)
        assertNull(school.colorFilter)
        assertEquals(40, (school.drawable as BitmapDrawable).bitmap.width)
    }
}
