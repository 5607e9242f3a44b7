/*
 * Lets the user choose a start date and, for QR types other than ONLY_ONCE, an end date for a QR
 * permission, storing each choice as epoch milliseconds in PermissionsGlobalObjects.qrObject. When
 * a ContactQR arrives as a JSON extra, the screen is in edit mode and the next button rebuilds
 * that QR as a NewThirdQrRequest and sends it with RequestMethods.updateThirdQr. Without one, it
 * loads students and opens SelectStudents. Network answers come back through the QRListener and
 * StudentsListener callbacks. A RESULT_OK from a child started with request code 100 makes this
 * screen finish with RESULT_OK as well.
 */
package com.bridedex.skusers.views.permissions

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityDateActiviyBinding
import com.bridedex.skusers.listener.QRListener
import com.bridedex.skusers.listener.StudentsListener
import com.bridedex.skusers.model.ContactQR
import com.bridedex.skusers.model.NewThirdQrRequest
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.network.RequestMethodsV2
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.QrType
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import java.io.ByteArrayOutputStream
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Implements both listener interfaces so it can be passed as the callback to RequestMethods calls.
 * Its date fields read from and write to the shared PermissionsGlobalObjects.qrObject.
 */
internal class DateActiviy : BaseActivity(), QRListener, StudentsListener {

    private lateinit var binding: ActivityDateActiviyBinding
    /**
     * Only collapse sets this, always to false.
     */
    private var isExpand = false
    /**
     * Parsed from the CONTENT_DATA extra in startUI. When it is non-null, the screen edits an
     * existing QR instead of creating one.
     */
    private var thirdQr: ContactQR? = null

    private lateinit var dialog: Dialog

