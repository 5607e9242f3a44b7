/*
 * Builds, shows and closes the app's Android dialogs, and sends each user choice back to the
 * caller through a DialogListener callback or a lambda. Most show methods follow one path: create
 * a Dialog, drop its title bar, inflate a layout, make the window background transparent, attach
 * buttons through setSafeOnClickListener, then show it. Bottom sheets also pin the window to the
 * bottom edge. Images arrive as Base64 strings and are decoded into bitmaps. Shared state lives in
 * three places: the Constants.dialogs registry keyed by student id (filled by
 * showDialogConfirmDelivered, read by dismissDialogs and updateImageDialog), instance fields used
 * only by the student-selection dialog, and companion handles for the location, sending, update
 * and session dialogs.
 */
package com.bridedex.skusers.utils.dialogs

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.Html
import android.text.Spanned
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CalendarView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.model.DialogTransaction
import com.bridedex.skusers.model.Parent
import com.bridedex.skusers.model.Round
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.utils.BasicUtils
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.Gender
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.PollFilters
import com.bridedex.skusers.utils.RequestTypeStudentEnum
import com.bridedex.skusers.utils.SafeClickListener
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.Status
import com.bridedex.skusers.utils.StatusPermission
import com.bridedex.skusers.utils.TutorialPages
import com.bridedex.skusers.utils.extension.showSafeDialog
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.setSafeOnClickListener
import com.bridedex.skusers.views.adapter.student.RoundStudentListener
import com.bridedex.skusers.views.adapter.student.StudentListListener
import com.bridedex.skusers.views.adapter.studentspermissions.StudentsPermissionsAdapter
import com.bridedex.skusers.views.adapter.studentstatusrounds.StudentStatusRoundsAdapter
import me.toptas.fancyshowcase.FocusShape
import java.util.Calendar
import java.util.Date

/**
 * Implements StudentListListener so this same instance can be handed to StudentsPermissionsAdapter
 * as its click listener. Only showDialogStudentsOfRounds and its helpers use the instance fields
 * below. Every other show method keeps its state in locals or in Constants.dialogs, so a fresh
 * DialogUtils() serves them equally well.
 */
class DialogUtils : StudentListListener {
    /**
     * Set by showDialogStudentsOfRounds and used only to load the Ready button animations. It
     * stays null until that method has run at least once.
     */
    var context: Context? = null
    /**
     * Ready button of the latest student-selection dialog. Its current visibility decides whether
     * show() or hideNextButton() animates anything.
     */
    var buttonReady: Button? = null
    /**
     * Enabled students of the latest selection dialog, cleared and refilled on each
     * showDialogStudentsOfRounds call. Indexes passed to onClickStudent refer to positions in this
     * list.
     */
    val students = arrayListOf<Student>()
    /**
     * Adapter bound to students. It is redrawn in full after every toggle in onClickStudent.
     */
    private var studentsAdapter: StudentsPermissionsAdapter? = null

