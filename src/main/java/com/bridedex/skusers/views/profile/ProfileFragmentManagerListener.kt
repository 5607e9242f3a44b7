/*
 * Implements LocalFileManagerListener by passing each of its nine image callbacks straight to the
 * interface's default implementation, so an instance behaves exactly as the defaults do. Whoever
 * holds this listener decides which callback fires and with which path and id.
 */
package com.bridedex.skusers.views.profile

import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener

class ProfileFragmentManagerListener : LocalFileManagerListener {

    override fun imageResultParent(path: String, id: Long) {
        super.imageResultParent(path, id)
    }

    override fun imageResultParentQR(path: String, id: Long) {
        super.imageResultParentQR(path, id)
    }

    override fun imageResultStudent(path: String, id: Long) {
        super.imageResultStudent(path, id)
    }

    override fun imageResultEmployee(path: String, id: Long) {
        super.imageResultEmployee(path, id)
    }

    override fun imageResultCar(path: String, id: Long) {
        super.imageResultCar(path, id)
    }

    override fun imageResultRound(path: String, id: Long) {
        super.imageResultRound(path, id)
    }

    /**
     * Unlike the others, this callback also carries idCommunity, which is forwarded unchanged
     * after the path and id.
     */
    override fun imageResultCommunity(path: String, id: Long, idCommunity: Long) {
        super.imageResultCommunity(path, id, idCommunity)
    }

    override fun imageResultStudentQR(path: String, id: Long) {
        super.imageResultStudentQR(path, id)
    }

    override fun imageResultSplash(path: String, id: Long) {
        super.imageResultSplash(path, id)
    }
}
