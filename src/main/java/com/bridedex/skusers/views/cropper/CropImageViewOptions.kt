/*
 * Carries crop view settings as plain mutable fields with no behaviour of their own. Until
 * something assigns them, every setting is null, false or zero.
 */
package com.bridedex.skusers.views.cropper

import android.util.Pair
import android.widget.ImageView
import com.theartofdev.edmodo.cropper.CropImageView

/**
 * The settings of a CropImageView, copied from it by CropperImage.
 */
class CropImageViewOptions {
    var scaleType: ImageView.ScaleType? = null
    var cropShape: CropImageView.CropShape? = null
    var guidelines: CropImageView.Guidelines? = null
    var aspectRatio: Pair<Int, Int>? = null
    var fixAspectRatio = false
    var showCropOverlay = false
    var showProgressBar = false
    var autoZoomEnabled = false
    /**
     * Stays at zero until a value is copied in, and nothing here checks its range.
     */
    var maxZoomLevel = 0f
    var flipHorizontally = false
    var flipVertically = false
}
