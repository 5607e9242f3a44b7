/*
 * Receives the Document whose file row was tapped, not its position.
 */
package com.bridedex.skusers.views.adapter.files

import com.bridedex.skusers.model.Document

interface FilesListListener {
    fun onClickFileItem(file: Document)
}
