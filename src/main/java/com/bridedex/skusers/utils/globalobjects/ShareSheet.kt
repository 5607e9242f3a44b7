/*
 * Decodes a Base64 image into a bitmap and passes it to ImageUtilities.shareImage with an empty
 * string and the qr_third_party resource text.
 */
package com.bridedex.skusers.utils.globalobjects

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import com.bridedex.skusers.R
import com.bridedex.skusers.utils.iamges.ImageUtilities

object ShareSheet {
    fun shareThirdQR(activity: Activity, b64Image: String, code: String) {
        val encodeByte = Base64.decode(b64Image, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.size)
        // The size is fixed at 400 by 400, so a non-square source image is stretched to a square.
        val imageResize = Bitmap.createScaledBitmap(bitmap, 400, 400, false)
        val shareThirdParties = activity.getString(R.string.qr_third_party)
        ImageUtilities.shareImage(activity, imageResize, "", shareThirdParties)
    }
}
