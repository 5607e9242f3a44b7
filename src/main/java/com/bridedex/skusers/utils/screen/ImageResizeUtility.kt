package com.bridedex.skusers.utils.screen

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.ImageView
import com.bridedex.skusers.R

/**
 * Shows the Base64 images the app keeps (notices, employees, the splash image) in image views,
 * with a default picture when there is none.
 */
object ImageResizeUtility {

    /** The bitmap of a Base64 image; null when it is empty or cannot be decoded. */
    fun getBitmap(image: String?): Bitmap? {
        if (image.isNullOrEmpty()) return null
        return try {
            val bytes = Base64.decode(image, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * A notice's picture fills the view and hides the gradient over it; without one the default
     * drawable shows on the gradient.
     */
    fun setImageNotice(imageView: ImageView, gradientView: View, image: String?, defaultImage: Int) {
        val bitmap = getBitmap(image)
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap)
            gradientView.visibility = View.GONE
        } else {
            imageView.setImageResource(defaultImage)
            gradientView.visibility = View.VISIBLE
        }
        imageView.visibility = View.VISIBLE
    }

    /** The author's picture of a notice, or the default employee icon. */
    fun ChangeImageEmployee(image: String?, imageView: ImageView) {
        val bitmap = getBitmap(image)
        if (bitmap != null) {
            imageView.setPadding(0, 0, 0, 0)
            imageView.setImageBitmap(bitmap)
        } else {
            imageView.setImageResource(R.drawable.ic_employee)
        }
        imageView.visibility = View.VISIBLE
    }
}