    companion object {
        const val CONTENT_DATA = "CONTENT_DATA"
        /**
         * Serializes the optional QR to JSON for the extra. It starts the screen with request code
         * 100, the same code onActivityResult checks, so a successful child screen closes the
         * whole chain.
         */
        fun instanceActivity(activity: Activity, thirdQr: ContactQR? = null) {
            val intent = Intent(activity, DateActiviy::class.java)
            if (thirdQr != null) {
                intent.putExtra(CONTENT_DATA, Gson().toJson(thirdQr))
            }
            activity.startActivityForResult(intent, 100)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    private var animatorLayout: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDateActiviyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    /**
     * Each animation frame writes the animated int back into pickerLayout's layoutParams height,
     * so the layout resizes step by step between start and end.
     */
    private fun slideAnimator(start: Int, end: Int): ValueAnimator {
        val animator = ValueAnimator.ofInt(start, end)
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            val layoutParams = binding.pickerLayout.layoutParams
            layoutParams.height = value
            binding.pickerLayout.layoutParams = layoutParams
        }
        return animator
    }

    /**
     * Animates from the current measured height down to 0, which hides the picker layout.
     */
    private fun collapse() {
        isExpand = false
        slideAnimator(binding.pickerLayout.height, 0).start()
    }

    /**
     * Only a RESULT_OK for request 100 is forwarded upward, with the matching right-side exit
     * animation. Other results leave this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        CsvUtility().makeRaw(
            this, Level.INFO, this::class.java.simpleName,
            "activity result: $requestCode $resultCode"
        )
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            setResult(Activity.RESULT_OK)
            finish()
            overridePendingTransition(R.anim.right_in, R.anim.right_out)
        }
    }

    /**
     * Starts from the current time and moves forward only to a QR date that lies in the future. A
     * null, zero or negative date, or one in the past, leaves the current time unchanged.
     */
    private fun getInitialCalendar(): Calendar {
        val calendarNow = Calendar.getInstance()
        val thirdQrDate = thirdQr?.date
        if (thirdQrDate != null && thirdQrDate > 0) {
            val qrDate = Date(thirdQrDate)
            if (qrDate.after(calendarNow.time)) {
                calendarNow.time = qrDate
            }
        }
        return calendarNow
    }


    /**
     * Wires the click handlers first, then parses the extra and fills both date fields, then sets
     * up the inline picker and the pre-draw collapse.
     */
    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.titleToolbar.text = getString(R.string.choose_date)
        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.backObject.setSafeOnClickListener {
            onBackPressed()
        }
        binding.toolbar.previousClass.text = ""
        binding.toolbar.previousClass.visibility = View.VISIBLE

        binding.nextButton.setSafeOnClickListener {
            instanceContactsActivity()
        }

        binding.dateLayout.setSafeOnClickListener {
            showHidePicker(binding.dateEditText)
        }

        binding.endDateEditText.setSafeOnClickListener {
            showHidePicker(binding.endDateEditText)
        }

        val data = intent.getStringExtra(CONTENT_DATA)

        // The students variant replaces the subtitle and the title. The edit branch below can
        // overwrite this subtitle again.
        if (PermissionsGlobalObjects.isStudentsQRPermission) {
            binding.subtitle.text = getText(R.string.message_qr_student)
            binding.toolbar.titleToolbar.text = getString(R.string.date)
        }

        // Parsed before getInitialCalendar runs, because that method reads thirdQr.date.
        thirdQr = data?.let { Gson().fromJson(it, ContactQR::class.java) }
        val calendarNow = getInitialCalendar()

        // In edit mode, a missing date falls back to the initial calendar, and any date earlier
        // than now is shown as now. The stored dates are therefore never in the past when the
        // screen opens.
        if (data != null) {
            val date = thirdQr?.date ?: calendarNow.timeInMillis
            val endDate = thirdQr?.endDate ?: calendarNow.timeInMillis
            if (Date(date).before(Date())) {
                sendDate(binding.dateEditText, Date())
            } else {
                sendDate(binding.dateEditText, Date(date))
            }
            if (Date(endDate).before(Date())) {
                sendDate(binding.endDateEditText, Date())
            } else {
                sendDate(binding.endDateEditText, Date(endDate))
            }
            // Single-use QRs hide the end field and zero the shared endDate, because sendDate just
            // stored a value there.
            if (thirdQr!!.type == QrType.ONLY_ONCE.rawValue) {
                binding.endDateLayout.visibility = View.GONE
                PermissionsGlobalObjects.qrObject.endDate = 0
            } else {
                binding.subtitle.text = getString(R.string.message_qr_enable_range)
            }
        } else {
            // Without a QR extra, the type is read from whatever qrObject already holds.
            if (PermissionsGlobalObjects.qrObject.type == QrType.ONLY_ONCE.rawValue) {
                binding.endDateLayout.visibility = View.GONE
                PermissionsGlobalObjects.qrObject.endDate = 0
            } else if (PermissionsGlobalObjects.isStudentsQRPermission) {
                binding.subtitle.text = getText(R.string.message_qr_student)
            } else {
                binding.subtitle.text = getString(R.string.message_qr_enable_range)
            }
            // Both fields start on the same instant, so an untouched end date equals the start
            // date.
            sendDate(binding.dateEditText, calendarNow.time)
            sendDate(binding.endDateEditText, calendarNow.time)
        }

        val activiy = this

        // Only the start field listens to the inline picker. The end field changes only through
        // the dialog opened in showHidePicker.
        binding.datePicker.init(
            calendarNow.get(Calendar.YEAR),
            calendarNow.get(Calendar.MONTH),
            calendarNow.get(Calendar.DAY_OF_MONTH)
        ) { _, year, monthOfYear, dayOfMonth ->


            val calendar = Calendar.getInstance()
                .apply {
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, monthOfYear)
                    set(Calendar.DAY_OF_MONTH, dayOfMonth)
                }

            // Keeps the current time of day, so choosing today always passes the midnight
            // comparison below.
            val datePicker = Date(calendar.timeInMillis)

            val startOfToday = Calendar.getInstance()
                .apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }

