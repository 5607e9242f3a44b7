/*
 * Keeps a cache of downloaded images for each entity under the app's internal files folder and
 * hands each image to a LocalFileManagerListener as a Base64 string. A request through
 * getImageByType or getImageDataCommunity first looks for a cached file whose name, a millisecond
 * timestamp, is not older than the record's lastUpdatedImage. A hit is re-encoded and delivered at
 * once through hasImage and setResult. On a miss, a RequestMethods call fetches the entity's
 * record, and its callback passes the record's ImageStorage to getImageData. Glide then downloads
 * the bitmap, saveImage writes it on a background thread and setResult delivers it. The Activity
 * supplies filesDir and the content resolver, and Glide requests are tied to its lifecycle.
 */
package com.bridedex.skusers.utils.localfilemanager

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bridedex.skusers.model.ImageStorage
import com.bridedex.skusers.model.ResponseBranch
import com.bridedex.skusers.model.ResponseCar
import com.bridedex.skusers.model.ResponseCommunityItem
import com.bridedex.skusers.model.ResponseEmployee
import com.bridedex.skusers.model.ResponseParent
import com.bridedex.skusers.model.ResponseRound
import com.bridedex.skusers.model.ResponseStudent
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.ImageType
import com.bridedex.skusers.utils.awslog.AWSLogs
import com.bridedex.skusers.utils.files.FileUtils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Date

/**
 * The listener receives every result. A result for an id comes either from the cache or later from
 * the network, and nothing arrives when the cache misses and the server record lacks a usable
 * image.
 */
class LocalFileManager(val context: Activity, val listener: LocalFileManagerListener) {

    /**
     * These folder names are joined onto filesDir by getPathByType, so renaming one leaves files
     * already cached under the old name unreachable.
     */
    companion object {
        const val bridedexS3imagesPath: String = "/images_s3_bridedex"
        const val bridedexS3imagesStudent: String = "/students"
        const val bridedexS3imagesParent: String = "/parents"
        const val bridedexS3imagesCars: String = "/cars"
        const val bridedexS3imagesRound: String = "/rounds"
        const val bridedexS3imagesEmployee: String = "/employees"
        const val bridedexS3imagesNotice: String = "/notices"
        const val bridedexS3imagesSplash: String = "/splash"
        const val bridedexS3imagesParentQR: String = "/parentQr"
        const val bridedexS3imagesStudentQR: String = "/studentQr"

        /**
         * Delegates to FileUtils. Most save and delete paths here call mkdir, which creates only
         * the last folder level, so the type folders need to exist before images are saved.
         */
        fun createDirectories(context: Activity) {
            FileUtils.createImageS3Directories(context)
        }

        fun deleteDirectories(context: Activity) {
            FileUtils.deleteImagesS3Directories(context)
        }
    }

    /**
     * Looks in <notice folder>/idCommunity/imageId for each stored image that has an id. An image
     * with no lastUpdatedImage or no fresh local file is fetched on its own, and each such fetch
     * requests the whole community item again. Images with a null id are skipped without any
     * callback.
     */
    fun getImageDataCommunity(idCommunity: Long, imageStorage: ArrayList<ImageStorage>) {
        for (image in imageStorage) {
            val lastUpdateImage = image.lastUpdatedImage
            if (image.id != null) {
                if (lastUpdateImage != null) {
                    val localImage: Bitmap? =
                        getLocalImageNotice(idCommunity, lastUpdateImage, image.id!!)
                    // The image id is passed on as idStoreImage so imageResultCommunity can tell
                    // which picture of the notice this is.
                    if (!hasImage(localImage, idCommunity, ImageType.notice, image.id!!)) {
                        getImageCommunityFromServer(idCommunity, image.id!!)
                    }
                } else {
                    getImageCommunityFromServer(idCommunity, image.id!!)
                }
            }
        }
    }

