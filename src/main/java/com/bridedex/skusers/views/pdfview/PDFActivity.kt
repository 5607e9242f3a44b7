/*
 * Shows a PDF from the app's PDF folder and lets the user copy it into the public Downloads
 * folder. The document to show is handed over through the shared PdfFile.document object, which
 * must be set before the activity starts; instanceActivity does this. Both displaying and
 * downloading read that object. onCreate inflates the layout and then calls init, which starts
 * loading the PDF into pdfView, styles the toolbar and wires the back and download buttons.
 * PDFView then calls back into this class with page changes, load completion, first render and
 * errors.
 */
package com.bridedex.skusers.views.pdfview

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.view.MenuItem
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.listener.OnRenderListener
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.shockwave.pdfium.PdfDocument
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityPdfViewBinding
import com.bridedex.skusers.model.Document
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.files.FileUtils
import com.bridedex.skusers.utils.globalobjects.PdfFile
import com.bridedex.skusers.utils.screen.ScreenUtilities
import java.io.File

class PDFActivity : BaseActivity(), OnPageChangeListener, OnLoadCompleteListener, OnRenderListener,
    OnErrorListener {

    companion object {
        /**
         * The document goes into the global PdfFile holder, not into intent extras, so a later
         * call overwrites it. The "previewClass" extra is put on the intent, but nothing in this
         * class reads it.
         */
        fun instanceActivity(activity: Activity, previousClass: String, document: Document) {
            PdfFile.document = document
            val intent = Intent(activity, PDFActivity::class.java)
            intent.putExtra("previewClass", previousClass)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    //VARIABLES
    private lateinit var binding: ActivityPdfViewBinding
    /**
     * Assigned in init from the inflated layout, so the listener callbacks depend on init having
     * run first.
     */
    internal lateinit var pdfView: PDFView
    /**
     * Starts at 0 and is updated by onPageChanged. Its value is only read when the load is set up.
     */
    internal var pageNumber: Int? = 0
    /**
     * Read from the "position" extra in init and is -1 when that extra is absent. instanceActivity
     * never puts it, so it stays -1 when the activity is started that way.
     */
    internal var position = -1

    /**
     * LIFECYCLE
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        binding = ActivityPdfViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Must run after setContentView, because init looks up the pdfview by id.
        init()
    }

    /**
     * IMPLEMENTED METHODS
     */
    override fun onPageChanged(page: Int, pageCount: Int) {
        pageNumber = page
    }

    override fun loadComplete(nbPages: Int) {
        val meta = pdfView.tableOfContents
        // Walks the table of contents depth first. The separator gains one dash per level, so a
        // bookmark nested two levels down is visited with "---".
        printBookmarksTree(meta, "-")
    }

    override fun onInitiallyRendered(nbPages: Int) {
        print("---")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Both the toolbar home button and the system back button go through back(), so every
            // exit uses the right-slide animation.
            android.R.id.home -> back()
            R.id.share -> share()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Load and render failures reported by PDFView arrive here and only show a snackbar at the
     * top. The activity stays open.
     */
    override fun onError(t: Throwable?) {
        ScreenUtilities.showSnackBarTop(
            this,
            getString(R.string.unknow_error),
            false
        )
    }

    fun printBookmarksTree(tree: List<PdfDocument.Bookmark>, sep: String) {
        for (b in tree) {
            if (b.hasChildren()) {
                printBookmarksTree(b.children, "$sep-")
            }
        }
    }

    /**
     * OVERRIDE METHODS
     */
    override fun onBackPressed() {
        back()
    }


    /**
     * OTHER METHODS
     */
    private fun share() {
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        return
    }

    private fun back() {
        // Calls BaseActivity's onBackPressed, not this class's override, so there is no recursion.
        super.onBackPressed()
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
    }

    private fun init() {
        pdfView = findViewById(R.id.pdfview)
        position = intent.getIntExtra("position", -1)
        // Catches only exceptions thrown while the load is being set up. Failures that PDFView
        // reports later go to onError.
        try {
            displayFromSdcard()
        } catch (error: Exception) {
            error.printStackTrace()
            ScreenUtilities.showSnackBar(
                this,
                getString(R.string.unknow_error),
                false
            )
        }

        // configurar status bar icons color
        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.setBackgroundColor(Color.WHITE)

        binding.buttonLeft.setSafeOnClickListener {
            // Goes through onBackPressed so it uses the same exit path as the system back button.
            onBackPressed()
        }

        binding.titleToolbar.text = PdfFile.document?.name

        binding.buttonLeft.setColorFilter(ContextCompat.getColor(this, R.color.pink_gradient))

        binding.download.setOnClickListener { tryToDownload() }
    }

    private fun displayFromSdcard() {
        // For example, pathPDF "a.pdf" resolves to Constants.getPdfPath() + "/a.pdf". If document
        // is null, the string template turns the path into ".../null".
        val path = PdfFile.document?.pathPDF

        FileUtils.createTempFolders()
        val newPath = Constants.getPdfPath() + "/" + path
        val pdf = File(newPath)
        // Only shows a message and does not return, so the load below still runs on the missing
        // file.
        if (!pdf.exists()) ScreenUtilities.showSnackBar(
            this,
            getString(R.string.error_file_not_found),
            false
        )

        // pageNumber!! throws if pageNumber is null, and init's catch turns that into a snackbar.
        // Because defaultPage(0) is called later in the chain, the PDF opens on page 0.
        pdfView.fromFile(pdf)
            .defaultPage(pageNumber!!)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .onPageChange(this)
            .onRender(this)
            .defaultPage(0)
            .enableAnnotationRendering(true)
            .onLoad(this)
            .spacing(10) // in dp
            .scrollHandle(DefaultScrollHandle(this))
            .onError(this)
            .load()
    }

    private fun tryToDownload() {
        // On API 33 and above the copy runs without checking WRITE_EXTERNAL_STORAGE. Below that,
        // the permission is checked on each tap.
        if (Build.VERSION.SDK_INT >= 33) {
            downloadPdf()
        } else {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) downloadPdf()
            else ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
        }
    }

    private fun downloadPdf() {
        // Builds the source path from pathName, not from the pathPDF used for display.
        val pdfPath = Constants.getPdfPath() + "/" + PdfFile.document?.pathName
        val sourceFile = File(pdfPath)
        val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // The name is a millisecond timestamp plus the text after the last dot of pathName, for
        // example "docs/report.pdf" gives "SK_DOCS_<millis>.pdf". If pathName has no dot,
        // substringAfterLast returns the whole string as the extension.
        val file = File(
            directory, "SK_DOCS_" + System.currentTimeMillis() + "." + PdfFile.document?.pathName?.substringAfterLast(
                "."
            )
        )

        try {
            file.createNewFile()
            // Reads the whole source into memory. If the source is missing or the write fails, the
            // exception lands in the catch below and shows the error toast.
            file.writeBytes(sourceFile.readBytes())
            val uri = Uri.fromFile(file)
            // Asks the media scanner to index the new file so it shows up in file browsers.
            sendBroadcast(
                Intent(
                    android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    uri
                )
            )
            Toast.makeText(this, getString(R.string.document_saved_on_device), Toast.LENGTH_SHORT)
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                this,
                getString(R.string.error_document_saved_on_device),
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    override fun hideOriginalView() {}

    override fun showOriginalView() {}

}
