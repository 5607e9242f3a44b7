/*
 * Plays a video from a URL passed in the launching intent, with standard media controls, inside an
 * activity that slides in and slides out the other way. Callers open it through instanceActivity,
 * which stores the URL under the same extra key that onCreate reads back. Back navigation goes
 * through back(), so the exit animation is applied after the activity finishes.
 */
package com.bridedex.skusers.views.videoview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.MediaController
import android.widget.Toast
import android.widget.VideoView

import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityVideoUrlBinding

class URLVideoView : BaseActivity() {

    private lateinit var binding: ActivityVideoUrlBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoUrlBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // Any exception thrown while reading the extra, parsing it or setting up the player is
        // caught here and reported only as a short toast, and the activity stays open.
        try {

            //Get URL value from intent
            val fileURI = intent.getStringExtra("fileURL")
            val uri = Uri.parse(fileURI)

            //Initialize VideoView
            val videoView = findViewById<VideoView>(R.id.videoView1)

            val mc = MediaController(this)
            mc.setAnchorView(videoView)

            videoView.setMediaController(mc)

            //Set video URI
            videoView.setVideoURI(uri)

            // VideoView begins playback once the stream is prepared, so calling start right after
            // setting the URI is enough.
            videoView.start()
        } catch (e: Exception) {
            Toast.makeText(this, "Error connecting", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        fun instanceActivity(activity: Activity, previousClass: String, url: String) {
            val intent = Intent(activity, URLVideoView::class.java)
            intent.putExtra("previewClass", previousClass)
            intent.putExtra("fileURL", url)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    override fun hideOriginalView() {}

    override fun showOriginalView() {}

    override fun onBackPressed() {
        back()
    }

    private fun back() {
        super.onBackPressed()
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
    }
}