    /**
     * Looks in the cache first and goes to the network second. When lastUpdatedImage is known,
     * only a file at least that new counts. When it is unknown, or imageStorage is null, any
     * cached file is accepted whatever its age. Returns as soon as hasImage has delivered a cached
     * copy.
     */
    fun getImageByType(
        id: Long,
        imageStorage: ImageStorage?,
        type: ImageType
    ) {
        var localImage: Bitmap? = null
        if (imageStorage != null) {
            val lastUpdateImage = imageStorage.lastUpdatedImage
            if (lastUpdateImage != null) {
                localImage = getLocalImage(id, lastUpdateImage, type)
                if (hasImage(localImage, id, type)) {
                    return
                }
            } else {
                localImage = getLocalImageWitOutTime(id, type)
                if (hasImage(localImage, id, type)) {
                    return
                }
            }
        } else {
            localImage = getLocalImageWitOutTime(id, type)
            if (hasImage(localImage, id, type)) {
                return
            }
        }
        // Notice has no branch here and falls into else, so a notice miss fetches nothing; notices
        // are loaded through getImageDataCommunity.
        when (type) {
            ImageType.student -> getImageStudentFromServer(id)
            ImageType.parent -> getImageParentFromServer(id)
            ImageType.car -> getImageCarFromServer(id)
            ImageType.round -> getImageRoundFromServer(id)
            ImageType.employee -> getImageEmployeeFromServer(id)
            ImageType.splash -> {
                getImageSplashFromServer(id)
            }
            ImageType.parentQr -> {
                getImageParentQr(id)
            }
            ImageType.studentQr -> {
                getImageStudentQr(id)
            }
            else -> {}
        }


    }

    // Student, parent and notice ids are Int: these forms widen them to the Long forms.
    fun getImageByType(id: Int, imageStorage: ImageStorage?, type: ImageType) = getImageByType(id.toLong(), imageStorage, type)
    fun getImageData(id: Int, imageStorage: ImageStorage?, type: ImageType) = getImageData(id.toLong(), imageStorage, type)
    fun getImageDataCommunity(idCommunity: Int, imageStorage: ArrayList<ImageStorage>) = getImageDataCommunity(idCommunity.toLong(), imageStorage)
    fun deleteImageParent(idParent: Int) = deleteImageParent(idParent.toLong())
    fun deleteImageStudent(idStudent: Int) = deleteImageStudent(idStudent.toLong())

    /**
     * Encodes a cached bitmap and delivers it. A true result tells the caller the network fetch
     * can be skipped. idStoreImage defaults to 0, and only imageResultCommunity ever receives it.
     */
    private fun hasImage(
        localImage: Bitmap?,
        id: Long,
        type: ImageType,
        idStoreImage: Long = 0
    ): Boolean {
        if (localImage != null) {
            val encodedImage = getImageString(localImage)
            if (encodedImage != null) {
                setResult(type, encodedImage, id, idStoreImage)
                return true
            }
        }
        return false
    }

    /**
     * Routes one encoded image to the listener callback for its type. Every other callback drops
     * idStoreImage.
     */
    private fun setResult(
        type: ImageType,
        encodedImage: String,
        id: Long,
        idStoreImage: Long
    ) {
        when (type) {
            ImageType.student -> listener.imageResultStudent(encodedImage, id)
            ImageType.parent -> listener.imageResultParent(encodedImage, id)
            ImageType.car -> listener.imageResultCar(encodedImage, id)
            ImageType.round -> listener.imageResultRound(encodedImage, id)
            ImageType.employee -> listener.imageResultEmployee(encodedImage, id)
            ImageType.notice -> listener.imageResultCommunity(encodedImage, id, idStoreImage)
            ImageType.splash -> listener.imageResultSplash(encodedImage, id)
            ImageType.parentQr -> listener.imageResultParentQR(encodedImage, id)
            ImageType.studentQr -> listener.imageResultStudentQR(encodedImage, id)
        }
    }

