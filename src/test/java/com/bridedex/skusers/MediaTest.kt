package com.bridedex.skusers

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.webkit.WebView
import android.widget.TextView
import android.widget.VideoView
import com.bridedex.skusers.model.Document
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.views.cropper.CropperImage
import com.bridedex.skusers.views.help.WebViewActivity
import com.bridedex.skusers.views.pdfview.PDFActivity
import com.bridedex.skusers.views.privacypolicy.PrivacyPolicyWebView
import com.bridedex.skusers.views.videoview.URLVideoView
import com.bridedex.skusers.views.welcome.Welcome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The media helpers: crop a photo, view a PDF, play a video, show a web page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun host(): Activity {
        AppHost.startServer()
        return AppHost.launch(Intent(app, Welcome::class.java))
    }

    @Test
    fun viewAPdfAndTellAMissingOne() {
        val host = host()
        val document = Document().apply { id = 41; name = "Calendario escolar"; type = "pdf" }
        PDFActivity.instanceActivity(host, "Avisos", document)
        val pdf = AppHost.next()!!
        println("PDF screen: ${AppHost.visibleTexts(pdf)}")
        assertTrue(AppHost.visibleTexts(pdf).contains("Calendario escolar"))
        // pdfium's native library is the phone's: here the viewer fails at once and says so.
        assertTrue(AppHost.visibleTexts(pdf).contains(pdf.getString(R.string.unknow_error)))
    }

    @Test
    fun playAVideoAndShowWebPages() {
        val host = host()
        URLVideoView.instanceActivity(host, "Avisos", "http://127.0.0.1/video.mp4")
        val video = AppHost.next()!!
        val player = shadowOf(video.findViewById<VideoView>(R.id.videoView1))
        assertEquals("http://127.0.0.1/video.mp4", player.videoURIString)
        assertTrue(video.findViewById<VideoView>(R.id.videoView1).isPlaying)

        WebViewActivity.startActivity(host, "http://127.0.0.1/help.html")
        val help = AppHost.next()!!
        assertEquals("http://127.0.0.1/help.html", shadowOf(help.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        PrivacyPolicyWebView.startActivity(host, "Registro", "http://127.0.0.1/privacy.html")
        val privacy = AppHost.next()!!
        assertEquals("http://127.0.0.1/privacy.html", shadowOf(privacy.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals("Registro", privacy.findViewById<TextView>(R.id.previousClass).text.toString())
    }
}
