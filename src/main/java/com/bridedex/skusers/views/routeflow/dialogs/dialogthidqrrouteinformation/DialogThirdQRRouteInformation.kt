/*
 * Shows a dialog that cannot be dismissed by back press or outside touch, with a third-party
 * contact read from a QR route, the tutor's name, a photo and the list of students, and reports
 * which students the user authorizes. Callers go through show(), which packs the contact into the
 * fragment arguments. onCreate reads it back, onCreateDialog inflates the layout into an
 * AlertDialog, and onResume wires the views. Row taps toggle a student's selection through the
 * adapter callback. Authorize hands the listener the contact and the selected students; cancel
 * hands it null and an empty list.
 */
package com.bridedex.skusers.views.routeflow.dialogs.dialogthidqrrouteinformation

import android.app.AlertDialog
import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bridedex.skusers.R
import com.bridedex.skusers.model.ContactQRRoute
import com.bridedex.skusers.model.StudentRouteQR
import com.bridedex.skusers.utils.setSafeOnClickListener
import com.bridedex.skusers.views.routeflow.dialogs.dialogthidqrrouteinformation.adapter.StudentsOfThirdDialogAdapter

class DialogThirdQRRouteInformation : DialogFragment() {

    /**
     * Readable from outside but set only from the arguments in onCreate; null when the argument is
     * missing or is not a ContactQRRoute.
     */
    var contactQR: ContactQRRoute? = null
        private set

    private var recyclerViewStudents: RecyclerView? = null
    private var tutorName: TextView? = null
    private var thirdName: TextView? = null
    private var thirdImage: ImageView? = null
    private var authorize: TextView? = null
    private var cancel: TextView? = null

    /**
     * Holds the selection state. addAll copies references, so toggling isSelected here also
     * changes the objects in contactQR.students.
     */
    private val studentArrayList = ArrayList<StudentRouteQR>()
    private var adapter: StudentsOfThirdDialogAdapter? = null
    /**
     * Set by show() and called by exactly one of the two buttons. It gets (null, empty list) on
     * cancel and (contact, selected students) on authorize.
     */
    private var mListener: ((ContactQRRoute?, List<StudentRouteQR>)->Unit?)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // The safe cast yields null instead of throwing when the stored value has another
            // type.
            contactQR = this.getSerializable(CONTACT_QR) as? ContactQRRoute
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = activity?.let {
            val builder: AlertDialog.Builder = AlertDialog.Builder(it)
            val inflater = requireActivity().layoutInflater
            // Inflated with no parent because AlertDialog supplies the container. The views are
            // looked up later in setupUI, after DialogFragment has shown the dialog in onStart.
            builder.setView(inflater.inflate(R.layout.dialog_third_qr_route_information, null))
                .create()
        }
        return dialog ?: throw IllegalStateException("Activity cannot be null")
    }

    override fun onResume() {
        super.onResume()
        setupUI()
    }

    /**
     * Runs on every resume; the list is built from contactQR with every student selected only the
     * first time, so later resumes keep the current selection.
     */
    private fun setupUI() {
        dialog?.apply {
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            recyclerViewStudents = findViewById(R.id.recyclerViewStudents)
            tutorName = findViewById(R.id.tutorName)
            thirdName = findViewById(R.id.thirdName)
            thirdImage = findViewById(R.id.image_third_party)
            authorize = findViewById(R.id.authorize)
            cancel = findViewById(R.id.cancel)

            tutorName?.text = contactQR?.parent?.fullName
            thirdName?.text = contactQR?.fullName

            //Agregando  la lista
            if (studentArrayList.isEmpty()) {
                studentArrayList.clear()
                studentArrayList.addAll(contactQR?.students ?: arrayListOf())
                studentArrayList.forEach { it.isSelected = true }
            }

            // The adapter is rebuilt on each resume, but over the same list, so earlier toggles
            // survive. Example: tapping row 2 while it is selected flips it to false, and
            // notifyItemChanged(2) rebinds only that row, hiding its check mark.
            adapter = StudentsOfThirdDialogAdapter(studentArrayList) { position ->
                studentArrayList[position].isSelected = !studentArrayList[position].isSelected
                adapter?.notifyItemChanged(position)
            }
            recyclerViewStudents?.adapter = adapter
            recyclerViewStudents?.layoutManager = LinearLayoutManager(requireContext())
            recyclerViewStudents?.isNestedScrollingEnabled = true

            val thirdPictureLocal = contactQR?.imageStorage?.miniObjUrl
            // With no picture URL the default icon is tinted pink. Otherwise the tint is cleared
            // first, because the same ImageView may still carry the tint from an earlier resume,
            // and Glide then loads the photo over a placeholder.
            if (thirdPictureLocal == null) {
                thirdImage?.setImageResource(R.drawable.ic_user_not_image)
                ImageViewCompat.setImageTintList(
                    thirdImage!!,
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.pink_gradient
                        )
                    )
                );
            } else {
                ImageViewCompat.setImageTintList(thirdImage!!, null);
                Glide.with(this@DialogThirdQRRouteInformation)
                    .load(thirdPictureLocal)
                    .placeholder(R.drawable.ic_user_not_image)
                    .into(thirdImage!!)
            }

            cancel?.apply {
                this.setSafeOnClickListener {
                    this@DialogThirdQRRouteInformation.dialog?.dismiss()
                    // The dialog is dismissed before the listener runs, so the callback does not
                    // depend on the dialog being open.
                    mListener?.invoke(null, arrayListOf())
                }
            }
            authorize?.apply {
                this.setSafeOnClickListener {
                    this@DialogThirdQRRouteInformation.dialog?.dismiss()
                    // filter builds a new list of only the ticked students. For example, three
                    // students with the second unticked yield a list of two.
                    mListener?.invoke(contactQR!!, studentArrayList.filter { it.isSelected })
                }
            }
        }
    }

    companion object {
        private const val CONTACT_QR = "contact_qr"

        private fun newInstance() =
            DialogThirdQRRouteInformation()

        /**
         * The contact travels through the arguments Bundle as a Serializable, which onCreate reads
         * back under the same key.
         */
        private fun newInstance(data: ContactQRRoute?) =
            newInstance().apply {
                Bundle().apply {
                    this.putSerializable(CONTACT_QR, data)
                }.also {
                    arguments = it
                }
            }

        fun show(
            data: ContactQRRoute?,
            fragmentManager: FragmentManager,
            tag: String,
            listener: (ContactQRRoute?, List<StudentRouteQR>)->Unit
        ) {
            // show() only commits a fragment transaction, so the listener and isCancelable are set
            // before the dialog is built. isCancelable = false leaves the two buttons as the only
            // way to close it.
            newInstance(data).apply {
                show(fragmentManager, tag)
                mListener = listener
                isCancelable = false
            }
        }
    }

}
