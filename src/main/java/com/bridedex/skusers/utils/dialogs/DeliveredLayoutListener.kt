/*
 * Sizes a confetti background bitmap to its container once the container has been laid out and its
 * measured width is known, then shows it in the given image view.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bridedex.skusers.R

class DeliveredLayoutListener(private val rootView: RelativeLayout, private val activity: Activity,
    private val imageViewC: ImageView): ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregistering first makes this run only once, because each later layout pass would
        // otherwise decode and rescale the bitmap again.
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val width = rootView.measuredWidth

        // Multiplying and dividing by 1000 leaves the width unchanged, so the bitmap comes out
        // square; for example, a width of 720 gives a height of 720.
        val height = (width * 1000) / 1000

        val bitmap = BitmapFactory.decodeResource(
            activity.resources,
            R.drawable.ic_confeti_background
        )
        try {
            val bitmap2 = Bitmap.createScaledBitmap(
                bitmap, width, height,
                false
            )
            imageViewC.setImageBitmap(bitmap2)
        } catch (e: Exception) {
        }
    }
}
