package com.bridedex.skusers.utils

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.provider.MediaStore

/**
 * Opens the camera or the gallery for a student's photo. The student id is the request code, so
 * the screen's onActivityResult knows whose photo came back.
 */
object BasicUtils {

    /**
     * The camera writes into a new gallery entry, remembered for the student so that
     * SharedPreferencesExtension.deleteStudentImageForId can remove it again.
     */
    fun takePicture(activity: Activity, idStudent: Int) {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "student_${idStudent}_${System.currentTimeMillis()}.jpg")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // Without a gallery entry (storage refused) the camera returns only its thumbnail.
        val uri = try {
            activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        } catch (e: Exception) {
            null
        }
        SharedPreferencesExtension.saveStudentImageForId(idStudent, uri, activity)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (uri != null) intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        activity.startActivityForResult(intent, idStudent)
    }

    fun getAccessToGalleryWithId(activity: Activity, idStudent: Int) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        activity.startActivityForResult(intent, idStudent)
    }
}
