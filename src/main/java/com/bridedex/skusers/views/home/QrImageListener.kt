/*
 * Stores the parent QR image from the local file manager on the parent, then has home save it;
 * saveQR receives parent.qr, so the assignment must come first.
 */
package com.bridedex.skusers.views.home

import com.bridedex.skusers.model.Parent
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener

class QrImageListener(private val parent: Parent,
                      private val home: Home
): LocalFileManagerListener {

    override fun imageResultParentQR(image: String, id: Long) {
        parent.qr = image
        home.saveQR(parent.qr)
    }

}