    /**
     * The string is built from a fresh JPEG at quality 100, not from the PNG bytes on disk.
     * NO_WRAP keeps it on one line; for example, 3 bytes become 4 characters with no line break.
     */
    private fun getImageString(localImage: Bitmap): String? {
        val byteArrayOutputStream = ByteArrayOutputStream()
        localImage.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * The response's qrImageStorage, not its imageStorage, goes into getImageData, so the QR is
     * saved in the studentQr folder, apart from the photo.
     */
    private fun getImageStudentQr(idSudent: Long) {
        val listener = object : WSRequestImagesListeners {
            override fun didStudentsImages(responseStudents: ResponseStudent?) {
                val entity = responseStudents?.entity
                if (entity != null) {
                    getImageData(entity.id, entity.qrImageStorage, ImageType.studentQr)
                }
            }
        }
        RequestMethods.getStudentQrFromS3(context, idSudent, listener)
    }

    /**
     * Here entity.id is nullable and is checked before toLong; the QR is stored under parentQr.
     */
    private fun getImageParentQr(idParent: Long) {
        val listener = object : WSRequestImagesListeners {
            override fun didParentImages(responseParent: ResponseParent?) {
                val entity = responseParent?.entity
                if (entity != null && entity.id != null) {
                    getImageData(entity.id!!.toLong(), entity.qrImageStorage, ImageType.parentQr)
                }
            }
        }
        RequestMethods.getParentQrFromS3(context, idParent, listener)
    }

    private fun getImageRoundFromServer(idRound: Long) {
        // The callback only forwards the returned record. When the response or its entity is null,
        // the listener never hears about this id.
        val listener = object : WSRequestImagesListeners {
            override fun didRoundsImages(responseRound: ResponseRound?) {
                if (responseRound != null) {
                    val entity = responseRound.entity
                    if (entity != null) {
                        getImageData(entity.id, entity.imageStorage, ImageType.round)
                    }
                }
            }
        }
        RequestMethods.getImageRoundFromS3(context, idRound, listener)
    }

    private fun getImageCarFromServer(idCar: Long) {
        val listener = object : WSRequestImagesListeners {
            override fun didCarImages(responseCar: ResponseCar?) {
                if (responseCar != null) {
                    val entity = responseCar.entity
                    if (entity != null) {
                        getImageData(entity.id, entity.imageStorage, ImageType.car)
                    }
                }
            }
        }
        RequestMethods.getImageCarFromS3(context, idCar, listener)
    }

    private fun getImageParentFromServer(idParent: Long) {
        val listener = object : WSRequestImagesListeners {
            override fun didParentImages(responseParent: ResponseParent?) {
                if (responseParent != null) {
                    val entity = responseParent.entity
                    if (entity != null && entity.id != null) {
                        getImageData(entity.id!!.toLong(), entity.imageStorage, ImageType.parent)
                    }
                }
            }
        }
        RequestMethods.getImageParentFromS3(context, idParent, listener)
    }

    /**
     * Splash images are keyed by branch id, and the branch's own id from the response names the
     * cache folder.
     */
    private fun getImageSplashFromServer(idBranch: Long) {
        val listener = object : WSRequestImagesListeners {
            override fun didSplashImages(responseBranch: ResponseBranch?) {
                if (responseBranch != null) {
                    val entity = responseBranch.entity
                    val id = entity?.id
                    if (entity != null && id != null) {
                        getImageData(id, entity.imageStorage, ImageType.splash)
                    }
                }
            }
        }
        RequestMethods.getImageSplashFromS3(context, idBranch, listener)
    }

    private fun getImageEmployeeFromServer(idEmployee: Long) {
        val listener = object : WSRequestImagesListeners {
            override fun didEmployeeImages(responseEmployee: ResponseEmployee?) {
                if (responseEmployee != null) {
                    val entity = responseEmployee.entity
                    val id = entity?.id
                    if (entity != null && id != null) {
                        getImageData(id, entity.imageStorage, ImageType.employee)
                    }
                }
            }
        }
        RequestMethods.getImageEmployeeFromS3(context, idEmployee, listener)

    }

    /**
     * Fetches the whole community item, then keeps only the ImageStorage whose id equals
     * idStoreImage. If none matches, nothing is delivered.
     */
    private fun getImageCommunityFromServer(idCommunity: Long, idStoreImage: Long) {
        val listener = object : WSRequestImagesListeners {
            override fun didCommunityImages(responseCommunity: ResponseCommunityItem?) {
                if (responseCommunity != null) {
                    val entity = responseCommunity.entity
                    if (entity != null) {
                        val images = entity.imageStorage
                        for (image in images) {
                            if (image.id != null && image.id == idStoreImage) {
                                getImageData(entity.id, image, ImageType.notice)
                            }
                        }
                    }
                }
            }
        }
        RequestMethods.getImageCommunityFromS3(context, idCommunity, listener)
    }

    private fun getImageStudentFromServer(idStudent: Long) {
        val listener = object : WSRequestImagesListeners {
            override fun didStudentsImages(responseStudents: ResponseStudent?) {
                if (responseStudents != null) {
                    val entityStudent = responseStudents.entity
                    if (entityStudent != null) {
                        getImageData(entityStudent.id, entityStudent.imageStorage, ImageType.student)
                    }
                }
            }
        }
        RequestMethods.getImageStudentFromS3(context, idStudent, listener)
    }

    /**
     * Returns the first file in the listing whose name, read as milliseconds, is at or after
     * lastUpdate. For example, with lastUpdate 1000, a file named "900" is skipped and "1200" is
     * decoded. The listing order is not defined by File.listFiles. Any exception, such as a
     * non-numeric name, a null listing or a failed decode, gives null, which callers treat as a
     * cache miss.
     */
    private fun getLocalImage(id: Long, lastUpdate: Long, type: ImageType): Bitmap? {
        try {
            val path = getPathOfImage(id, type)
            if (path.exists()) {
                for (file in path.listFiles()!!) {
                    val name = file.name
                    val fileDate = Date(name.toLong())
                    val lastUpdateImage = Date(lastUpdate)

                    if (lastUpdateImage.compareTo(fileDate) <= 0) {

                        val bitmap =
                            MediaStore.Images.Media.getBitmap(context.contentResolver, Uri.fromFile(file))
                        if (bitmap != null) {
                            return bitmap
                        }
                    }
                }
            }
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Same freshness test as getLocalImage, applied to the folder of one notice image. mkdir here
     * creates only the idImage level, inside an existing idEvent folder.
     */
    private fun getLocalImageNotice(idEvent: Long, lastUpdate: Long, idImage: Long): Bitmap? {
        val path = getPathOfImageNotice(idEvent, idImage)
        path.mkdir()

        if (path.exists()) {
            for (file in path.listFiles()) {
                val name = file.name
                val fileDate = Date(name.toLong())
                val lastUpdateImage = Date(lastUpdate)
                if (lastUpdateImage.compareTo(fileDate) <= 0) {
                    val bitmap =
                        MediaStore.Images.Media.getBitmap(context.contentResolver, Uri.fromFile(file))
                    if (bitmap != null) {
                        return bitmap
                    }
                }
            }
        }
        return null
    }


    /**
     * Used when no timestamp is known: the first file that decodes is returned, whatever its name
     * says.
     */
    private fun getLocalImageWitOutTime(id: Long, type: ImageType): Bitmap? {
        val path = getPathOfImage(id, type)
        if (path.exists()) {
            for (file in path.listFiles()) {
                val bitmap =
                    MediaStore.Images.Media.getBitmap(context.contentResolver, Uri.fromFile(file))
                if (bitmap != null) {
                    return bitmap
                }
            }
        }
        return null
    }

    /**
     * Gives <notice root>/idEvent/idImage, the same layout saveImage builds when it stores a
     * notice image.
     */
    private fun getPathOfImageNotice(idEvent: Long, idImage: Long): File {
        val pathByType = getPathByType(ImageType.notice)
        return File(pathByType + File.separator + idEvent + File.separator + idImage)
    }


    /**
     * One folder per entity id; for example, parent 7 maps to <parents folder>/7.
     */
    private fun getPathOfImage(id: Long, type: ImageType): File {
        val pathByType = getPathByType(type)
        return File(pathByType + File.separator + id)
    }

    /**
     * Needs both lastUpdatedImage and image, and otherwise returns with no callback. The image
     * value is given to Glide.load unchanged. lastUpdate becomes the saved file's name, so a later
     * getLocalImage with the same lastUpdatedImage finds it, since 1000 <= 1000 passes the
     * freshness test.
     */
    fun getImageData(
        id: Long,
        imageStorage: ImageStorage?,
        type: ImageType
    ) {
        if (imageStorage != null) {
            val lastUpdatedImage = imageStorage.lastUpdatedImage
            if (lastUpdatedImage != null) {
                val lastUpdate = lastUpdatedImage
                val image = imageStorage.image
                if (image == null) {
                    return
                }///load image
                val target = object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // Saving is started before delivery and runs on its own thread, so the
                        // callback does not wait on the disk. Delivery also requires a non-null
                        // imageStorage.id for every type, although only notice results use it.
                        saveImage(resource, type, lastUpdate, id, imageStorage.id)
                        val encodedImage = getImageString(resource)
                        if (encodedImage != null && imageStorage.id != null) {
                            setResult(type, encodedImage, id, imageStorage.id!!)
                        }
                    }

                    // Nothing to release here: the bitmap is not kept after onResourceReady.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                }
                //CREATE GLIDE REQUEST
                Glide.with(context)
                    .asBitmap()
                    .load(image)
                    .into(target)
            }
        }
    }

    /**
     * File.delete only removes a file or an empty folder, so deleteRecursive clears what is left.
     * mkdir then recreates an empty folder so the next save for this parent has a place to write.
     */
    fun deleteImageParent(idParent: Long) {
        val path = getPathOfImage(idParent, ImageType.parent)
        path.delete()
        deleteRecursive(path)
        path.mkdir()
    }

    fun deleteImageStudent(idStudent: Long) {
        var path = getPathOfImage(idStudent, ImageType.student)
        path.delete()
        deleteRecursive(path)
        path.mkdir()
        // The student's QR is cached in a separate folder and is cleared with the same three
        // steps.
        path = getPathOfImage(idStudent, ImageType.studentQr)
        path.delete()
        deleteRecursive(path)
        path.mkdir()
    }

    /**
     * For every type except notice, the entity folder is emptied before writing, so only the
     * newest file, named by lastUpdate, remains. For notices, delete does nothing on a folder that
     * still has files, so older timestamps can stay in the idStoreImage folder; the freshness test
     * in getLocalImageNotice skips those that are older than lastUpdatedImage.
     */
    private fun saveImage(
        resource: Bitmap,
        type: ImageType,
        lastUpdate: Long,
        id: Long,
        idStoreImage: Long?
    ) {
        //CREATE ASYNC THREAD
        try {
            val thread = Thread(Runnable {
                var path = getPathOfImage(id, type)
                if (type == ImageType.notice) {
                    path = getPathOfImage(id, type)
                    path.delete()
                    path.mkdir()
                    path = File(path, File.separator + idStoreImage)
                    path.delete()
                    path.mkdirs()
                } else {
                    path.delete()
                    deleteRecursive(path)
                    path.mkdir()
                }
                // The file name is lastUpdate as plain digits, for example "1000", which the
                // readers parse back with toLong.
                val file = File(path, lastUpdate.toString())
                val byteArray = ByteArrayOutputStream()
                // PNG is lossless, and Bitmap.compress ignores the quality argument for it.
                resource.compress(Bitmap.CompressFormat.PNG, 0, byteArray)
                val bytes = byteArray.toByteArray()
                // If the folder could not be created, the write is skipped without any error. The
                // listener still gets the result from onResourceReady.
                if (path.exists()) {
                    try {
                        FileOutputStream(file).use { fos ->
                            fos.write(bytes)
                            fos.flush()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
            thread.start()
        } catch (e: Exception) {
            e.printStackTrace()
            val message = e.message
            if (message != null) {
                AWSLogs.getInstance().debug(message)
            }
        }

    }


    /**
     * Works depth first, removing children before their folder, because File.delete fails on a
     * folder that is not empty. A null listing is treated as empty.
     */
    fun deleteRecursive(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory()) {
            for (child in fileOrDirectory.listFiles() ?: arrayOf<File>()) {
                deleteRecursive(child)
            }
        }
        fileOrDirectory.delete()
    }

    /**
     * Folders live under the app's internal filesDir, for example
     * <filesDir>/images_s3_bridedex/students/42 for student 42. As a when expression it must cover
     * every ImageType.
     */
    private fun getPathByType(type: ImageType): String {
        val rootPath = context.filesDir.absolutePath + bridedexS3imagesPath

        return when (type) {
            ImageType.student -> {
                rootPath + bridedexS3imagesStudent
            }
            ImageType.parent -> {
                rootPath + bridedexS3imagesParent
            }
            ImageType.car -> {
                rootPath + bridedexS3imagesCars
            }
            ImageType.round -> {
                rootPath + bridedexS3imagesRound
            }
            ImageType.employee -> {
                rootPath + bridedexS3imagesEmployee
            }
            ImageType.notice -> {
                rootPath + bridedexS3imagesNotice
            }
            ImageType.splash -> {
                rootPath + bridedexS3imagesSplash
            }
            ImageType.parentQr -> {
                rootPath + bridedexS3imagesParentQR
            }
            ImageType.studentQr -> {
                rootPath + bridedexS3imagesStudentQR
            }
        }
    }


}
