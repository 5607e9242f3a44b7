/*
 * Callbacks from permission rows, indexed by position; delete and reactivate do nothing unless
 * overridden.
 */
package com.bridedex.skusers.views.home.fragments.qr_permissions.fragments.permission_student.adapter

interface PermissionsStudentListener {
    fun onClickPermission(index: Int)
    fun shareQr(adapterPosition: Int)
    fun cancel(adapterPosition: Int)

    fun delete(adapterPosition: Int) {

    }
    fun reactivate(adapterPosition: Int) {

    }
}
