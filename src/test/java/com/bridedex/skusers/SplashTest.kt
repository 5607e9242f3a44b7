/*
 * Two Robolectric tests of the splash screen. The first sets up a session through AppHost.session
 * before launching, then follows the splash on to Home and checks what the launch left in
 * preferences. The second launches twice: first with no branch stored, then with a branch whose
 * image is a Base64 PNG. The image view's colour filter and bitmap width show which picture the
 * splash chose each time.
 */
package com.bridedex.skusers

import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import android.widget.ImageView
import com.bridedex.skusers.model.Branch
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

/** Splash with a stored session: branch settings from the stand-in, then Home. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @Test
    fun splashWithAStoredSessionLoadsTheBranchAndOpensHome() {
        AppHost.session("ana@example.com", "Password1")
        val app = RuntimeEnvironment.getApplication()
        // Read before launchApp, so the later checks show what the launch itself changed; the
        // tutorial flag for the pickupFamily page starts out true.
        assertTrue(SharedPreferencesExtension.getTutorialPageState(app, "pickupFamily"))
        val splash = AppHost.launchApp()
        assertTrue(splash is Splash)
        // The very first launch disables the tutorial.
        assertFalse(SharedPreferencesExtension.isFirstOpen())
        // AppHost.next gives a nullable activity, hence the failure message naming what was shown
        // and the !! further down.
        val home = AppHost.next()
        assertTrue("shown: $home", home is Home)
        // By the time Home shows, the splash is expected to have stored branch settings in
        // preferences and set isStarted.
        assertNotNull(SharedPreferencesExtension.getSettingsBranch(app))
        assertTrue(SharedPreferencesExtension.isStarted)
        println("Home shows: ${AppHost.visibleTexts(home!!)}")
    }

    @Test
    fun splashShowsTheStoredSchoolImageOrTheDefaultOne() {
        AppHost.startServer()
        val app = RuntimeEnvironment.getApplication()
        // With no branch stored, the splash image is expected to carry a colour filter, which
        // marks the default picture.
        val default = AppHost.launchApp().findViewById<ImageView>(R.id.imageSplash)
        assertNotNull(default.colorFilter)
        val png = java.io.ByteArrayOutputStream()
        // A blank 40 by 20 RGB image is written as PNG through javax.imageio; the width of 40 is
        // checked below to prove that this image, not the default, was decoded.
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png)
        // Stored as the Gson JSON of a Branch whose img holds the Base64 PNG, the form in which
        // the splash reads it back from preferences.
        SharedPreferencesExtension.setSettingsBranch(app, Gson().toJson(Branch().apply {
            img = Base64.encodeToString(png.toByteArray(), Base64.DEFAULT)
        }))
        // The second launch picks up the stored branch, so the school picture shows without a
        // colour filter.
        val school = AppHost.launchApp().findViewById<ImageView>(R.id.imageSplash)
        assertNull(school.colorFilter)
        assertEquals(40, (school.drawable as BitmapDrawable).bitmap.width)
    }
}
