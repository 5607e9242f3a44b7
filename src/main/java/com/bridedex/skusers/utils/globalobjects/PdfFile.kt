package com.bridedex.skusers.utils.globalobjects

import com.bridedex.skusers.model.Document

/**
 * The document PDFActivity shows, handed over by PDFActivity.instanceActivity.
 */
object PdfFile {
    var document: Document? = null
}
