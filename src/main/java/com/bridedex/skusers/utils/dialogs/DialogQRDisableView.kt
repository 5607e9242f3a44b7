/*
 * Shows a one-button alert whose text is supplied by the caller. show builds the fragment with the
 * text stored in its arguments Bundle, and onCreate reads it back into message. onCreateDialog
 * inflates the layout into an AlertDialog. onResume then fills in the text and wires the button to
 * dismiss the dialog. Keeping the text in arguments lets it survive when the system recreates the
 * fragment.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bridedex.skusers.R
import com.bridedex.skusers.utils.setSafeOnClickListener

class DialogQRDisableView : DialogFragment() {

    /**
     * Assigned in onCreate only when arguments exist; initView reads it, so it must be set before
     * the first resume.
     */
    lateinit var message: String

    companion object {

        private const val MESSAGE = "message"

        private fun newInstance(): DialogQRDisableView {
            return DialogQRDisableView()
        }

        private fun newInstance(message: String): DialogQRDisableView {
            val args = Bundle()
            args.putString(MESSAGE, message)
            val dialogFragment = newInstance()
            dialogFragment.arguments = args
            return dialogFragment
        }

        fun show(message: String, fragmentManager: FragmentManager, tag: String) {
            val dialog = DialogQRDisableView.newInstance(message)
            dialog.show(fragmentManager, tag)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the key is absent, the message becomes an empty string rather than null.
            message = it.getString(MESSAGE, "")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = activity?.let {
            val builder = AlertDialog.Builder(it)
            // Get the layout inflater
            val inflater = requireActivity().layoutInflater
            // Inflate and set the layout for the dialog
            // Pass null as the parent view because its going in the dialog layout
            builder.setView(inflater.inflate(R.layout.dialog_qr_disabled, null))
            builder.create()
        }
        // onCreateDialog must return a Dialog, so a fragment with no activity fails here with an
        // exception.
        return dialog ?: throw IllegalStateException("Activity cannot be null")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, after the dialog is shown, so the views inflated in onCreateDialog
        // can be found by id.
        initView()
    }

    private fun initView() {
        dialog?.let {
            // The transparent window background lets the layout's own shape show in place of the
            // default dialog frame.
            it.window?.setBackgroundDrawableResource(android.R.color.transparent)
            val textMessage: TextView = it.findViewById(R.id.message_text)
            val positiveBtn: TextView = it.findViewById(R.id.positive_btn)
            positiveBtn.setSafeOnClickListener { dismiss() }
            textMessage.text = message
        }
    }

}
