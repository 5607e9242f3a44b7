package com.bridedex.skusers.utils.iamges

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

/**
 * Image sharing through the system share sheet.
 */
object ImageUtilities {

    /** Authority of the app's FileProvider (the one CropperImage uses). */
    private const val PROVIDER_AUTHORITY = "com.kiritek.skusers.provider"

    /**
     * Saves the bitmap as a PNG in the cache and offers it to other apps; text goes along when
     * not empty, title heads the share sheet.
     */
    fun shareImage(activity: Activity, bitmap: Bitmap, text: String, title: String) {
        try {
            val folder = File(activity.cacheDir, "shared")
            folder.mkdirs()
            val file = File(folder, "image.png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val uri = FileProvider.getUriForFile(activity, PROVIDER_AUTHORITY, file)
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/png"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.putExtra(Intent.EXTRA_SUBJECT, title)
            if (text.isNotEmpty()) intent.putExtra(Intent.EXTRA_TEXT, text)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(Intent.createChooser(intent, title))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