    /**
     * Member extension that wraps the lambda in SafeClickListener. The buttons in this class are
     * wired through setSafeOnClickListener rather than a plain setOnClickListener.
     */
    fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
        setOnClickListener(SafeClickListener { onSafeClick(it) })
    }

    /**
     * Closes and forgets every dialog registered in Constants.dialogs under this id. A matching
     * entry whose dialog is null stays in the registry. Any exception is logged through CsvUtility
     * with its message and printed, so the caller never sees it.
     */
    fun dismissDialogs(id: Int, context: Activity) {
        try {
            CsvUtility().makeRaw(
                context, Level.INFO, context.localClassName,
                "Se ocultaron los dialogos previos"
            )
            // Removal goes through the iterator, so the walk stays valid while entries leave the
            // registry.
            val iterator = Constants.dialogs.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                // Every match is handled, not just the first. If two confirm dialogs were
                // registered for the same student, both are closed and both are removed.
                if (next.id == id) {
                    if (next.dialog != null) {
                        next.dialog?.dismiss()
                        iterator.remove()
                    }
                }
            }
        } catch (e: Exception) {
            CsvUtility().makeRaw(
                context, Level.INFO, context.localClassName,
                "Error al cerrar dialogos: ${e.message}"
            )
            e.printStackTrace()
        }
    }

    /**
     * Replaces the picture in every registered dialog with this id with a photo decoded from a
     * Base64 string. Unlike dismissDialogs, it leaves the entries in Constants.dialogs, so the
     * same dialogs can be updated or dismissed later.
     */
    fun updateImageDialog(id: Int, image: String, context: Activity) {
        try {

            CsvUtility().makeRaw(
                context, Level.INFO, context.localClassName,
                "se actualizaron los dialogos con las imagenes de los estudiantes: $id"
            )
            val iterator: Iterator<DialogTransaction> = Constants.dialogs.iterator()
            while (iterator.hasNext()) {
                val next: DialogTransaction = iterator.next()
                if (next.id == id) {
                    if (next.dialog != null) {
                        // Each dialog has its own try, so a bad image or a missing view in one
                        // dialog is logged and the loop moves on to the next entry.
                        try {
                            // Looks up the imageStudent view inside the registered dialog's own
                            // layout. The dialogs that showDialogConfirmDelivered registers
                            // contain this id, as its own findViewById shows.
                            val imageStudent =
                                next.dialog!!.findViewById<ImageView>(R.id.imageStudent)

                            // An empty string leaves the picture untouched. Otherwise the string
                            // is trimmed before decoding, so surrounding whitespace or line breaks
                            // around the payload are dropped.
                            if (image.isNotEmpty()) {

                                val decodedString =
                                    Base64.decode(image.trim(), Base64.DEFAULT)
                                val decodedByte = BitmapFactory.decodeByteArray(
                                    decodedString,
                                    0,
                                    decodedString.size
                                )
                                // Clears the padding so the bitmap fills the view. The placeholder
                                // icons elsewhere in this class use 40 px padding, and that
                                // padding has to go once a real photo replaces them.
                                imageStudent.setPadding(0, 0, 0, 0)
                                imageStudent.setImageBitmap(decodedByte)
                            }
                        } catch (e: Exception) {
                            CsvUtility().makeRaw(
                                context, Level.INFO, context.localClassName,
                                "Error al actualizar dialogos: ${e.message}"
                            )
                            e.printStackTrace()
                        }
                    }
                }
            }

        } catch (e: Exception) {
            // The outer catch only logs, with no stack trace. It covers failures in iterating the
            // registry itself, while per-dialog failures are caught above.
            CsvUtility().makeRaw(
                context, Level.INFO, context.localClassName,
                "Error al actualizar dialogos 2: ${e.message}"
            )
        }
    }

    /**
     * Confirmation dialog that cannot be cancelled: only its two buttons close it, and only accept
     * reports back. The title is always set. A null content, or a null or empty cancelText, keeps
     * the text that the layout itself defines.
     */
    fun showDialogCancel(
        activity: Activity,
        cancel: DialogListener.DialogCancel, title: String, content: String? = null, cancelText: String? = ""
    ) {
        val dialogCancel = Dialog(activity)
        // requestWindowFeature has to come before setContentView. Android throws if a window
        // feature is requested after content has been added. Every dialog in this class follows
        // the same order.
        dialogCancel.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogCancel.setCancelable(false)
        dialogCancel.setContentView(R.layout.dialog_cancel)
        val window: Window? = dialogCancel.window
        if (window != null) {
            // A transparent window background means only the layout's own drawable is visible
            // behind the content. Every dialog in this class repeats this step.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val text_dialog: TextView = dialogCancel.findViewById(R.id.text_dialog)
        val cancelDialog: TextView = dialogCancel.findViewById(R.id.cancel)
        val acceptDialog: TextView = dialogCancel.findViewById(R.id.accept)
        text_dialog.text = title
        if (content!= null) {
            val text: TextView = dialogCancel.findViewById(R.id.text)
            text.text = content
        }

        // accept runs before the dialog is dismissed.
        acceptDialog.setSafeOnClickListener {
            cancel.accept()
            if (dialogCancel.isShowing) dialogCancel.dismiss()
        }
        // isNullOrEmpty treats both the default "" and an explicit null as "keep the layout's
        // label". For example, passing "No" replaces the label, while passing "" leaves it
        // unchanged.
        if (!cancelText.isNullOrEmpty()) {
            cancelDialog.text = cancelText
        }
        // Cancel only closes the dialog; the listener gets no call.
        cancelDialog.setSafeOnClickListener {
            if (dialogCancel.isShowing) dialogCancel.dismiss()
        }

        dialogCancel.show()
    }

    /**
     * Privacy notice that cannot be cancelled, so accept is the only way to close it. Tapping the
     * text opens the privacy_url string resource with ACTION_VIEW and leaves the dialog open.
     * Accept records the privacy flag through SharedPreferencesExtension.setPrivacyKey before
     * closing.
     */
    fun showDialogPrivacy(
        activity: Activity,
    ) {
        val dialogPrivacy = Dialog(activity)
        dialogPrivacy.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogPrivacy.setCancelable(false)
        dialogPrivacy.setContentView(R.layout.dialog_privacy)
        val window: Window? = dialogPrivacy.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val acceptDialog: TextView = dialogPrivacy.findViewById(R.id.accept)
        val text: TextView = dialogPrivacy.findViewById(R.id.text)
        text.setSafeOnClickListener {
            val browserIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_url)))
            activity.startActivity(browserIntent)
        }
        acceptDialog.setSafeOnClickListener {
            // The preference is written before dismiss, so the flag is already stored by the time
            // the dialog is gone.
            SharedPreferencesExtension.setPrivacyKey(activity)
            if (dialogPrivacy.isShowing) dialogPrivacy.dismiss()

        }
        dialogPrivacy.show()
    }



    /**
     * Logout confirmation that cannot be cancelled. Accept calls out.accept() first and then
     * closes the dialog; cancel closes it without any callback.
     */
    fun showDialogLogOut(
        activity: Activity,
        out: DialogListener.DialogLogOut
    ) {
        val dialogLogOut = Dialog(activity)
        dialogLogOut.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogLogOut.setCancelable(false)
        dialogLogOut.setContentView(R.layout.dialog_logout)
        val window: Window? = dialogLogOut.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val cancelDialog: TextView = dialogLogOut.findViewById(R.id.cancel)
        val acceptDialog: TextView = dialogLogOut.findViewById(R.id.accept)
        acceptDialog.setSafeOnClickListener {
            out.accept()
            if (dialogLogOut.isShowing) dialogLogOut.dismiss()
        }
        cancelDialog.setSafeOnClickListener {
            if (dialogLogOut.isShowing) dialogLogOut.dismiss()
        }

        dialogLogOut.show()
    }

    /**
     * Bottom-anchored, cancellable sheet with a single delete action. Delete calls item.delete()
     * and then closes. Cancel, the back key and an outside tap all close it without calling
     * item.cancel(), because this sheet has no cancel listener, unlike
     * showDialogChooseOptionNotification.
     */
    fun showDialogStoredItem(
        activity: Activity,
        item: DialogListener.DialogDeleteItem
    ) {
        val dialogDeleteItem = Dialog(activity)
        dialogDeleteItem.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogDeleteItem.setCancelable(true)
        dialogDeleteItem.setContentView(R.layout.dialog_stored_item)
        val deleteDialog: TextView = dialogDeleteItem.findViewById(R.id.delete)
        val cancelDialog: TextView = dialogDeleteItem.findViewById(R.id.cancel)
        deleteDialog.setSafeOnClickListener {
            item.delete()
            if (dialogDeleteItem.isShowing) dialogDeleteItem.dismiss()
        }
        cancelDialog.setSafeOnClickListener {
            if (dialogDeleteItem.isShowing) dialogDeleteItem.dismiss()
        }
        val window: Window? = dialogDeleteItem.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Takes the window attributes, sets gravity to BOTTOM and assigns them back, which pins
        // the dialog to the bottom edge. The other bottom sheets in this class repeat these three
        // steps. With a null window the chain does nothing.
        val wmlp = window?.attributes
        wmlp?.gravity = Gravity.BOTTOM
        window?.attributes = wmlp

        dialogDeleteItem.show()
    }

    /**
     * Picture chooser built from dialog_choose_picture with the title and delete rows hidden,
     * leaving take photo, choose picture and cancel. The shareQR row keeps the layout's own
     * visibility and has no click handler here. Both actions call the listener first and then
     * close the sheet.
     */
    fun showDialogChoosePicture(
        activity: Activity,
        picture: DialogListener.DialogChoosePicture
    ) {
        val dialogChoosePicture = Dialog(activity)
        dialogChoosePicture.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogChoosePicture.setCancelable(true)
        dialogChoosePicture.setContentView(R.layout.dialog_choose_picture)
        val deleteDialog: TextView = dialogChoosePicture.findViewById(R.id.deletePhoto)
        val takePhotoDialog: TextView = dialogChoosePicture.findViewById(R.id.takePhoto)
        val titleLayout: RelativeLayout = dialogChoosePicture.findViewById(R.id.tittleLayout)
        val choosePictureDialog: TextView = dialogChoosePicture.findViewById(R.id.choosePicture)
        val cancelDialog: TextView = dialogChoosePicture.findViewById(R.id.cancel)

        titleLayout.visibility = View.GONE
        deleteDialog.visibility = View.GONE

        takePhotoDialog.setSafeOnClickListener {
            picture.takePhoto()
            if (dialogChoosePicture.isShowing) dialogChoosePicture.dismiss()
        }
        choosePictureDialog.setSafeOnClickListener {
            picture.choosePicture()
            if (dialogChoosePicture.isShowing) dialogChoosePicture.dismiss()
        }
        cancelDialog.setSafeOnClickListener {
            if (dialogChoosePicture.isShowing) dialogChoosePicture.dismiss()
        }
        val window: Window? = dialogChoosePicture.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val wmlp = window?.attributes
        wmlp?.gravity = Gravity.BOTTOM
        window?.attributes = wmlp

        dialogChoosePicture.show()
    }

    /**
     * Builds one centered row per string and reports the tapped row's position to optionSelected.
     * An empty titleText hides the title bar. An empty list leaves only the cancel button. Cancel,
     * back and outside taps close the sheet without a callback.
     */
    fun showDialogChooseOption(
        activity: Activity,
        option: DialogListener.DialogChooseOption,
        list: ArrayList<String>,
        titleText: String
    ) {
        val dialogChooseOption = Dialog(activity)
        dialogChooseOption.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogChooseOption.setCancelable(true)
        dialogChooseOption.setContentView(R.layout.dialog_choose_option)
        val root: LinearLayout = dialogChooseOption.findViewById(R.id.rootLayout)
        val titleLayout: RelativeLayout = dialogChooseOption.findViewById(R.id.tittleLayout)
        val title: TextView = dialogChooseOption.findViewById(R.id.text_dialog)
        val cancelDialog: TextView = dialogChooseOption.findViewById(R.id.cancel)
        if (titleText.isEmpty()) {
            titleLayout.visibility = View.GONE
        } else {
            title.text = titleText
            titleLayout.visibility = View.VISIBLE
        }
        // Row counter running in step with the list, so each row's number equals its position in
        // list.
        var i = 0
        list.forEach { text ->
            val editText = TextView(activity)
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT

            )
            // These setPadding values and the text size are raw numbers. Padding is in pixels, not
            // dp, so its on-screen size varies with screen density.
            editText.setPadding(10, 50, 10, 50)
            editText.textSize = 15f
            editText.setTextColor(ContextCompat.getColor(activity, R.color.purple_gradient))
            editText.layoutParams = params
            // The row's position is carried in contentDescription and read back in the click
            // handler. Changing this text changes what optionSelected receives. Accessibility services
            // also read this field.
            editText.contentDescription = "$i"
            editText.text = text
            editText.gravity = Gravity.CENTER
            editText.setSafeOnClickListener {
                // Turns the row's description back into its position. For example, with list
                // ["Edit","Delete","Share"], tapping "Share" reads "2" and reports 2.
                option.optionSelected(it.contentDescription.toString().toInt())
                if (dialogChooseOption.isShowing) dialogChooseOption.dismiss()
            }
            root.addView(editText)
            i++
        }

        cancelDialog.setSafeOnClickListener {
            if (dialogChooseOption.isShowing) dialogChooseOption.dismiss()
        }
        val window: Window? = dialogChooseOption.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val wmlp = window?.attributes
        wmlp?.gravity = Gravity.BOTTOM
        window?.attributes = wmlp

        dialogChooseOption.show()
    }

    /**
     * Notification sheet where the cancel button, the back key and an outside tap all reach
     * item.cancel(), while delete reaches item.delete().
     */
    fun showDialogChooseOptionNotification(
        activity: Activity,
        item: DialogListener.DialogDeleteItem
    ) {
        val dialogDeleteItem = Dialog(activity)
        dialogDeleteItem.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogDeleteItem.setCancelable(true)
        dialogDeleteItem.setContentView(R.layout.dialog_cancel_notification)
        // Dialog.cancel() fires this listener, which happens on back or outside taps. A plain
        // dismiss() does not fire it, so the buttons below, which call dismiss(), never trigger a
        // second item.cancel().
        dialogDeleteItem.setOnCancelListener {
            item.cancel()
        }
        val deleteDialog: TextView = dialogDeleteItem.findViewById(R.id.deleteNotification)
        val cancelDialog: TextView = dialogDeleteItem.findViewById(R.id.cancel)
        deleteDialog.setSafeOnClickListener {
            item.delete()
            if (dialogDeleteItem.isShowing) dialogDeleteItem.dismiss()
        }
        cancelDialog.setSafeOnClickListener {
            item.cancel()
            if (dialogDeleteItem.isShowing) dialogDeleteItem.dismiss()
        }

        val window: Window? = dialogDeleteItem.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val wmlp = window?.attributes
        wmlp?.gravity = Gravity.BOTTOM
        window?.attributes = wmlp

        dialogDeleteItem.show()
    }

    /**
     * Shows a cancellable calendar and reports the picked day through accept. calendarAux
     * starts at the moment the dialog opens, not at `date`, so accepting without touching the
     * calendar passes that moment even when `date` preselects another day.
     */
    fun calendarPickerView(
        activity: Activity,
        calendar: DialogListener.DialogCalendar, isRoundDate: Boolean = false, date: Date = Date()
    ) {

        val dialogCalendar = Dialog(activity)

        dialogCalendar.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogCalendar.setCancelable(true)
        dialogCalendar.setContentView(R.layout.dialog_date_calendar)
        val titleCalendar: TextView = dialogCalendar.findViewById(R.id.titleCalendar)
        val acceptDialog: TextView = dialogCalendar.findViewById(R.id.accept)
        val cancelDialog: TextView = dialogCalendar.findViewById(R.id.cancel)
        val calendarView: CalendarView = dialogCalendar.findViewById(R.id.calendarView)
        // The heading is shown only when isRoundDate is true; otherwise it is GONE.
        titleCalendar.visibility = if (isRoundDate) View.VISIBLE else View.GONE
        val calendarAux = Calendar.getInstance()
        // The date parameter only moves the visible calendar. calendarAux keeps the moment the
        // dialog opened until the user taps a day.
        calendarView.date = date.time

        // Dates in the past are rejected and reset to today
        calendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
            calendarAux.set(year, month, dayOfMonth, 23, 59, 59)
            // The picked day is stored at 23:59:59 before it is compared with now. Today is
            // therefore always accepted, and only earlier days fail. For example, at 10:00 on the
            // 15th, picking the 15th gives 23:59:59 on the 15th, which is accepted; picking the
            // 14th gives 23:59:59 on the 14th, which is rejected.
            if (Date(calendarAux.timeInMillis).before(Date())) {
                Toast.makeText(
                    dialogCalendar.context,
                    activity.getString(R.string.enter_valid_date),
                    Toast.LENGTH_SHORT
                ).show()
                // Moves both the view and calendarAux back to the current instant. Accepting after
                // a rejected pick therefore reports now, not the end of today.
                calendarView.date = Date().time
                calendarAux.time = Date()
            }
        }
        acceptDialog.setSafeOnClickListener {
            // Reports epoch milliseconds. A valid tapped day gives that day at 23:59:59
            // (milliseconds keep the value from when calendarAux was created). An untouched or
            // reset calendar gives the moment stored in calendarAux.
            calendar.accept(calendarAux.timeInMillis)
            if (dialogCalendar.isShowing) dialogCalendar.dismiss()
        }
        cancelDialog.setSafeOnClickListener {
            if (dialogCalendar.isShowing) dialogCalendar.dismiss()
        }

        dialogCalendar.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogCalendar.show()
    }

    /**
     * Share sheet with four channels. Each channel row calls its listener method and then closes
     * the sheet. The close button, back and outside taps close it with no callback.
     */
    fun showDialogShared(
        activity: Activity,
        shared: DialogListener.DialogShared
    ) {
        val dialogShared = Dialog(activity)
        dialogShared.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogShared.setCancelable(true)
        dialogShared.setContentView(R.layout.dialog_shared)
        val closeButton: ImageView = dialogShared.findViewById(R.id.closeButton)
        val smsLayout: LinearLayout = dialogShared.findViewById(R.id.smsLayout)
        val emailLayout: LinearLayout = dialogShared.findViewById(R.id.emailLayout)
        val whatsAppLayout: LinearLayout = dialogShared.findViewById(R.id.whatsAppLayout)
        val otherLayout: LinearLayout = dialogShared.findViewById(R.id.otherLayout)
        smsLayout.setSafeOnClickListener {
            shared.sms()
            if (dialogShared.isShowing) dialogShared.dismiss()
        }
        emailLayout.setSafeOnClickListener {
            shared.email()
            if (dialogShared.isShowing) dialogShared.dismiss()
        }
        whatsAppLayout.setSafeOnClickListener {
            shared.whatsApp()
            if (dialogShared.isShowing) dialogShared.dismiss()
        }
        otherLayout.setSafeOnClickListener {
            shared.other()
            if (dialogShared.isShowing) dialogShared.dismiss()
        }
        closeButton.setSafeOnClickListener {
            if (dialogShared.isShowing) dialogShared.dismiss()
        }

        val window: Window? = dialogShared.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        dialogShared.show()
    }

    /**
     * Variant of the picture chooser that can also delete the photo or share a QR. The shareQR row
     * is made visible first and hidden again only when showQROption is false. The delete row is
     * hidden when hasImage is false. Every action calls the listener before dismissing, and cancel
     * reports nothing.
     */
    fun showDialogChoosePictureQR(
        activity: Activity,
        picture: DialogListener.DialogChoosePicture, hasImage: Boolean = true, showQROption: Boolean = true
    ) {
        val dialogChoosePicture = Dialog(activity)
        dialogChoosePicture.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogChoosePicture.setCancelable(true)
        dialogChoosePicture.setContentView(R.layout.dialog_choose_picture)
        val deleteDialog: TextView = dialogChoosePicture.findViewById(R.id.deletePhoto)
        val takePhotoDialog: TextView = dialogChoosePicture.findViewById(R.id.takePhoto)
        val shareQR: TextView = dialogChoosePicture.findViewById(R.id.shareQR)
        val choosePictureDialog: TextView = dialogChoosePicture.findViewById(R.id.choosePicture)
        val cancelDialog: TextView = dialogChoosePicture.findViewById(R.id.cancel)
        shareQR.visibility = View.VISIBLE
        if (!hasImage) deleteDialog.visibility = View.GONE
        if(!showQROption) shareQR.visibility = View.GONE

        deleteDialog.setSafeOnClickListener {
            picture.deletePhoto()
            if (dialogChoosePicture.isShowing) dialogChoosePicture.dismiss()
        }
        takePhotoDialog.setSafeOnClickListener {
            picture.takePhoto()
            if (dialogChoosePicture.isShowing) dialogChoosePicture.dismiss()
        }
        choosePictureDialog.setSafeOnClickListener {
            picture.choosePicture()
            if (dialogChoosePicture.isShowing) dialogChoosePicture.dismiss()
        }
        shareQR.setSafeOnClickListener {
            picture.shareQR()
            if (dialogChoosePicture.isShowing) dialogChoosePicture.dismiss()
        }
        cancelDialog.setSafeOnClickListener {
            if (dialogChoosePicture.isShowing) dialogChoosePicture.dismiss()
        }
        val window: Window? = dialogChoosePicture.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val wmlp = window?.attributes
        wmlp?.gravity = Gravity.BOTTOM
        window?.attributes = wmlp

        dialogChoosePicture.show()
    }

    /**
     * Cancellable prompt for location access. On the first accept tap it asks for location
     * permissions. On any later tap it opens this app's system settings page. Cancel closes the
     * whole task stack through finishAffinity, while back or an outside tap only closes the
     * prompt.
     */
    fun showDialogEnableLocation(
        activity: Activity,
    ) {
        val dialogCancel = Dialog(activity)
        dialogCancel.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogCancel.setCancelable(true)
        dialogCancel.setContentView(R.layout.dialog_enable_permissions)
        val cancelDialog: TextView = dialogCancel.findViewById(R.id.cancel)
        val acceptDialog: TextView = dialogCancel.findViewById(R.id.accept)
        acceptDialog.setSafeOnClickListener {

            val sharedPref = activity.getSharedPreferences("PermissionPref", Context.MODE_PRIVATE)
            // FIRST_CALL in the PermissionPref preferences defaults to true. A fresh install
            // therefore takes the permission-request branch first.
            val isFirst = sharedPref.getBoolean("FIRST_CALL", true)
            if (isFirst) {
                // The flag is cleared before the request is made. Every later accept tap goes to
                // settings, whatever the user answered the first time.
                sharedPref.edit().putBoolean("FIRST_CALL", false).apply()

                // The user's answer arrives in the activity's onRequestPermissionsResult with
                // request code 1000. This method does not read it.
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    1000
                )
            } else {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // A "package" URI with this app's package name makes
                // ACTION_APPLICATION_DETAILS_SETTINGS open this app's own details page. The result
                // returns to the activity's onActivityResult under request code 101.
                val uri: Uri = Uri.fromParts("package", activity.packageName, null)
                intent.data = uri
                activity.startActivityForResult(intent, 101)
            }


            if (dialogCancel.isShowing) dialogCancel.dismiss()
        }
        cancelDialog.setSafeOnClickListener {
            // finishAffinity finishes this activity and the ones below it in the task that share
            // its affinity. The dismiss that follows runs in the same click handler.
            activity.finishAffinity()
            if (dialogCancel.isShowing) dialogCancel.dismiss()
        }
        val window: Window? = dialogCancel.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        dialogCancel.show()
    }

    /**
     * Cancellable notice showing a student's first name and photo. For female students it uses the
     * deliver_female text. It closes itself after a fixed delay. After its first layout pass, it
     * shows the QR image only when the root view's measured size matches one of a fixed list of
     * width and height pairs.
     */
    fun showDialogDelivered(activity: Activity, student: Student) {
        val dialogDelivered = Dialog(activity)
        dialogDelivered.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogDelivered.setCancelable(true)
        dialogDelivered.setContentView(R.layout.dialog_delivered)
        val imageStudent: ImageView = dialogDelivered.findViewById(R.id.imageStudent)
        val nameTextView: TextView = dialogDelivered.findViewById(R.id.name)
        val textOne: TextView = dialogDelivered.findViewById(R.id.textOne)
        val rootLayout: RelativeLayout = dialogDelivered.findViewById(R.id.rootView)
        val qrImageView: ImageView = dialogDelivered.findViewById<ImageView>(R.id.imageViewC)
        nameTextView.text = student.firstName
        // Only the female text is swapped in. Any other gender value keeps the layout's default
        // textOne.
        if (student.gender == Gender.FEMALE.type) {
            textOne.text = activity.getText(R.string.deliver_female)
        }

        // A decoding failure is only printed, and the dialog still shows with the layout's default
        // picture.
        try {

            if (student.image.trim().isNotEmpty()) {
                val decodedString = Base64.decode(student.image, Base64.DEFAULT)
                val decodedByte =
                    BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                imageStudent.setPadding(0, 0, 0, 0)
                imageStudent.setImageBitmap(decodedByte)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        val window: Window? = dialogDelivered.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialogDelivered.show()
        // Closes the dialog by itself after four seconds
        Thread {
            Thread.sleep(4000)
            dialogDelivered.dismiss()
        }.start()

        // The QR check needs the root view's real width and height, which exist only after layout.
        // For that reason it runs from a global layout listener and not right after show().
        val viewTreeObserver: ViewTreeObserver = rootLayout.viewTreeObserver

        if (viewTreeObserver.isAlive) {


            viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The QR image starts hidden and is shown only if one of the branches below
                    // matches.
                    qrImageView.visibility = View.GONE
                    // Logs the measured size and Build.MANUFACTURER through CsvUtility on every
                    // check, so the sizes a device reports can be read from the log.
                    CsvUtility().makeRaw(
                        activity, Level.INFO, activity.localClassName,
                        "TAMAÃO PANTALLA CELULAR: ${rootLayout.width}x${rootLayout.height} ${Build.MANUFACTURER}"
                    )

                    // Every branch does the same thing, so the result is "visible if any pair
                    // matches". Three pairs also require a manufacturer, compared without case.
                    // The pair 1080x2242 also appears later with no manufacturer check, so that
                    // size shows the QR on any maker. For example, 1080x2160 shows it on any
                    // device, while 1200x1920 leaves it hidden.
                    when {
                        Build.MANUFACTURER.equals(
                            "samsung",
                            ignoreCase = true
                        ) && (rootLayout.width == 1544 && rootLayout.height == 2984) -> {
                            qrImageView.visibility = View.VISIBLE
                        }
                        Build.MANUFACTURER.equals("xiaomi", ignoreCase = true) && (rootLayout.width == 1080 && rootLayout.height == 2242) -> {
                            qrImageView.visibility = View.VISIBLE
                        }
                        Build.MANUFACTURER.equals(
                            "huawei",
                            ignoreCase = true
                        ) && (rootLayout.width == 1080 && rootLayout.height == 2242) -> {
                            qrImageView.visibility = View.VISIBLE
                        }
                        (rootLayout.width == 1080 && rootLayout.height == 2160) -> {
                            qrImageView.visibility = View.VISIBLE
                        }
                        (rootLayout.width == 1440 && rootLayout.height == 3168) -> {
                            qrImageView.visibility = View.VISIBLE
                        }
                        (rootLayout.width == 1544 && rootLayout.height == 2792) -> {
                            qrImageView.visibility = View.VISIBLE
                        }
                        (rootLayout.width == 1080 && rootLayout.height == 2280) -> {
                            qrImageView.visibility = View.VISIBLE
                        }
                        (rootLayout.width == 1080 && rootLayout.height == 2277) -> {
                            qrImageView.visibility = View.VISIBLE
                        }
                        (rootLayout.width == 1080 && rootLayout.height == 2244) -> {
                            qrImageView.visibility = View.VISIBLE
                        }
                        (rootLayout.width == 1544 && rootLayout.height == 2932) -> {
                            qrImageView.visibility = View.VISIBLE
                        }
                        (rootLayout.width == 1544 && rootLayout.height == 2960) -> {
                            qrImageView.visibility = View.VISIBLE
                        }
                        (rootLayout.width == 1542 && rootLayout.height == 2536) -> {
                            qrImageView.visibility = View.VISIBLE
                        }
                        (rootLayout.width == 1536 && rootLayout.height == 2330) -> {
                            qrImageView.visibility = View.VISIBLE
                        }
                        (rootLayout.width == 1080 && rootLayout.height == 2242) -> {
                            qrImageView.visibility = View.VISIBLE
                        }
                        (rootLayout.width == 1080 && rootLayout.height == 2270) -> {
                            qrImageView.visibility = View.VISIBLE
                        }
                        (rootLayout.width == 1544 && rootLayout.height == 3072) -> {
                            qrImageView.visibility = View.VISIBLE
                        }
                        (rootLayout.width == 1494 && rootLayout.height == 2650) -> {
                            qrImageView.visibility = View.VISIBLE
                        }
                        (rootLayout.width == 1080 && rootLayout.height == 2244) -> {
                            qrImageView.visibility = View.VISIBLE
                        }
                        (rootLayout.width == 1542 && rootLayout.height == 2936) -> {
                            qrImageView.visibility = View.VISIBLE
                        }
                        (rootLayout.width == 1080 && rootLayout.height == 2340) -> {
                            qrImageView.visibility = View.VISIBLE
                        }
                        (rootLayout.width == 1080 && rootLayout.height == 2280) -> {
                            qrImageView.visibility = View.VISIBLE
                        }
                        (rootLayout.width == 1080 && rootLayout.height == 2243) -> {
                            qrImageView.visibility = View.VISIBLE
                        }
                        (rootLayout.width == 1080 && rootLayout.height == 2391) -> {
                            qrImageView.visibility = View.VISIBLE
                        }
                        (rootLayout.width == 1542 && rootLayout.height == 2908) -> {
                            qrImageView.visibility = View.VISIBLE
                        }
                    }


                    // The listener removes itself after its first run, so the size check happens
                    // once per dialog even if layout runs again.
                    rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })

        }


    }

    /**
     * Delivery confirmation for one student that cannot be cancelled; only yes or no closes it.
     * Before returning, the dialog is added to Constants.dialogs under the student's id. That lets
     * dismissDialogs close it and updateImageDialog fill in its photo later.
     */
    fun showDialogConfirmDelivered(
        activity: Activity,
        transaction: com.bridedex.skusers.model.Transaction,
        delivered: DialogListener.DialogConfirmDelivered
    ) {
        val dialogConfirmDelivered = Dialog(activity)
        dialogConfirmDelivered.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogConfirmDelivered.setCancelable(false)
        dialogConfirmDelivered.setContentView(R.layout.dialog_confirm_delivered)
        val imageStudent: ImageView = dialogConfirmDelivered.findViewById(R.id.imageStudent)
        val text: TextView = dialogConfirmDelivered.findViewById(R.id.textTwo)
        val yesButton: TextView = dialogConfirmDelivered.findViewById(R.id.yes)
        val notButton: TextView = dialogConfirmDelivered.findViewById(R.id.not)
        // The message is built from two string resources with the student's first name between
        // them, joined by single spaces.
        text.text =
            "${activity.getString(R.string.is_)} ${transaction.student!!.firstName} ${activity.getString(R.string.Is_already_with_you)}"

        try {

            val student = transaction.student ?: return
            // A blank or whitespace-only image keeps the layout's placeholder.
            if (student.image.trim().isNotEmpty()) {
                val decodedString = Base64.decode(student.image, Base64.DEFAULT)
                val decodedByte =
                    BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                imageStudent.setPadding(0, 0, 0, 0)
                imageStudent.setImageBitmap(decodedByte)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The dialog is closed before deliveryStudent runs. The log line records the registry as it stands
        // after the callback.
        yesButton.setSafeOnClickListener {
            if (dialogConfirmDelivered.isShowing) dialogConfirmDelivered.dismiss()
            delivered.deliveryStudent(transaction)
            CsvUtility().makeRaw(
                activity, Level.INFO, activity.localClassName,
                "Modal de entrega de estudiantes: ${Constants.dialogs}"
            )
        }
        // The no path closes the dialog, then calls rejectConfirmation, logs the registry, and
        // finally removes every registry entry for this student.
        notButton.setSafeOnClickListener {
            if (dialogConfirmDelivered.isShowing) dialogConfirmDelivered.dismiss()
            delivered.rejectConfirmation(transaction)
            CsvUtility().makeRaw(
                activity, Level.INFO, activity.localClassName,
                "Modal de entrega de estudiantes: ${Constants.dialogs}"
            )
            // Only the no path removes the entry here. After yes, the dialog stays registered
            // until dismissDialogs or the deliveryStudent callback removes it.
            val iterator = Constants.dialogs.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.id == transaction.student!!.id) {
                    iterator.remove()
                    CsvUtility().makeRaw(
                        activity, Level.INFO, activity.localClassName,
                        "Modal eliminado ${transaction.student!!.id}"
                    )
                }
            }

        }

        val window: Window? = dialogConfirmDelivered.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialogConfirmDelivered.show()

        // Registered by student id so it can be updated or dismissed later
        val dialogConfirm = DialogTransaction()
        // The id used as the key is the same one that dismissDialogs and updateImageDialog later
        // match against.
        dialogConfirm.id = transaction.student!!.id
        dialogConfirm.dialog = dialogConfirmDelivered
        // Registration happens after show(). Every call adds a new entry, even if one already
        // exists for this student, and dismissDialogs later closes all of them.
        Constants.dialogs.addElement(dialogConfirm)

    }

    /**
     * Round version of the delivery confirmation, reusing the same layout and round.img as its
     * picture. It cannot be cancelled. Yes calls round1.si(round) first and then closes the
     * dialog. No closes it without a callback. It is not added to Constants.dialogs, so
     * dismissDialogs cannot reach it.
     */
    fun showDialogConfirmDeliveredRound(
        activity: Activity,
        round: Round,
        round1: DialogListener.DialogConfirmDeliveredRound
    ) {
        val dialogConfirmDelivered = Dialog(activity)
        dialogConfirmDelivered.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogConfirmDelivered.setCancelable(false)
        dialogConfirmDelivered.setContentView(R.layout.dialog_confirm_delivered)
        val imageStudent: ImageView = dialogConfirmDelivered.findViewById(R.id.imageStudent)
        val text: TextView = dialogConfirmDelivered.findViewById(R.id.textTwo)
        val yesButton: TextView = dialogConfirmDelivered.findViewById(R.id.yes)
        val notButton: TextView = dialogConfirmDelivered.findViewById(R.id.not)
        // The message is the round name between two string resources, joined by single spaces.
        text.text =
            activity.getString(R.string.the_students_of_round) + " " + round.name + " " + activity.getString(
                R.string.are_with_you
            )

        try {

            if (round.img.trim().isNotEmpty()) {
                val decodedString = Base64.decode(round.img.trim(), Base64.DEFAULT)
                val decodedByte =
                    BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                imageStudent.setPadding(0, 0, 0, 0)
                imageStudent.setImageBitmap(decodedByte)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        yesButton.setSafeOnClickListener {
            round1.si(round)
            if (dialogConfirmDelivered.isShowing) dialogConfirmDelivered.dismiss()

        }
        notButton.setSafeOnClickListener {
            if (dialogConfirmDelivered.isShowing) dialogConfirmDelivered.dismiss()
        }

        val window: Window? = dialogConfirmDelivered.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialogConfirmDelivered.show()

    }

    /**
     * Empty strings keep the layout's own texts. Cancel and back or outside taps close the dialog
     * without a callback. Accept closes it and then calls accept.
     */
    fun showDialogConfirm(
        activity: Activity,
        confirm: DialogListener.DialogConfirm,
        message: String = "",
        title: String,
        buttonAccept: String = "",
        buttonCancel: String = ""
    ) {
        val dialogConfirm = Dialog(activity)
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogConfirm.setCancelable(true)
        dialogConfirm.setContentView(R.layout.dialog_confirm)
        val text: TextView = dialogConfirm.findViewById(R.id.text)
        val textDialog: TextView = dialogConfirm.findViewById(R.id.text_dialog)
        val cancel: TextView = dialogConfirm.findViewById(R.id.cancel)
        val accept: TextView = dialogConfirm.findViewById(R.id.accept)
        if (buttonAccept.isNotEmpty()) {
            accept.text = buttonAccept
        }
        if (buttonCancel.isNotEmpty()) {
            cancel.text = buttonCancel
        }
        if (message.isNotEmpty()) {
            text.text = message
        }
        if (title.isNotEmpty()) {
            textDialog.text = title
        }
        accept.setSafeOnClickListener {
            if (dialogConfirm.isShowing) dialogConfirm.dismiss()
            confirm.accept()
        }
        cancel.setSafeOnClickListener {
            if (dialogConfirm.isShowing) dialogConfirm.dismiss()
        }
        val window: Window? = dialogConfirm.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialogConfirm.show()
    }

    /**
     * Generic error notice. Accept, back and outside taps all close it, and nothing reports back.
     */
    fun showDialogShomethingWentWrong(
        activity: Activity,
    ) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_shomething)
        val acceptDialog: TextView = dialog.findViewById(R.id.accept)
        acceptDialog.setSafeOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
        }
        val window: Window? = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        dialog.show()
    }

    /**
     * Bottom sheet whose only action is deleting all notifications. deleteAll() runs before the
     * sheet closes. Cancel and back close it silently.
     */
    fun showDialogOptionsNotifications(
        activity: Activity,
        notifications: DialogListener.DialogOptionsNotifications
    ) {
        val dialogNotifications = Dialog(activity)
        dialogNotifications.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogNotifications.setCancelable(true)
        dialogNotifications.setContentView(R.layout.dialog_options_notifications)
        val deleteDialog: TextView = dialogNotifications.findViewById(R.id.deleteNotification)
        val cancelDialog: TextView = dialogNotifications.findViewById(R.id.cancel)
        deleteDialog.setSafeOnClickListener {
            notifications.deleteAll()
            if (dialogNotifications.isShowing) dialogNotifications.dismiss()
        }

        cancelDialog.setSafeOnClickListener {
            if (dialogNotifications.isShowing) dialogNotifications.dismiss()
        }
        val window: Window? = dialogNotifications.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val wmlp = window?.attributes
        wmlp?.gravity = Gravity.BOTTOM
        window?.attributes = wmlp

        dialogNotifications.show()
    }

    /**
     * Reuses the confirm layout with fixed texts. A back or outside tap closes it without calling
     * accept or cancel.
     */
    fun showDialogGoCar(activity: Activity, car: DialogListener.DialogGoCar) {
        val dialogLogOut = Dialog(activity)
        dialogLogOut.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogLogOut.setCancelable(true)
        dialogLogOut.setContentView(R.layout.dialog_confirm)
        val title: TextView = dialogLogOut.findViewById(R.id.text_dialog)
        val text: TextView = dialogLogOut.findViewById(R.id.text)
        val cancelDialog: TextView = dialogLogOut.findViewById(R.id.cancel)
        val acceptDialog: TextView = dialogLogOut.findViewById(R.id.accept)
        // getText keeps any styling in the string resource, while getString on the buttons returns
        // plain text.
        title.text = activity.getText(R.string.thanks)
        text.text = activity.getText(R.string.message_go_cars)
        cancelDialog.text = activity.getString(R.string.not_now)
        acceptDialog.text = activity.getString(R.string.yes)
        // Both buttons call the listener before dismissing. A back or outside tap skips both
        // callbacks, as the KDoc above notes.
        acceptDialog.setSafeOnClickListener {
            car.accept()
            if (dialogLogOut.isShowing) dialogLogOut.dismiss()
        }
        cancelDialog.setSafeOnClickListener {
            car.cancel()
            if (dialogLogOut.isShowing) dialogLogOut.dismiss()
        }

        dialogLogOut.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogLogOut.show()
    }

    /**
     * Cancellable notice whose body is replaced by message. Close, back and outside taps just
     * dismiss it.
     */
    fun showDialogStatusDelivery(
        activity: Activity, message: String,
    ) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_status_delivery)
        val window: Window? = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val closeButton: TextView = dialog.findViewById(R.id.close)
        val text: TextView = dialog.findViewById(R.id.text)
        text.text = message
        closeButton.setSafeOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Builds a multi-select list from the enabled students only and returns the selected ones
     * through studentsSelected. The list, adapter, context and Ready button are stored on this instance, so
     * onClickStudent and the Ready button act on the latest dialog this instance showed.
     */
    fun showDialogStudentsOfRounds(
        activity: Context,
        rounds: DialogListener.DialogStudentsOfRounds,
        students: ArrayList<Student>
    ) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_students_of_rounds)

        val window: Window? = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Stored so show() and hideNextButton() can load their animations after this method
        // returns.
        context = activity
        val close: ImageView = dialog.findViewById(R.id.cancel)
        val messageNotStudents: LinearLayout = dialog.findViewById(R.id.message_not_student)
        buttonReady = dialog.findViewById(R.id.buttonReady)
        val recyclerViewStudents: RecyclerView = dialog.findViewById(R.id.recyclerViewStudent)
        // Clears the list first so students from an earlier dialog on this instance do not leak
        // into this one.
        this.students.clear()
        students.forEach {
            // Disabled students are left out, so adapter positions match only the enabled subset.
            // For example, with input [A disabled, B, C], index 0 is B.
            if (it.isEnable) {
                this.students.add(it.copy())
            }

        }

        // With no enabled students, the empty-state message shows over the list.
        if (this.students.isEmpty()) {
            messageNotStudents.visibility = View.VISIBLE
        } else {
            messageNotStudents.visibility = View.INVISIBLE
        }
        this.studentsAdapter = StudentsPermissionsAdapter(activity, this.students, this, false)
        recyclerViewStudents.adapter = this.studentsAdapter
        recyclerViewStudents.layoutManager = LinearLayoutManager(activity)
        recyclerViewStudents.isNestedScrollingEnabled = false

        // Runs once before any tap, so the Ready button's initial state matches the isSelected
        // values the copies came in with.
        checkStudentListSelected()
        buttonReady?.setSafeOnClickListener {
            // Ready reports the currently selected students and then closes the dialog.
            rounds.studentsSelected(getStudentsSelected())
            if (dialog.isShowing) dialog.dismiss()
        }

        // The close icon calls rounds.cancel(). A back or outside tap closes the dialog without
        // that call, because no cancel listener is set.
        close.setSafeOnClickListener {
            rounds.cancel()
            if (dialog.isShowing) dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Called by StudentsPermissionsAdapter with a position in students. It flips that student's
     * selection, redraws the whole list and re-checks whether Ready should be shown. The index
     * must be a valid position in the current list.
     */
    override fun onClickStudent(index: Int) {
        students[index].isSelected = !students[index].isSelected
        studentsAdapter?.notifyDataSetChanged()
        checkStudentListSelected()
    }

    /**
     * Returns the selected entries of students in list order, as the same objects. With nothing
     * selected, it returns an empty list.
     */
    fun getStudentsSelected(): ArrayList<Student> {
        val selected: ArrayList<Student> = arrayListOf()
        students.forEach {
            if (it.isSelected) selected.add(it)
        }
        return selected
    }

    /**
     * Long presses are ignored in the selection dialog.
     */
    override fun onLongClickStudent(index: Int) {
    }

    /**
     * Counts the selected students and shows Ready when at least one is selected, hiding it
     * otherwise. For example, 0 selected hides it and 2 selected shows it.
     */
    private fun checkStudentListSelected() {
        var count = 0
        students.forEach {
            if (it.isSelected) {
                count++
            }
        }
        if (count > 0) {
            show()
        } else {
            hideNextButton()
        }
    }

    /**
     * Slides Ready in only when it is currently GONE, so repeated calls while it is visible do not
     * restart the animation. The button becomes VISIBLE at the start of the animation, so it can
     * be seen while it moves in.
     */
    private fun show() {
        buttonReady?.let {
            if (it.visibility == View.GONE) {
                val animation = AnimationUtils.loadAnimation(context, R.anim.top_in_next_button)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        buttonReady?.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animation) {}

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                buttonReady?.startAnimation(animation)
            }
        }
    }

    /**
     * Slides Ready out only when it is currently VISIBLE. GONE is set at the end of the animation,
     * so the button stays drawn while it moves out. If the button is INVISIBLE, neither this
     * method nor show() changes it.
     */
    private fun hideNextButton() {
        buttonReady?.let {
            if (it.visibility == View.VISIBLE) {
                val animation = AnimationUtils.loadAnimation(context, R.anim.bottom_in_next_button)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}

                    override fun onAnimationEnd(animation: Animation) {
                        buttonReady?.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                buttonReady?.startAnimation(animation)
            }
        }
    }

    /**
     * Detail dialog for one student, cancellable by default since setCancelable is never called.
     * It sets which warnings and actions appear from status, actionflag, viewersOrDoors, idRound
     * and requestType. Each action closes the dialog first and then calls dialogListener with the
     * same index it was given.
     */
    fun showDialogInformationStudents(
        activity: Activity,
        student: Student,
        index: Int,
        dialogListener: DialogListener.DialogStatus
    ) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_information_student)
        val window: Window? = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val image: ImageView = dialog.findViewById(R.id.imageInformation)
        val close: ImageView = dialog.findViewById(R.id.closeButton)
        val changeDoorButton: ImageView = dialog.findViewById(R.id.changeDoorImageView)
        val cancelButton: RelativeLayout = dialog.findViewById(R.id.cancelButton)
        val requestDoor: RelativeLayout = dialog.findViewById(R.id.confirmRequest)
        val studentName: TextView = dialog.findViewById(R.id.studentName)
        val imageStudent: ImageView = dialog.findViewById(R.id.imageStudentL)
        val carImage: ImageView = dialog.findViewById(R.id.imageCar)
        val statusName: TextView = dialog.findViewById(R.id.statusName)
        val doorName: TextView = dialog.findViewById(R.id.doorName)
        val carName: TextView = dialog.findViewById(R.id.carName)
        val levelName: TextView = dialog.findViewById(R.id.levelName)
        val confirmRequest: RelativeLayout = dialog.findViewById(R.id.requestNow)
        val warningInfo: LinearLayout = dialog.findViewById(R.id.warning_info)
        val warningMessage: TextView = dialog.findViewById(R.id.warning_message)

        studentName.text = "${student.firstName} ${student.lastName}"
        // QUEUE always shows the warning, with the text depending on viewersOrDoors. PENDING_SCAN
        // and WAITING with viewersOrDoors false set the text but keep the layout's own visibility.
        // WAITING with viewersOrDoors true, and every other status, hide it.
        if (student.status == Status.QUEUE.status) {
            warningInfo.visibility = View.VISIBLE
            if (!student.viewersOrDoors) {
                warningMessage.text = activity.getText(R.string.out_of_time_confirm)
            } else {
                warningMessage.text = activity.getText(R.string.out_of_distance)
            }
        } else if (student.status == Status.PENDING_SCAN.status) {
            warningMessage.text = activity.getString(R.string.message_to_confirm_request_by_qr)
        } else if (student.status == Status.WAITING.status) {
            if (!student.viewersOrDoors) {
                warningMessage.text = activity.getText(R.string.out_of_time_confirm)
            } else {
                warningInfo.visibility = View.GONE
            }
        } else {
            warningInfo.visibility = View.GONE
        }
        // A delivered student gets no cancel, request or change-door actions. Otherwise cancel and
        // change door show, and the door request shows only when actionflag is true and idRound is
        // 0.
        if (student.status == Status.DELIVER.status) {
            cancelButton.visibility = View.GONE
            requestDoor.visibility = View.GONE
            changeDoorButton.visibility = View.GONE
        } else {
            changeDoorButton.visibility = View.VISIBLE
            cancelButton.visibility = View.VISIBLE
            if (student.actionflag && student.idRound == 0L) {
                requestDoor.visibility = View.VISIBLE
            } else {
                requestDoor.visibility = View.GONE
            }
        }
        // When actionflag is false, change door is hidden even though the branch above showed it,
        // and the photo editor icon appears instead.
        if (!student.actionflag) {
            image.visibility = View.VISIBLE
            changeDoorButton.visibility = View.GONE
            image.setSafeOnClickListener {
                // Opens the picture chooser from a new DialogUtils instance. That sheet offers
                // take photo and choose picture, both of which pass the student id as an Int to
                // BasicUtils.
                DialogUtils().showDialogChoosePicture(activity, object : DialogListener.DialogChoosePicture {
                    override fun deletePhoto() {
                        val cont = activity.contentResolver
                        SharedPreferencesExtension.deleteStudentImageForId(student.id, cont)
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                    }

                    override fun takePhoto() {

                        BasicUtils.takePicture(
                            activity, student.id.toInt()
                        )

                    }

                    override fun choosePicture() {
                        BasicUtils.getAccessToGalleryWithId(activity, student.id.toInt())
                    }

                    override fun shareQR() {}

                    override fun cancelDialog() {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                    }
                }
                )
            }
        } else {
            image.visibility = View.GONE
        }
        // With viewersOrDoors false, the status line shows the gender-specific REQUESTED text
        // whatever the real status is. Otherwise getStatus maps the status.
        if (!student.viewersOrDoors) {
            statusName.text = student.getTextByGender(Status.REQUESTED)
        } else {
            statusName.text = getStatus(activity, student.status)
        }
        doorName.text = student.door.doorName
        // Car id 0 shows the walk text and icon, 99 the cab text and taxi icon, and any other id
        // shows "model, plates" with the car icon.
        if (student.car.id == 0L) {
            carName.text = activity.getString(R.string.walk)
            carImage.setImageResource(R.drawable.ic_walk)
        } else if (student.car.id == 99L) {
            carName.text = activity.getString(R.string.go_on_cab)
            carImage.setImageResource(R.drawable.ic_taxi)
        } else {
            carImage.setImageResource(R.drawable.ic_car)
            carName.text =
                "${student.car.model}, ${student.car.plates}"
        }
        // An empty image shows the student icon with 40 px padding. Any other string is decoded,
        // and a failure keeps the layout's picture.
        if (student.image.isEmpty()) {
            imageStudent.setPadding(40, 40, 40, 40)
            imageStudent.setImageResource(R.drawable.ic_student)

        } else {
            try {

                val decodedString =
                    Base64.decode(student.image, Base64.DEFAULT)
                val decodedByte = BitmapFactory.decodeByteArray(
                    decodedString, 0, decodedString.size
                )
                imageStudent.setPadding(0, 0, 0, 0)
                imageStudent.setImageBitmap(decodedByte)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A null level gives an empty prefix. For example, with no level and groups "3A", the text
        // is " - 3A".
        val level = "${student.level?.typeLevel ?: ""} - ${student.gg.groups}"
        levelName.text = level
        // The request-now action appears only when a parent is stored in preferences and the
        // status is PENDING_SCAN.
        if (SharedPreferencesExtension.getParent(activity) != null) {
            if (student.status == Status.PENDING_SCAN.status) {
                confirmRequest.visibility = View.VISIBLE
            }
        }
        // For STR requests, door, car and status are overwritten after all the rules above. The
        // status then always comes from getStatus, even when viewersOrDoors is false.
        if (student.requestType == RequestTypeStudentEnum.STR.rawValue)  {
            doorName.text = activity.getString(R.string.transporte_escolar)
            carName.text = activity.getString(R.string.transporte_escolar)
            carImage.setImageResource(R.drawable.ic_car)
            statusName.text = getStatus(activity, student.status)

        }
        requestDoor.setSafeOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            dialogListener.confirmListener(index)
        }
        close.setSafeOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        changeDoorButton.setSafeOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            dialogListener.changeDoor(index)
        }
        cancelButton.setSafeOnClickListener {

            if (dialog.isShowing) {
                dialog.dismiss()
            }
            dialogListener.cancel(index)
        }
        confirmRequest.setSafeOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            dialogListener.requestNow(index)
        }
        dialog.show()
    }

    /**
     * Starts the change-door tutorial spotlight on the given view, with a circular focus shape.
     * This happens only while the stored state for TutorialPages.CHANGEDOOR is false.
     */
    private fun checkTutorialState(activity: Activity, changeDoor: ImageView) {

        if (!SharedPreferencesExtension.getTutorialPageState(
                activity,
                TutorialPages.CHANGEDOOR.page
            )
        ) {
            DialogsTutorialPage.setupTutorialPage(
                activity,
                arrayListOf(FocusShape.CIRCLE),
                R.layout.tutorial_screen_settings,
                arrayListOf(changeDoor),
                TutorialPages.CHANGEDOOR
            )

        }
    }

    /**
     * Notice that cannot be cancelled, telling the user a student left a round; only the close
     * button dismisses it.
     */
    fun showDialogGoOutOfRound(
        activity: Activity,
        student: Student,
        roundName: String
    ) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_go_out_of_round)
        val window: Window? = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val closeButton: RelativeLayout = dialog.findViewById(R.id.closeButton)
        val title: TextView = dialog.findViewById(R.id.title)
        val imageStudent: ImageView = dialog.findViewById(R.id.imageStudentL)
        // The student name and round name are set in black (#000000) around the message in the
        // other font color. The text is parsed as HTML, so any markup in the names or the string
        // resource is interpreted too.
        title.text = fromHtml(
            "<font color=#000000>${student.firstName}" +
                    "</font> <font color=#FF919191>" +
                    "${activity.getString(R.string.message_go_out_of_round)}" +
                    "</font> <font color=#000000>$roundName</font>"
        )

        // The same placeholder and decode rules as the student detail dialog apply.
        if (student.image.isEmpty()) {
            imageStudent.setPadding(40, 40, 40, 40)
            imageStudent.setImageResource(R.drawable.ic_student)

        } else {
            try {

                val decodedString = Base64.decode(student.image, Base64.DEFAULT)
                val decodedByte =
                    BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                imageStudent.setPadding(0, 0, 0, 0)
                imageStudent.setImageBitmap(decodedByte)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        closeButton.setSafeOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Android N and later take the mode flag; older versions use the single-argument overload.
     * FROM_HTML_MODE_LEGACY keeps the older parsing behavior.
     */
    private fun fromHtml(html: String): Spanned {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else Html.fromHtml(html)
    }

    /**
     * Detail dialog for a round: its name, its image, a list of its students, and request and
     * cancel actions. Cancel and confirm close the dialog first and then call dialogListener with
     * the given index.
     */
    fun showDialogInformationRound(
        activity: Activity, round: Round, index: Int, dialogListener: DialogListener.DialogStatus
    ) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_information_round)
        val window: Window? = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val studentList = ArrayList<Student>()
        val closeButton: ImageView = dialog.findViewById(R.id.closeButton)
        val confirmRequest: RelativeLayout = dialog.findViewById(R.id.confirmRequest)
        val cancelRequestButton: RelativeLayout = dialog.findViewById(R.id.cancelRequestButton)
        val changeDoorButton: RelativeLayout = dialog.findViewById(R.id.changeDoorButton)
        val name: TextView = dialog.findViewById(R.id.studentName)
        val imageStudent: ImageView = dialog.findViewById(R.id.imageStudentL)
        val carImage: ImageView = dialog.findViewById(R.id.imageCar)
        val carName: TextView = dialog.findViewById(R.id.carName)
        // All three action buttons are hidden unless showButtons finds a student that still needs
        // action.
        if (!showButtons(round)) {
            cancelRequestButton.visibility = View.GONE
            confirmRequest.visibility = View.GONE
            changeDoorButton.visibility = View.GONE
        }
        name.text = round.name
        studentList.clear()
        // Only statuses with a non-null entity make it into the list, so adapter positions skip
        // the null ones.
        round.studentsStatus.forEach {
            if (it.entity != null) {
                studentList.add(it.entity!!)
            }
        }

        val recyclerView: RecyclerView = dialog.findViewById(R.id.recyclerViewStudent)

        val onStudentClicked: StudentListListener = object : StudentListListener {
            override fun onClickStudent(index: Int) {
                // Tapping a student closes the dialog and toasts that student's first name. No
                // listener is called.
                if (dialog.isShowing) dialog.dismiss()
                Toast.makeText(activity, studentList[index].firstName, Toast.LENGTH_SHORT).show()
            }

            override fun onLongClickStudent(index: Int) {
            }
        }

        val onStudentStatusClicked: RoundStudentListener = object : RoundStudentListener {}
        val adapter = StudentStatusRoundsAdapter(
            activity,
            studentList,
            onStudentClicked,
            onStudentStatusClicked
        )
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.isNestedScrollingEnabled = false
        // Each non-null entity overwrites the car label, so the last one in studentsStatus wins.
        // For example, with [walker, car XYZ] the dialog shows the car. Here the text is "plates,
        // model", the reverse of the student dialog.
        round.studentsStatus.forEach { status ->
            if (status.entity != null) {
                status.entity!!.let {
                    if (it.car.id == 0L) {
                        carName.text = activity.getString(R.string.walk)
                        carImage.setImageResource(R.drawable.ic_walk)
                    } else if (it.car.id == 99L) {
                        carName.text = activity.getString(R.string.go_on_cab)
                        carImage.setImageResource(R.drawable.ic_taxi)
                    } else {
                        carImage.setImageResource(R.drawable.ic_car)
                        carName.text = "${it.car.plates}, ${it.car.model}"
                    }
                }
            }
        }

        // An empty round.img shows the round placeholder with padding; otherwise the image is
        // decoded, and a failure keeps the layout's image.
        if (round.img.isEmpty()) {
            imageStudent.setPadding(40, 40, 40, 40)
            imageStudent.setImageResource(R.drawable.ic_round_image)

        } else {
            try {

                val decodedString = Base64.decode(round.img, Base64.DEFAULT)
                val decodedByte =
                    BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                imageStudent.setPadding(0, 0, 0, 0)
                imageStudent.setImageBitmap(decodedByte)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        closeButton.setSafeOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
        }
        cancelRequestButton.setSafeOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            dialogListener.cancel(index)
        }
        confirmRequest.setSafeOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            dialogListener.confirmListener(index)
        }
        changeDoorButton.setSafeOnClickListener {
        }
        dialog.show()
    }

    /**
     * Returns true as soon as any non-null, not-delivered student has actionflag set. An empty
     * list, or one where every such student is delivered or has the flag off, returns false.
     */
    private fun showButtons(round: Round): Boolean {
        round.studentsStatus.forEach { rounds ->
            if (rounds.entity != null) {
                rounds.entity!!.let {
                    if (it.status != Status.DELIVER.status) {
                        if (it.actionflag) {
                            return true
                        }
                    }
                }
            }
        }
        return false

    }

    /**
     * Maps four known statuses to their strings. Any other value, for example WAITING or
     * PENDING_SCAN, falls back to the queue text.
     */
    private fun getStatus(context: Activity, status: String): String {
        return if (status == Status.REQUESTED.status) {
            context.getString(R.string.requested)
        } else if (status == Status.CALLED.status) {
            context.getString(R.string.call)
        } else if (status == Status.DELIVER.status) {
            context.getString(R.string.deliver)
        } else if (status == Status.QUEUE.status) {
            context.getString(R.string.queue)
        } else context.getString(R.string.queue)

    }

    /**
     * Reuses the picture-chooser layout as a two-way choice. The photo row becomes "my students"
     * and calls myStudents(); the gallery row becomes "other student" and calls scanQr(). Both
     * close the sheet before their callback. Cancel and back report nothing.
     */
    fun showDialogChooseStudents(
        activity: Activity,
        students: DialogListener.DialogMethodToGetStudents
    ) {
        val dialogChoosePicture = Dialog(activity)
        dialogChoosePicture.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogChoosePicture.setCancelable(true)
        dialogChoosePicture.setContentView(R.layout.dialog_choose_picture)
        val title: TextView = dialogChoosePicture.findViewById(R.id.text_dialog)
        val mineDialog: TextView = dialogChoosePicture.findViewById(R.id.takePhoto)
        val otherDialog: TextView = dialogChoosePicture.findViewById(R.id.choosePicture)
        val cancelDialog: TextView = dialogChoosePicture.findViewById(R.id.cancel)
        val deleteDialog: TextView = dialogChoosePicture.findViewById(R.id.deletePhoto)
        mineDialog.text = activity.getString(R.string.add_my_studentes)
        otherDialog.text = activity.getString(R.string.add_other_student)
        title.text = activity.getString(R.string.message_dialog_choose)
        deleteDialog.visibility = View.GONE
        mineDialog.setSafeOnClickListener {
            if (dialogChoosePicture.isShowing) dialogChoosePicture.dismiss()
            students.myStudents()
        }
        otherDialog.setSafeOnClickListener {
            if (dialogChoosePicture.isShowing) dialogChoosePicture.dismiss()
            students.scanQr()

        }
        cancelDialog.setSafeOnClickListener {
            if (dialogChoosePicture.isShowing) dialogChoosePicture.dismiss()
        }
        val window: Window? = dialogChoosePicture.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val wmlp = window?.attributes
        wmlp?.gravity = Gravity.BOTTOM
        window?.attributes = wmlp

        dialogChoosePicture.show()
    }

    /**
     * Permission sheet showing a single action. If statusParent equals ACCEPT, only reject is
     * shown; any other value shows only authorize. The callback runs before the sheet closes.
     */
    fun showDialogChooseOptionPermission(
        activity: Activity,
        permission: DialogListener.DialogChoosePermission, statusParent: String
    ) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_choose_picture)
        val authorizePermission: TextView = dialog.findViewById(R.id.takePhoto)
        val rejectPermission: TextView = dialog.findViewById(R.id.choosePicture)
        val titleLayout: RelativeLayout = dialog.findViewById(R.id.tittleLayout)
        val cancelDialog: TextView = dialog.findViewById(R.id.cancel)
        authorizePermission.text = activity.getString(R.string.authorize)
        rejectPermission.text = activity.getString(R.string.reject)
        if (statusParent == StatusPermission.ACCEPT.rawValue) {
            authorizePermission.visibility = View.GONE
        } else {
            rejectPermission.visibility = View.GONE
        }
        titleLayout.visibility = View.GONE

        authorizePermission.setSafeOnClickListener {
            permission.acceptPermission()
            if (dialog.isShowing) dialog.dismiss()
        }
        rejectPermission.setSafeOnClickListener {
            permission.denyPermission()
            if (dialog.isShowing) dialog.dismiss()
        }

        cancelDialog.setSafeOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
        }
        val window: Window? = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val wmlp = window?.attributes
        wmlp?.gravity = Gravity.BOTTOM
        window?.attributes = wmlp

        dialog.show()
    }

    /**
     * Two-option sheet with caller-supplied labels. An empty label hides its button, so passing ""
     * for both leaves only cancel. optionOne and optionTwo run before the sheet closes.
     */
    fun showDialogChooseOptionPermission(
        activity: Activity,
        dynamic: DialogListener.DialogChooseDynamic,
        textButtonOne: String, textButtonTwo: String
    ) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_choose_picture)
        val firstButton: TextView = dialog.findViewById(R.id.takePhoto)
        val secondButton: TextView = dialog.findViewById(R.id.choosePicture)
        val titleLayout: RelativeLayout = dialog.findViewById(R.id.tittleLayout)
        val cancelButton: TextView = dialog.findViewById(R.id.cancel)
        val deleteButton: TextView = dialog.findViewById(R.id.deletePhoto)
        firstButton.text = textButtonOne
        secondButton.text = textButtonTwo
        deleteButton.visibility = View.GONE
        if (textButtonTwo.isEmpty()) {
            secondButton.visibility = View.GONE
        } else secondButton.visibility = View.VISIBLE
        if (textButtonOne.isEmpty()) {
            firstButton.visibility = View.GONE
        } else firstButton.visibility = View.VISIBLE
        titleLayout.visibility = View.GONE

        firstButton.setSafeOnClickListener {
            dynamic.optionOne()
            if (dialog.isShowing) dialog.dismiss()
        }
        secondButton.setSafeOnClickListener {
            dynamic.optionTwo()
            if (dialog.isShowing) dialog.dismiss()
        }
        cancelButton.setSafeOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
        }
        val window: Window? = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val wmlp = window?.attributes
        wmlp?.gravity = Gravity.BOTTOM
        window?.attributes = wmlp

        dialog.show()
    }

    /**
     * QR dialog that cannot be cancelled; only close dismisses it. The image is decoded from
     * Base64 without a try, so the string must decode. When the stored parent's QR is disabled, a
     * notice appears.
     */
    fun showDialogQr(activity: Activity, image: String) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        val window: Window? = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.setContentView(R.layout.dialog_qr)
        val qrImage: ImageView = dialog.findViewById(R.id.qrImage)
        val close: ImageView = dialog.findViewById(R.id.close)
        val disabled: TextView = dialog.findViewById(R.id.qr_disabled)
        val parent: Parent = SharedPreferencesExtension.getParent(activity)
        // A disabled QR shows the suspension range when both qrStart and qrEnd are set, formatted
        // as dd_MM_yyyy. Otherwise it shows the generic suspended text.
        if (parent.qrEnabled) {
            disabled.visibility = View.GONE
        }else {
            disabled.visibility = View.VISIBLE
            val start  = parent.qrStart
            val end  = parent.qrEnd
            if(start != null && end != null) {
                disabled.text = activity.getString(R.string.temporarily_suspended) + TimeUtility.getCompleteDateByPattern(start, TimeUtility.dd_MM_yyyy) + " " + activity.getString(R.string.To) + " " + TimeUtility.getCompleteDateByPattern(end, TimeUtility.dd_MM_yyyy)
            } else {
                disabled.text = activity.getString(R.string.suspended)
            }
        }
        val decodedString =
            Base64.decode(image, Base64.DEFAULT)
        val decodedByte = BitmapFactory.decodeByteArray(
            decodedString, 0, decodedString.size
        )
        qrImage.setImageBitmap(decodedByte)
        close.setSafeOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Same layout as showDialogQr, with the collaborator title and the suspension notice always
     * hidden. It does not read the stored parent.
     */
    @SuppressLint("SetTextI18n")
    fun showDialogQrCollaborator(activity: Activity, image: String) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        val window: Window? = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.setContentView(R.layout.dialog_qr)
        val qrImage: ImageView = dialog.findViewById(R.id.qrImage)
        val close: ImageView = dialog.findViewById(R.id.close)
        val disabled: TextView = dialog.findViewById(R.id.qr_disabled)
        val title: TextView = dialog.findViewById(R.id.title)
        title.text = activity.getText(R.string.qr_collaborator)
        disabled.visibility = View.GONE
        val decodedString =
            Base64.decode(image, Base64.DEFAULT)
        val decodedByte = BitmapFactory.decodeByteArray(
            decodedString, 0, decodedString.size
        )
        qrImage.setImageBitmap(decodedByte)
        close.setSafeOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Notice that cannot be cancelled and shows the given message. Its button only dismisses it.
     */
    @SuppressLint("SetTextI18n")
    fun showDialogUnAuthorized(activity: Activity, message: String) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        val window: Window? = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.setContentView(R.layout.dialog_unauthorized)
        val button: TextView = dialog.findViewById(R.id.button)
        val text: TextView = dialog.findViewById(R.id.message)
        text.text = message
        button.setSafeOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Prompt that cannot be cancelled. Accept opens the system settings screen and closes the
     * prompt; cancel only closes it.
     */
    fun showDialogEnableMaxAccuracy(activity: Activity) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        // If the dialog has no window, the method returns here and nothing is shown.
        dialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } ?: return
        dialog.setContentView(R.layout.dialog_enable_max_accuracy_location)
        val accept: TextView = dialog.findViewById(R.id.accept)
        val cancel: TextView = dialog.findViewById(R.id.cancel)
        accept.setSafeOnClickListener {
            activity.startActivity(Intent(android.provider.Settings.ACTION_SETTINGS))
            if (dialog.isShowing) dialog.dismiss()
        }
        cancel.setSafeOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Delete confirmation that reports through callback. True comes only from accept. False comes
     * from the cancel button or from a back or outside tap, and each path fires once.
     * isPermissionStudent swaps in the exit-pass title and message.
     */
    @SuppressLint("MissingInflatedId")
    fun showDialogDeleteThirdQr(
        activity: Activity,
        isPermissionStudent :Boolean = false,
        callback: (Boolean) -> Unit,
    ) {
        val dialogCancel = Dialog(activity)
        dialogCancel.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogCancel.setCancelable(true)
        dialogCancel.setContentView(R.layout.dialog_delete_third)
        val window: Window? = dialogCancel.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // cancel() fires this listener, but the buttons call dismiss(). The cancel button
        // therefore delivers false itself and this listener does not add a second false.
        dialogCancel.setOnCancelListener {
            callback(false)
        }
        val cancelDialog: TextView = dialogCancel.findViewById(R.id.cancel)
        val acceptDialog: TextView = dialogCancel.findViewById(R.id.accept)

        val content: TextView = dialogCancel.findViewById(R.id.text)
        val title: TextView = dialogCancel.findViewById(R.id.text_dialog)
        if(isPermissionStudent) {
            content.text = activity.getString(R.string.message_confirm_delete_permission_student)
            title.text = activity.getString(R.string.title_delete_exit_pass)
        }

        acceptDialog.setSafeOnClickListener {
            callback(true)
            if (dialogCancel.isShowing) dialogCancel.dismiss()
        }
        cancelDialog.setSafeOnClickListener {
            callback(false)
            if (dialogCancel.isShowing) dialogCancel.dismiss()
        }

        dialogCancel.show()
    }

    /**
     * Reactivation prompt. Accept calls item.reactivate(). The cancel button, back and outside
     * taps each call item.cancel() once, following the same cancel-listener rule as the delete
     * prompt.
     */
    fun showDialogReactivateThirdQr(
        activity: Activity,
        item: DialogListener.DialogReactivateItem
    ) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_reactivate_third)
        val window: Window? = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.setOnCancelListener {
            item.cancel()
        }
        val cancelDialog: TextView = dialog.findViewById(R.id.cancel)
        val acceptDialog: TextView = dialog.findViewById(R.id.accept)
        acceptDialog.setSafeOnClickListener {
            item.reactivate()
            if (dialog.isShowing) dialog.dismiss()
        }
        cancelDialog.setSafeOnClickListener {
            item.cancel()
            if (dialog.isShowing) dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Cannot be cancelled; accept is the only way to close it. The dialog closes before accept
     * runs.
     */
    fun showDialogAccept(
        activity: Activity,
        confirm: DialogListener.DialogConfirm,
        title: String,
        content: String
    ) {
        val dialogConfirm = Dialog(activity)
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogConfirm.setCancelable(false)
        dialogConfirm.setContentView(R.layout.dialog_accept)
        val window: Window? = dialogConfirm.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val textTitle: TextView = dialogConfirm.findViewById(R.id.text_dialog)
        val acceptButton: TextView = dialogConfirm.findViewById(R.id.accept)
        textTitle.text = title

        val text: TextView = dialogConfirm.findViewById(R.id.text)
        text.text = content


        acceptButton.setSafeOnClickListener {
            if (dialogConfirm.isShowing) dialogConfirm.dismiss()
            confirm.accept()
        }

        dialogConfirm.show()
    }

    /**
     * Bottom sheet that maps each row to a PollFilters value and reports it before closing.
     * todayText, when not null, relabels the today row.
     */
    fun showDialogChooseFilterPolls(
        activity: Activity, filter: DialogListener.DialogChooseFilter,
        isPollView: Boolean = true, todayText: String? = null
    ) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_choose_filter_polls)
        val allFilters: TextView = dialog.findViewById(R.id.all_filter)
        val todayFilter: TextView = dialog.findViewById(R.id.today_filter)
        val doneFilter: TextView = dialog.findViewById(R.id.done_filter)
        val pendingFilter: TextView = dialog.findViewById(R.id.pending_filter)
        val dateFilter: TextView = dialog.findViewById(R.id.date_filter)
        val cancelFilter: TextView = dialog.findViewById(R.id.cancel)
        todayText?.let {
            todayFilter.text = it
        }
        allFilters.setSafeOnClickListener {
            filter.filterSelected(PollFilters.ALL)
            if (dialog.isShowing) dialog.dismiss()
        }
        todayFilter.setSafeOnClickListener {
            filter.filterSelected(PollFilters.TODAY)
            if (dialog.isShowing) dialog.dismiss()
        }
        doneFilter.setSafeOnClickListener {
            filter.filterSelected(PollFilters.DONE)
            if (dialog.isShowing) dialog.dismiss()
        }
        pendingFilter.setSafeOnClickListener {
            filter.filterSelected(PollFilters.PENDING)
            if (dialog.isShowing) dialog.dismiss()
        }
        dateFilter.setSafeOnClickListener {
            filter.filterSelected(PollFilters.DATE)
            if (dialog.isShowing) dialog.dismiss()
        }
        cancelFilter.setSafeOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
        }
        // Outside the poll view, only today, date and cancel remain visible.
        if (!isPollView) {
            allFilters.visibility = View.GONE
            doneFilter.visibility = View.GONE
            pendingFilter.visibility = View.GONE
        }
        val window: Window? = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val wmlp = window?.attributes
        wmlp?.gravity = Gravity.BOTTOM
        window?.attributes = wmlp

        dialog.show()
    }

    /**
     * Confirm dialog that cannot be cancelled, reusing dialog_confirm. Empty strings keep the
     * layout's texts. Accept calls student1.accept() and then closes.
     */
    fun showDialogConfirmValidateQRStudent(
        activity: Activity,
        student1: DialogListener.DialogValidateStudent,
        message: String = "", title: String,
        buttonAccept: String = "",
        buttonCancel: String = "",
        student: Student? = null,
        round: com.bridedex.skusers.model.Round? = null
    ) {
        val dialogConfirm = Dialog(activity)
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogConfirm.setCancelable(false)
        dialogConfirm.setContentView(R.layout.dialog_confirm)
        val text: TextView = dialogConfirm.findViewById(R.id.text)
        val textDialog: TextView = dialogConfirm.findViewById(R.id.text_dialog)
        val cancel: TextView = dialogConfirm.findViewById(R.id.cancel)
        val accept: TextView = dialogConfirm.findViewById(R.id.accept)
        if (buttonAccept.isNotEmpty()) {
            accept.text = buttonAccept
        }
        if (buttonCancel.isNotEmpty()) {
            cancel.text = buttonCancel
        }
        if (message.isNotEmpty()) {
            text.text = message
        }

        if (title.isNotEmpty()) {
            textDialog.text = title
        }
        accept.setSafeOnClickListener {
            student1.accept()
            if (dialogConfirm.isShowing) dialogConfirm.dismiss()
        }
        cancel.setSafeOnClickListener {
            // Cancel prefers the round: with a round it calls cancelRound(round), otherwise with a
            // student cancel(student). With neither, it only closes the dialog.
            if (round != null) student1.cancelRound(round) else if (student != null) student1.cancel(student)
            if (dialogConfirm.isShowing) dialogConfirm.dismiss()
        }
        val window: Window? = dialogConfirm.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialogConfirm.show()
    }

    /**
     * One student reports onlyThis(index); all students reports requestAll().
     * numberStudents fills the count in the message.
     */
    fun showDialogRequestAllOrOnlyOneStudent(
        activity: Activity,
        listener1: DialogListener.DialogRequestOneOrMoreStudentsListener,
        index: Int, numberStudents: Int
    ) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_choose_request_transactions)
        val closeButton: ImageView = dialog.findViewById(R.id.close)
        val title: TextView = dialog.findViewById(R.id.message_quantity)
        val requestOneStudent: RelativeLayout = dialog.findViewById(R.id.request_only_this)
        val requestAllStudents: RelativeLayout = dialog.findViewById(R.id.request_all)

        // numberStudents is passed as the format argument of message_confirm_request_transactions.
        val text = activity.getString(R.string.message_confirm_request_transactions, numberStudents)
        title.text = text

        // Both actions call the listener before dismissing. The close icon, back and outside taps
        // report nothing.
        requestOneStudent.setSafeOnClickListener {
            listener1.onlyThis(index)
            if (dialog.isShowing) dialog.dismiss()
        }
        requestAllStudents.setSafeOnClickListener {
            listener1.requestAll()
            if (dialog.isShowing) dialog.dismiss()
        }
        closeButton.setSafeOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
        }
        val window: Window? = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.show()
    }

    /**
     * One-button message dialog. Cancel is hidden, so accept, back and outside taps are the ways
     * out, and only accept calls confirm.accept(), after the dialog is already closed. Empty
     * message or title keeps the layout text.
     */
    fun showDialogMessage(
        activity: Activity,
        confirm: DialogListener.DialogConfirm,
        message: String = "",
        title: String
    ) {
        val dialogConfirm = Dialog(activity)
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogConfirm.setCancelable(true)
        dialogConfirm.setContentView(R.layout.dialog_confirm)
        val text: TextView = dialogConfirm.findViewById(R.id.text)
        val textDialog: TextView = dialogConfirm.findViewById(R.id.text_dialog)
        val cancel: TextView = dialogConfirm.findViewById(R.id.cancel)
        val accept: TextView = dialogConfirm.findViewById(R.id.accept)
        cancel.visibility = View.GONE

        if (message.isNotEmpty()) {
            text.text = message
        }
        if (title.isNotEmpty()) {
            textDialog.text = title
        }
        accept.setSafeOnClickListener {
            if (dialogConfirm.isShowing) dialogConfirm.dismiss()
            confirm.accept()
        }

        cancel.setSafeOnClickListener {
            if (dialogConfirm.isShowing) dialogConfirm.dismiss()
        }
        val window: Window? = dialogConfirm.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Shown through the showSafeDialog extension with the activity, rather than a direct
        // show().
        dialogConfirm.showSafeDialog(activity)
    }

    /**
     * Informational dialog whose close icon and OK button both just dismiss it.
     */
    fun showDialogSuggestions(
        activity: Activity
    ) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_suggestions)
        val button: TextView = dialog.findViewById(R.id.button_ok)
        val close: ImageView = dialog.findViewById(R.id.close)
        close.setSafeOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
        }
        button.setSafeOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
        }
        val window: Window? = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.show()
    }

    /**
     * Yes/no prompt that reports through callback. Accept sends true; the close icon and the
     * cancel button send false before closing. A back or outside tap closes it with no callback,
     * because no cancel listener is set.
     */
    fun showDialogConfirmStudentQR(
        activity: Activity,
        callback: (Boolean) -> Unit,
    ) {
        val dialogCancel = Dialog(activity)
        dialogCancel.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogCancel.setCancelable(true)
        dialogCancel.setContentView(R.layout.dialog_confirm_student_qr)

        val acceptDialog: TextView = dialogCancel.findViewById(R.id.accept_button)
        val cancelDialog: TextView = dialogCancel.findViewById(R.id.cancel_button)
        val cancelTheDialogImage: ImageView = dialogCancel.findViewById(R.id.close)

        cancelTheDialogImage.setSafeOnClickListener {
            callback(false)
            if (dialogCancel.isShowing) dialogCancel.dismiss()
        }

        cancelDialog.setSafeOnClickListener {
            callback(false)
            if (dialogCancel.isShowing) dialogCancel.dismiss()
        }

        acceptDialog.setSafeOnClickListener {
            callback(true)
            if (dialogCancel.isShowing) dialogCancel.dismiss()
        }
        val window: Window? = dialogCancel.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialogCancel.show()
    }

    /**
     * Close only dismisses the dialog and "go to survey" opens the form. Only "later" stores a date
     * for the next prompt.
     */
    fun surveySatisfaction(activity: Activity) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_satisfaction_survey)
        val closeCross: ImageView = dialog.findViewById(R.id.close_cross)
        val goSurvey: Button = dialog.findViewById(R.id.go_survey)
        val later: TextView = dialog.findViewById(R.id.later)
        // "Later" asks again in a week
        later.setSafeOnClickListener {
            saveDateNextDay(7)
            dialog.dismiss()
        }
        closeCross.setSafeOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
        }
        // SurveyOpenClick receives the activity and the dialog, so it can open the survey and
        // close this dialog.
        goSurvey.setSafeOnClickListener(SurveyOpenClick(activity, dialog))
        val window: Window? = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.show()
    }

    /**
     * Stores midnight local time a given number of days ahead as the next survey prompt date. For
     * example, called at 15:30 on March 3 with 7, it stores 00:00:00.000 on March 10. Calendar.add
     * carries across month and year ends.
     */
    private fun saveDateNextDay(days: Int) {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, days)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        Log.e("saveDateNextDay: ", calendar.time.toString())
        SharedPreferencesExtension.nextRequestSurveyDate(calendar.timeInMillis)
    }

    /**
     * Confirm dialog taking a lambda. Unlike showDialogConfirm, message and title are always set,
     * so "" blanks them. Accept closes the dialog and then runs callback; cancel, back and outside
     * taps only close it.
     */
    fun showDialogConfirmV2(
        activity: Activity,
        message: String,
        title: String,
        buttonAccept: String = "",
        buttonCancel: String = "",
        callback: () -> Unit
    ) {
        val dialogConfirm = Dialog(activity)
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogConfirm.setCancelable(true)
        dialogConfirm.setContentView(R.layout.dialog_confirm)
        val text: TextView = dialogConfirm.findViewById(R.id.text)
        val textDialog: TextView = dialogConfirm.findViewById(R.id.text_dialog)
        val cancel: TextView = dialogConfirm.findViewById(R.id.cancel)
        val accept: TextView = dialogConfirm.findViewById(R.id.accept)
        if (buttonAccept.isNotEmpty()) {
            accept.text = buttonAccept
        }
        if (buttonCancel.isNotEmpty()) {
            cancel.text = buttonCancel
        }
        text.text = message

        textDialog.text = title
        accept.setSafeOnClickListener {
            if (dialogConfirm.isShowing) dialogConfirm.dismiss()
            callback()
        }
        cancel.setSafeOnClickListener {
            if (dialogConfirm.isShowing) dialogConfirm.dismiss()
        }
        val window: Window? = dialogConfirm.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialogConfirm.show()
    }

    /**
     * Holds dialogs that must be reached from anywhere without an instance. Each handle keeps its
     * last dialog until it is replaced or cleared.
     */
    companion object {
        /**
         * Non-null while a session-expired dialog is open; showDialogExpireSession uses it to
         * block duplicates.
         */
        var dialogCloseSession: Dialog? = null
        private var dialogGettingLocation: Dialog? = null
        private var dialogSendingLocation: Dialog? = null
        var dialogUpdateApp: Dialog? = null

        /**
         * Rewrites the message of the open getting-location dialog as "getting_location", a line
         * break, then "accuracy: <distance>m". For example, 12 gives "...accuracy: 12m".
         */
        fun updateDialogGettingLocation(context: Context, distance: Int) {
            val text =
                context.getString(R.string.getting_location) + "\n" + context.getText(R.string.accuracy) + ": ${distance}m"
            val message = dialogGettingLocation?.findViewById<TextView>(R.id.message)

            // A missing dialog or view yields null, which fails the type check, so the update is
            // skipped silently.
            if (message !is TextView) return
            message.text = text
        }

        /**
         * Dismisses the dialog currently held in dialogSendingLocation; with null it does nothing.
         */
        fun hideDialogSendingRequest() {
            dialogSendingLocation?.dismiss()
        }

        /**
         * Full-screen "sending request" dialog that cannot be cancelled. Each call stores a new
         * dialog in the handle, so hideDialogSendingRequest acts on the most recent one.
         */
        fun showDialogSendingRequest(context: Context) {
            dialogSendingLocation = Dialog(context)
            dialogSendingLocation?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialogSendingLocation?.setCancelable(false)
            val window: Window? = dialogSendingLocation?.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogSendingLocation?.setContentView(R.layout.dialog_getting_location)
            val message: TextView = dialogSendingLocation!!.findViewById(R.id.message)
            message.text = context.getString(R.string.sending_request)
            dialogSendingLocation?.show()
            // The window is stretched to fill the screen in both directions after show().
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        /**
         * Dismisses the dialog held in dialogGettingLocation. The context argument is not read.
         */
        fun closeDialogGettingLocation(context: Context) {
            dialogGettingLocation?.dismiss()
        }

        /**
         * Full-screen getting-location dialog that cannot be cancelled. Its message keeps the
         * layout text until updateDialogGettingLocation rewrites it.
         */
        fun showDialogGettingLocation(context: Context) {
            dialogGettingLocation = Dialog(context)
            dialogGettingLocation?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialogGettingLocation?.setCancelable(false)
            val window: Window? = dialogGettingLocation?.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogGettingLocation?.setContentView(R.layout.dialog_getting_location)
            dialogGettingLocation?.show()
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        /**
         * Update prompt that cannot be cancelled. Any earlier update dialog is dismissed first, so
         * only the newest one remains. A required update hides close, leaving download as the only
         * action. Download opens Constants.playStoreURL plus the package name and leaves the
         * dialog open.
         */
        fun showDialogVersion(activity: Activity, requiredUpdate: Boolean) {
            try {
                if (dialogUpdateApp != null) dialogUpdateApp?.dismiss()
                dialogUpdateApp = Dialog(activity)
                dialogUpdateApp?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialogUpdateApp?.setCancelable(false)
                dialogUpdateApp?.setContentView(R.layout.dialog_update_app)
                dialogUpdateApp?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                // A missing view throws here, and the catch below ends the method without showing
                // anything.
                val title: TextView = dialogUpdateApp?.findViewById(R.id.text_dialog)!!
                title.text = activity.getText(R.string.updateApp)
                val assign: TextView = dialogUpdateApp?.findViewById(R.id.download)!!
                val close: TextView = dialogUpdateApp?.findViewById(R.id.close)!!
                val text: TextView = dialogUpdateApp?.findViewById(R.id.text)!!

                if (requiredUpdate) {
                    text.text = activity.getText(R.string.message_update_version)
                } else {
                    text.text = activity.getText(R.string.message_optional_update_version)
                }

                if (requiredUpdate) {
                    close.visibility = View.GONE
                }

                assign.setSafeOnClickListener {
                    val packageName = activity.packageName
                    val playStoreURI = Uri.parse(Constants.playStoreURL + packageName)
                    val playStoreIntent = Intent(Intent.ACTION_VIEW, playStoreURI)
                    ContextCompat.startActivity(activity, playStoreIntent, null)
                }

                close.setSafeOnClickListener {
                    dialogUpdateApp?.dismiss()
                }

                // show() is posted to the UI thread, so this method can be called from another
                // thread.
                activity.runOnUiThread {
                    dialogUpdateApp?.show()
                }
            } catch (ignored: Exception) {

            }
        }

        /**
         * Shows the session-expired notice only while no earlier one is open. Accept calls
         * session.accept() and closes it, so a later expiry shows it again; it cannot be cancelled.
         */
        fun showDialogExpireSession(activity: Activity, session: DialogListener.DialogExpireSession) {

            try {
                // Only one session-expired dialog is shown at a time
                if (dialogCloseSession != null) return
                // The handle is set before the dialog is built; from here on, further calls return
                // early until accept clears it.
                dialogCloseSession = Dialog(activity)
                dialogCloseSession?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialogCloseSession?.setCancelable(false)
                dialogCloseSession?.setContentView(R.layout.dialog_expire_session)
                dialogCloseSession?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                val assign: TextView = dialogCloseSession?.findViewById(R.id.accept)!!
                // The handle is cleared only after session.accept() and dismiss() have run, so a
                // later expiry can show a new notice.
                assign.setSafeOnClickListener {
                    session.accept()
                    dialogCloseSession?.dismiss()
                    dialogCloseSession = null
                }
                dialogCloseSession?.show()
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }
    }

}
