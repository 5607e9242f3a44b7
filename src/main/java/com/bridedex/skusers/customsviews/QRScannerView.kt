/*
 * Wraps a back-camera CameraX preview and an ML Kit QR-only scanner in an inflated layout that has
 * corner bars, a message and a flash toggle. The host calls initView with a lifecycle owner and
 * two callbacks. After a one-second delay, setupQRView gets the camera provider, bindPreview binds
 * the preview, and bindInputAnalyser adds an analyzer that sends frames to processImageProxy. On
 * the first QR code decoded, the view plays a sound, unbinds the camera and reports the raw value.
 * If automatic restart is on, it then rebinds and ignores new results for three seconds. The flags
 * isScanning, isStopPreview and isFlashActive carry state across these steps.
 */
package com.bridedex.skusers.customsviews

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.OptIn
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.bridedex.skusers.R
import com.bridedex.skusers.utils.SoundUtilities
import com.bridedex.skusers.utils.setSafeOnClickListener
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class QRScannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    private val qrMessage: TextView
    private val imageFlash: ImageView
    private val previewView: PreviewView

    private val topLeftCamera: ImageView
    private val topRightCamera: ImageView
    private val bottomLeftCamera: ImageView
    private val bottomRightCamera: ImageView
    /**
     * This is false when the view is created without attributes, but true when attributes exist
     * and the flag is unset; it decides whether restartCamera runs after a result.
     */
    private var isAutomaticRestart: Boolean = false

    private var isFlashActive = false
    /**
     * Set once a result is handled, so frames that decode while a result is already being handled
     * are ignored; only the delayed task in restartCamera clears it.
     */
    private var isScanning = false
    /**
     * Set by stopPreview after unbinding, so restartCameraIfNeeded knows whether a rebind is due.
     */
    private var isStopPreview = false
    /**
     * A single handler kept on the view so restartCamera can cancel a pending isScanning reset
     * before it posts a new one.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    private var qrCallBack: ((String) -> Unit)? = null
    private var loadingCallBack: ((Boolean) -> Unit)? = null
    private lateinit var camera: Camera
    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    private var cameraProvider: ProcessCameraProvider? = null
    private lateinit var cameraSelector: CameraSelector
    private var preview: Preview? = null
    private var view: LifecycleOwner? = null
    private lateinit var imageAnalysis: ImageAnalysis
    /**
     * Guards initView so the owner and callbacks are set only once; nothing in this class resets
     * it.
     */
    private var hasInstance = false
    /**
     * The scanner client and the executor below are created lazily in bindInputAnalyser and
     * reused, so each restart keeps the same client and analysis thread.
     */
    private var scannerClient: BarcodeScanner? = null
    private var analysisExecutor: ExecutorService? = null

    init {
        // Inflate the layout qr_scanner_view.xml
        LayoutInflater.from(context).inflate(R.layout.qr_scanner_view, this, true)

        qrMessage = findViewById(R.id.messageQR)
        imageFlash = findViewById(R.id.imageFlashQR)
        previewView = findViewById(R.id.previewView)

        topLeftCamera = findViewById(R.id.topLeftCamera)
        topRightCamera = findViewById(R.id.topRightCamera)
        bottomLeftCamera = findViewById(R.id.bottomLeftCamera)
        bottomRightCamera = findViewById(R.id.bottomRightCamera)

        imageFlash.setSafeOnClickListener {
            turnOnOffFlash()
        }

        // Apply custom attributes
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.QRScannerView)
            qrMessage.text =
                typedArray.getString(R.styleable.QRScannerView_qr_message)

            // Without an explicit value, a scanner declared in XML restarts automatically.
            isAutomaticRestart = typedArray.getBoolean(
                R.styleable.QRScannerView_automatic_restart,
                true
            )

            if (typedArray.getBoolean(R.styleable.QRScannerView_show_flash, true)) {
                imageFlash.visibility = VISIBLE
            } else {
                imageFlash.visibility = GONE
            }
            // The dimension is read in pixels and defaults to 0.
            setPaddingButton(
                typedArray.getDimension(
                    R.styleable.QRScannerView_padding_bars_bottom,
                    0f
                )
            )
            typedArray.recycle()
        }
    }

    /**
     * Only the bottom padding of the two lower corner bars is set; the float is truncated by
     * toInt, and the other three sides are reset to 0.
     */
    fun setPaddingButton(bottomPaddingBars: Float) {
        // Asignar el valor del atributo padding al campo de padding en bottom del elemento
        bottomLeftCamera.setPadding(
            0,
            0,
            0,
            bottomPaddingBars.toInt()
        )
        bottomRightCamera.setPadding(
            0,
            0,
            0,
            bottomPaddingBars.toInt()
        )

    }

    /**
     * Loading is reported as true at once, and setupQRView runs 1000 ms later on the main looper;
     * loading is cleared in bindImageAnalysis. A second call is ignored entirely, including any
     * new callbacks it passes.
     */
    fun initView(
        view: LifecycleOwner,
        qrCallBack: ((String) -> Unit),
        loadingCallBack: ((Boolean) -> Unit)
    ) {
        if (!hasInstance) {
            hasInstance = true
            this.qrCallBack = qrCallBack
            this.loadingCallBack = loadingCallBack
            this.view = view

            loadingCallBack.invoke(true)
            Handler(context.mainLooper).postDelayed({
                setupQRView()
            }, 1000)
        }
    }

    fun updateText(text: String, color: Int) {
        qrMessage.text = text
        qrMessage.setTextColor(color)
    }

    private fun turnOnOffFlash() {
        if (!::camera.isInitialized) return
        // The flag and icon change before the torch call, so bindPreview can re-enable the torch
        // from the flag after a rebind.
        if (isFlashActive) {
            isFlashActive = false
            imageFlash.setImageResource(R.drawable.ic_flash_off)
        } else {
            isFlashActive = true
            imageFlash.setImageResource(R.drawable.ic_flash_on)
        }
        // camera is only assigned in bindPreview, so a tap before binding is ignored.
        camera.cameraControl.enableTorch(isFlashActive)
    }

    private fun setupQRView() {

        // This field is what bindImageAnalysis uses; bindPreview builds its own local selector for
        // the same back lens.
        cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()

        cameraProviderFuture = ProcessCameraProvider.getInstance(context)

        // The listener runs on the main executor, so binding happens on the UI thread; get()
        // returns right away because the future has already completed.
        cameraProviderFuture.addListener(
            {
                cameraProvider = cameraProviderFuture.get()
                bindPreview(cameraProvider)
            }, ContextCompat.getMainExecutor(context)
        )
    }

    private fun bindPreview(
        cameraProvider: ProcessCameraProvider?
    ) {
        preview = Preview.Builder().build()
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()

        preview!!.setSurfaceProvider(previewView.surfaceProvider)
        // With a null provider nothing is bound, the analyzer is never added, and loading is never
        // turned off.
        if (cameraProvider != null) {
            // The view!! call relies on initView having set the lifecycle owner before the delayed
            // setup runs.
            camera = cameraProvider.bindToLifecycle(
                view!!, cameraSelector,
                preview!!
            )
            // Unbinding turns the torch off, so the saved flag is re-applied here to keep the
            // flash on across restarts.
            if (isFlashActive) {
                camera.cameraControl.enableTorch(true)
            }
            bindInputAnalyser()
        }

    }

    private fun bindInputAnalyser() {
        val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(
                Barcode.FORMAT_QR_CODE
            )
            .build()
        val barcodeScanner: BarcodeScanner =
            scannerClient ?: BarcodeScanning.getClient(options).also { scannerClient = it }

        // The target rotation is read from previewView.display, which is only available while the
        // view is attached to a window.
        imageAnalysis = ImageAnalysis.Builder()
            .setTargetRotation(previewView.display.rotation)
            .build()

        val cameraExecutor =
            analysisExecutor ?: Executors.newSingleThreadExecutor().also { analysisExecutor = it }
        // CameraX delivers no further frame to this analyzer until the previous ImageProxy is
        // closed, which processImageProxy does when the scan task completes.
        imageAnalysis.setAnalyzer(cameraExecutor) { imageProxy ->
            processImageProxy(barcodeScanner, imageProxy)
        }
        bindImageAnalysis()
    }

    private fun bindImageAnalysis() {
        try {

            // This second bindToLifecycle call on the same owner and selector adds analysis beside
            // the preview that is already bound.
            cameraProvider?.bindToLifecycle(
                view!!, cameraSelector,
                imageAnalysis
            )

            // Only reached when binding does not throw; the catches turn loading off on failure.
            loadingCallBack?.invoke(false)
        } catch (e: IllegalStateException) {
            Log.e("Error scanner QR", e.message ?: "IllegalStateException")
            loadingCallBack?.invoke(false)
        } catch (e: IllegalArgumentException) {
            Log.e("Error scanner QR", e.message ?: "IllegalArgumentException")
            loadingCallBack?.invoke(false)
        }
    }

    @OptIn(ExperimentalGetImage::class)
    private fun processImageProxy(
        barcodeScanner: BarcodeScanner,
        imageProxy: ImageProxy
    ) {
        // The rotation degrees tell ML Kit how the frame is oriented relative to the sensor.
        val inputImage =
            InputImage.fromMediaImage(imageProxy.image!!, imageProxy.imageInfo.rotationDegrees)

        // Task listeners added without an executor run on the main thread, so isScanning is read
        // and changed on the same thread as restartCamera.
        barcodeScanner.process(inputImage)
            .addOnSuccessListener { barcodes ->
                if (barcodes.isNotEmpty()) {
                    // For example, if two frames in a row both decode a code, the first sets
                    // isScanning and unbinds; the second finds the flag already true and does
                    // nothing.
                    if (!isScanning) {
                        SoundUtilities.playSound(context, R.raw.qr_sound)
                        isScanning = true
                        stopPreview()
                        // Only the first barcode in the list is reported, and a null rawValue
                        // becomes "no info".
                        qrCallBack?.invoke(barcodes.first().rawValue ?: "no info")

                        if (isAutomaticRestart) {
                            restartCamera()
                        }
                    }
                }
            }
            .addOnFailureListener {
                Log.e("Error scanner QR", it.message ?: it.toString())
            }
            .addOnCompleteListener {
                // Closing in the complete listener runs after both success and failure, so the
                // next frame is always released.
                imageProxy.close()
            }
    }

    /**
     * Steps: clear the stop flag, unbind all use cases, then rebind the preview, which also
     * rebinds the analysis. Results stay blocked for 3000 ms; any earlier pending reset is
     * cancelled so that overlapping restarts cannot reopen scanning early.
     */
    private fun restartCamera() {
        isStopPreview = false
        cameraProvider?.unbindAll()
        bindPreview(cameraProvider)
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed({
            isScanning = false
        }, 3000)
    }

    /**
     * Does nothing before initView has set the owner; otherwise it unbinds both the preview and
     * the analysis.
     */
    fun stopPreview() {
        if (view != null) {
            isStopPreview = true
            cameraProvider?.unbindAll()
        }
    }

    /**
     * Lets the host rebind after a stop, for example when a result arrived with automatic restart
     * off; the rebind also resets isScanning after three seconds.
     */
    fun restartCameraIfNeeded() {
        if (isStopPreview) {
            restartCamera()
        }
    }

}
