package com.bridedex.skusers.utils.files

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import com.bridedex.skusers.R
import com.bridedex.skusers.model.Document
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.localfilemanager.LocalFileManager
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/**
 * The app's folders and files: the image cache LocalFileManager uses (under filesDir), the
 * folders under Constants.getAppPath() (images, CSV log, PDFs) and the notice documents saved in
 * the PDF folder.
 */
object FileUtils {

    private val imageCacheFolders = listOf(
        LocalFileManager.bridedexS3imagesStudent,
        LocalFileManager.bridedexS3imagesParent,
        LocalFileManager.bridedexS3imagesCars,
        LocalFileManager.bridedexS3imagesRound,
        LocalFileManager.bridedexS3imagesEmployee,
        LocalFileManager.bridedexS3imagesNotice,
        LocalFileManager.bridedexS3imagesSplash,
        LocalFileManager.bridedexS3imagesParentQR,
        LocalFileManager.bridedexS3imagesStudentQR
    )

    private fun imageCacheRoot(context: Context) = File(context.filesDir, LocalFileManager.bridedexS3imagesPath)

    /** Creates the image cache tree, one folder per image type. */
    fun createImageS3Directories(context: Context) {
        imageCacheFolders.forEach { File(imageCacheRoot(context), it).mkdirs() }
    }

    /** Removes the whole image cache tree. */
    fun deleteImagesS3Directories(context: Context) {
        imageCacheRoot(context).deleteRecursively()
    }

    /** Creates the images, CSV and PDF folders; true when all of them exist afterwards. */
    fun createTempFolders(): Boolean {
        return listOf(Constants.getImagePath(), Constants.getCsvPath(), Constants.getPdfPath())
            .map { File(it) }
            .all { it.isDirectory || it.mkdirs() }
    }

    /** Creates the empty CSV log if it is not there yet. */
    fun createLogFile() {
        try {
            val file = File(Constants.getCsvFilePath())
            file.parentFile?.mkdirs()
            if (!file.exists()) file.createNewFile()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The file saved under this name in the PDF folder, or null when there is none. */
    fun getFileSaved(path: String?): File? {
        if (path.isNullOrEmpty()) return null
        val file = File(Constants.getPdfPath(), path)
        return if (file.exists()) file else null
    }

    /**
     * Downloads the document's file into the PDF folder under its pathName, on a thread of its
     * own; result tells, on that thread, whether the file was saved.
     */
    fun saveFileInAppDataFromURL(document: Document, result: (Boolean) -> Unit) {
        Thread {
            val saved = try {
                val url = document.fileUrl ?: throw IllegalStateException("no file url")
                createTempFolders()
                val file = File(Constants.getPdfPath(), document.pathName)
                URL(url).openStream().use { input ->
                    FileOutputStream(file).use { output -> input.copyTo(output) }
                }
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            result(saved)
        }.start()
    }

    /** Turns the saved image of the document into a one-page PDF saved under its pathPDF. */
    fun createPDFOfImage(context: Context, document: Document) {
        val image = File(Constants.getPdfPath(), document.pathName)
        val bitmap = BitmapFactory.decodeFile(image.absolutePath) ?: return
        val pdf = PdfDocument()
        try {
            val page = pdf.startPage(PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, 1).create())
            page.canvas.drawBitmap(bitmap, 0f, 0f, null)
            pdf.finishPage(page)
            FileOutputStream(File(Constants.getPdfPath(), document.pathPDF)).use { pdf.writeTo(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            pdf.close()
        }
    }

    /** Copies a saved file into the public Downloads folder and tells the user how it went. */
    fun downloadFileToDivice(activity: Activity, file: File) {
        try {
            val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            directory.mkdirs()
            val target = File(directory, "SK_DOCS_" + System.currentTimeMillis() + "." + file.extension)
            file.copyTo(target, true)
            // The media scanner indexes the copy so it shows in the Downloads listings.
            activity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)))
            Toast.makeText(activity, activity.getString(R.string.document_saved_on_device), Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(activity, activity.getString(R.string.error_document_saved_on_device), Toast.LENGTH_SHORT).show()
        }
    }

    /** Hands the file at url to the system download manager, saved in Downloads under the document's pathName. */
    fun downloadUri(activity: Activity, document: Document, url: String) {
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(document.name ?: document.pathName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, document.pathName)
        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        manager.enqueue(request)
    }
}
