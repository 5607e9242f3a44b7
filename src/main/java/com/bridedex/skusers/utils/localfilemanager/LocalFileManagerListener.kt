package com.bridedex.skusers.utils.localfilemanager

/**
 * LocalFileManager hands each image it finds (Base64) to the callback of its ImageType. The bodies
 * are empty, so a listener overrides only the image types it asks for.
 */
interface LocalFileManagerListener {
    fun imageResultStudent(image: String, id: Long) {}
    fun imageResultParent(image: String, id: Long) {}
    fun imageResultCar(image: String, id: Long) {}
    fun imageResultRound(image: String, id: Long) {}
    fun imageResultEmployee(image: String, id: Long) {}
    fun imageResultCommunity(image: String, idCommunity: Long, idImageStorage: Long) {}
    fun imageResultSplash(image: String, id: Long) {}
    fun imageResultParentQR(image: String, id: Long) {}
    fun imageResultStudentQR(image: String, id: Long) {}
}
