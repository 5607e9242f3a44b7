/*
 * Turns a tap on a community file into a fetch, then lets the user open or download what comes
 * back. onClickFileItem checks the storage permission on older Android versions and calls
 * downloadPdf. downloadPdf shows a progress dialog and requests the file by id, passing this
 * handler as the listener. getFileResult hides that dialog and routes the returned document.
 * Videos with a URL go straight to the choice dialog, while other files are first saved into app
 * storage, images are turned into a PDF, and the dialog is shown on the UI thread.
 */
package com.bridedex.skusers.views.communitysection

import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.listener.FileListener
import com.bridedex.skusers.model.Document
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.files.FileUtils
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.files.FilesListListener
import com.bridedex.skusers.views.pdfview.PDFActivity
import com.bridedex.skusers.views.videoview.URLVideoView

/**
 * [onAskPermission] gets the tapped file when the storage permission has to be asked first, so
 * the screen can download that file once the permission is granted.
 */
class CommunityFileHandler(val act: BaseActivity, private val onAskPermission: (Document) -> Unit = {}) : FilesListListener, FileListener {

    // Runs once the getFile request has answered. The progress dialog is hidden first on every
    // path, and a success that carries no document falls back to the same snackbar as a failure,
    // showing the returned message.
    override fun getFileResult(isSuccess: Boolean, message: String, document: Document?) {
        act.hideProgressDialog()
        if (isSuccess) {
            document?.apply {
                downloadFileFromURL(this)
            }?:run{
                ScreenUtilities.showSnackBar(act, message, false)
            }
        } else {
            ScreenUtilities.showSnackBar(act, message, false)
        }
    }

    // Picks the flow by file type: a document typed "mp4" with a non-null URL skips saving and
    // returns early after the dialog. Every other document, including an mp4 without a URL, is
    // saved into app data first.
    private fun downloadFileFromURL(doc:Document){
        if (doc.type == "mp4" && doc.fileUrl != null){
            askDownloadOrOpen(act, {
                FileUtils.downloadUri(act, doc, doc.fileUrl!!)
            }, {
                URLVideoView.instanceActivity(act, act.getString(R.string.announcement), doc.fileUrl!!)
            })
            return
        }
        // The save reports through a callback, and both branches switch to the UI thread before
        // showing dialogs or snackbars, so the callback is not relied on to run there.
        FileUtils.saveFileInAppDataFromURL(doc){ isSaved ->
            if (isSaved){
                // For images, a PDF is built from the saved image before the dialog, since the
                // download action below reads the saved file at the document's pathPDF.
                if (doc.isImageFile()){
                    FileUtils.createPDFOfImage(act, doc)
                }
                act.runOnUiThread {
                    askDownloadOrOpen(act, {
                        FileUtils.downloadFileToDivice(act, FileUtils.getFileSaved(doc.pathPDF)!!)
                    }, {
                        PDFActivity.instanceActivity(act, act.getString(R.string.announcement), doc)
                    })
                }
            } else{
                act.runOnUiThread {
                    ScreenUtilities.showSnackBar(act, act.getString(R.string.unavilable_file), false)
                }
            }
        }
    }

    // Shows a dialog with Open as the positive button, Download as the negative one and Cancel as
    // the neutral one; each runs its action, if it has one, and then dismisses the dialog.
    fun askDownloadOrOpen(
        act: Activity,
        download: () -> Unit,
        open: () -> Unit
    ) {
        val downloader = AlertDialog.Builder(act)
            .setTitle(act.getString(R.string.what_to_do_file))
            .setPositiveButton(R.string.open) { dialog, _ ->
                open()
                dialog.dismiss()
            }
            .setNeutralButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .setNegativeButton(R.string.download) { dialog, _ ->
                download()
                dialog.dismiss()
            }.create()
        // A tap outside the dialog does not close it, so the user has to pick a button or press
        // back.
        downloader.setCanceledOnTouchOutside(false)
        downloader.show()
    }

    override fun onClickFileItem(file: Document) {
        // From API 33 the storage permission is not requested. Below that, a missing grant only
        // starts the request (code 1), after telling the screen which file was tapped, and this
        // call does not fetch the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            downloadPdf(file)
        }else
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(act, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                downloadPdf(file)
            else {
                onAskPermission(file)
                ActivityCompat.requestPermissions(act, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
            }
    }

    // The progress dialog shown here stays up until getFileResult hides it. This handler is passed
    // as the listener for the request made with the document id.
    fun downloadPdf(file: Document, showConfirmation: Boolean = true) {
        act.showProgressDialog()
        RequestMethods.getFile(act,
            this,
            file.id)
    }
}
