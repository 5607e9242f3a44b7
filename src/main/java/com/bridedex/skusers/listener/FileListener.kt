/*
 * Receives a success flag, a message and a Document that may be null.
 */
package com.bridedex.skusers.listener

import com.bridedex.skusers.model.Document

interface FileListener {
    fun getFileResult(isSuccess: Boolean, message: String, document: Document?)
}
