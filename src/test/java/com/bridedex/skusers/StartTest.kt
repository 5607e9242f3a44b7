package com.bridedex.skusers

import com.bridedex.skusers.views.splash.Splash
import com.bridedex.skusers.views.welcome.Welcome
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start: the launcher activity of the manifest, against the stand-in server. Splash waits for
 * the network and, with no stored session, goes on to Welcome. Prints what shows and saves
 * target/screens/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun splashGoesOnToWelcomeWithoutASession() {
        AppHost.startServer()
        val splash = AppHost.launchApp()
        assertTrue(splash is Splash)
        val shown = AppHost.next()
        assertTrue("shown: $shown", shown is Welcome)
        val picture = AppHost.screenshot(shown!!, "start")
        println("Activity shown: ${shown.javaClass.name}")
        println("Visible texts: ${AppHost.visibleTexts(shown)}")
        println("Picture: ${picture.absolutePath}")
    }
}