            // Days before today are refused with a warning and leave the stored date
            // unchanged.
            if (datePicker.before(startOfToday.time)) {
                ScreenUtilities.showSnackBarOrange(
                    activiy,
                    activiy.getString(R.string.enter_valid_date)
                )
            } else {
                // A valid day goes through sendDate, which also updates qrObject.date.
                activiy.sendDate(binding.dateEditText, datePicker)
            }
        }

        CsvUtility().makeRaw(
            this,
            Level.INFO,
            this::class.java.simpleName,
            "se inicio la pantalla de resumen correctamente"
        )

        // Runs once, on the first draw, and removes itself before measuring. It then collapses
        // pickerLayout from its laid-out height to 0, so the picker starts hidden.
        binding.pickerLayout.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                binding.pickerLayout.viewTreeObserver.removeOnPreDrawListener(this)
                val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY)
                binding.pickerLayout.measure(widthSpec, heightSpec)
                animatorLayout = slideAnimator(0, binding.pickerLayout.height)
                collapse()
                return true
            }
        })

        setupProgressBar()
    }

    /**
     * Builds a non-cancelable dialog with a transparent window background and the progress_dialog
     * layout.
     */
    private fun setupProgressBar() {
        dialog = Dialog(this)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.setContentView(R.layout.progress_dialog)


    }

    /**
     * Opens a calendar dialog. An accepted date goes through sendDate into whichever field was
     * tapped.
     */
    private fun showHidePicker(editText: TextView) {
        val calendar = object : DialogListener.DialogCalendar {
            override fun accept(date: Long) {
                sendDate(editText, Date(date))
            }
        }
        DialogUtils().calendarPickerView(this, calendar)
    }

    /**
     * Formats the date for display and stores its raw milliseconds in qrObject. The view id
     * chooses the target: dateEditText writes date, and any other view writes endDate.
     */
    private fun sendDate(editText: TextView, date: Date) {
        CsvUtility().makeRaw(
            this,
            Level.INFO,
            this::class.java.simpleName,
            "se envio la fecha ${date.time}"
        )

        // When the default locale's language name is "español", the day comes first ("dd MMMM
        // yyyy"). Otherwise the month comes first ("MMMM dd, yyyy"). Month names follow the device
        // locale in both cases.
        val formattedDate =
            if (Locale.getDefault().displayLanguage == "español") SimpleDateFormat(
                "dd MMMM yyyy",
                Locale.getDefault()
            ).format(date) else SimpleDateFormat(
                "MMMM dd, yyyy",
                Locale.getDefault()
            ).format(date)

        CsvUtility().makeRaw(
            this,
            Level.INFO,
            this::class.java.simpleName,
            "se envio la fecha $formattedDate"
        )

        editText.text = formattedDate
        if (editText.id == R.id.dateEditText) {
            PermissionsGlobalObjects.qrObject.date = date.time
        } else {
            PermissionsGlobalObjects.qrObject.endDate = date.time
        }
    }

    /**
     * In edit mode it goes straight to the update request. Otherwise it shows progress and picks a
     * student source based on isStudentsQRPermission.
     */
    private fun instanceContactsActivity() {
        if (thirdQr != null) {
            reactivateQR()
        } else {
            showProgressDialog()
            if (PermissionsGlobalObjects.isStudentsQRPermission) {
                getStudentList()
            } else {
                RequestMethods.getStudentsQr(this, this)
            }
        }
    }

    /**
     * StudentsListener callback for RequestMethods.getStudentsQr. An empty list shows a message
     * instead of moving on.
     */
    override fun students(studentArray: ArrayList<Student>) {
        hideProgressDialog()
        if (studentArray.isEmpty()) {
            ScreenUtilities.showSnackBar(
                this,
                getString(R.string.message_no_students_permissions), false
            )
        } else {
            // Passes thirdQr, which is always null on this path, because instanceContactsActivity
            // only reaches this branch when thirdQr is null.
            SelectStudents.instanceActivity(this, thirdQr)
        }
    }

    /**
     * Clears the shared list first, so repeated taps do not add duplicates. The callback hides
     * progress in every outcome.
     */
    private fun getStudentList() {
        PermissionsGlobalObjects.studentsToQR.clear()
        RequestMethodsV2.getStudentsToAssignQRPermission { isComplete, message, students ->
            hideProgressDialog()
            if (isComplete) {
                if (students != null && students.isEmpty()) {
                    ScreenUtilities.showSnackBar(
                        this,
                        getString(R.string.message_no_students_permissions), false
                    )
                } else {
                    students!!.let {
                        // Wraps each student's branch in a fresh Level object, so the next screen
                        // can read the branch through student.level.
                        it.forEach { student ->
                            student.level = com.bridedex.skusers.model.Level().apply {
                                branch = student.branch
                            }
                        }
                        // SelectStudents receives the students through this shared list, not
                        // through the intent.
                        PermissionsGlobalObjects.studentsToQR.addAll(it)
                    }
                    SelectStudents.instanceActivity(this, null /*qr*/)
                }
            } else {
                ScreenUtilities.showSnackBar(
                    this,
                    message, false
                )
            }
        }
    }

    /**
     * Result of updateThirdQr. On success, the returned QR is shown in ResumeActivity. On failure,
     * the server message is shown.
     */
    override fun qrResult(isSuccess: Boolean, message: String, qr: ContactQR?) {
        hideProgressDialog()
        if (isSuccess) {
            ResumeActivity.instanceActivity(this, qr)
        } else {
            ScreenUtilities.showSnackBar(this, message, false)
        }
    }

    override fun hideOriginalView() {

    }

    override fun showOriginalView() {

    }

    /**
     * Downloads the image on a background thread because it uses the network. It then builds and
     * sends the request on the UI thread. The dates come from qrObject, not from thirdQr, so they
     * reflect the user's choices.
     */
    private fun reactivateQR() {
        showProgressDialog()
        Thread {
            val fetchedImage = getImage()
            runOnUiThread {
                val request = NewThirdQrRequest().apply {
                    firstName = thirdQr?.firstName.toString()
                    lastName = thirdQr?.lastName.toString()
                    image = fetchedImage
                    // Single-use QRs send the same start day as both date and startDate and omit
                    // endDate. Other types send a startDate and endDate range.
                    if (thirdQr!!.type == QrType.ONLY_ONCE.rawValue) {
                        date = getDateUTC(PermissionsGlobalObjects.qrObject.date)
                        startDate = getDateUTC(PermissionsGlobalObjects.qrObject.date)
                    } else {
                        startDate = getDateUTC(PermissionsGlobalObjects.qrObject.date)
                        endDate = getDateUTC(PermissionsGlobalObjects.qrObject.endDate)
                    }
                    type = thirdQr?.type
                    // Keeps the QR's current students by sending only their ids.
                    studentIds = thirdQr?.students?.map { it.id }
                }
                RequestMethods.updateThirdQr(
                    this,
                    thirdQr!!.id,
                    GsonBuilder().disableHtmlEscaping().create().toJson(request),
                    this,
                )
            }
        }.start()
    }

    /**
     * Takes the calendar day of the instant in the device zone (the zone is set after the time, so
     * the day fields stay local) and pins it to 12:00:00.000 UTC. For example, 23:59 on March 4 in
     * Mexico City (05:59 UTC on March 5) becomes 12:00 UTC on March 4.
     */
    private fun getDateUTC(date: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.time = Date(date)
        calendar.timeZone = TimeZone.getTimeZone("UTC")
        calendar.set(Calendar.HOUR_OF_DAY, 12)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        return calendar.timeInMillis
    }

    /**
     * Reads the QR's image URL fully in 1 KB chunks and returns it Base64-encoded. A missing URL
     * or any exception returns null, so the request is then sent without an image.
     */
    private fun getImage(): String? {
        return try {
            val url = thirdQr?.url ?: return null
            val conn = URL(url).openConnection()
            val stream = conn.getInputStream()

            val byteArrayOutputStream = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            var read: Int
            // use closes the input stream even if a read throws.
            stream.use {
                while (stream.read(buffer, 0, buffer.size).also { read = it } != -1) {
                    byteArrayOutputStream.write(buffer, 0, read)
                }
            }
            byteArrayOutputStream.flush()

            Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
        } catch (ex: Exception) {
            null
        }
    }

}
