/*
 * Receives the tapped number's position in the list, header rows included.
 */
package com.bridedex.skusers.views.adapter.contacts

interface ContactListener {
    fun onClickContact(index: Int)
}
