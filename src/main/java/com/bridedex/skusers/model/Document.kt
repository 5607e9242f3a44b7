package com.bridedex.skusers.model

import java.io.Serializable
import java.util.Locale

/**
 * A file attached to a notice. It is saved in the app's PDF folder under pathName; images are
 * turned into a PDF saved under pathPDF.
 */
class Document : Serializable {
    var id: Long = 0
    var name: String? = null
    var type: String? = null
    var fileUrl: String? = null

    /** File name in the PDF folder, e.g. "12.jpg". */
    val pathName: String
        get() = "$id.$type"

    /** The PDF shown or downloaded: the file itself, or the PDF made from an image, e.g. "12.pdf". */
    val pathPDF: String
        get() = if (isImageFile()) "$id.pdf" else pathName

    fun isImageFile(): Boolean {
        return type?.lowercase(Locale.ROOT) in listOf("jpg", "jpeg", "png", "gif", "bmp", "webp")
    }
}
