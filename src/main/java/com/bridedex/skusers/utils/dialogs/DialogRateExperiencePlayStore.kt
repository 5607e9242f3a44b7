/*
 * Shows a dialog asking the user to rate the app in the store. onAttach takes the host context as
 * the listener when it implements the nested interface. onCreateDialog inflates the layout into an
 * AlertDialog, and the buttons are found and wired in onResume, once the dialog has been shown.
 * Both "rate" and "not ask" call SharedPreferencesExtension.isRateAppStore, but only "rate"
 * notifies the listener.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bridedex.skusers.R
import com.bridedex.skusers.listener.RateExperienceListener
import com.bridedex.skusers.network.RequestMethodsV2
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.extension.showSafeDialog
import com.bridedex.skusers.utils.setSafeOnClickListener

class DialogRateExperiencePlayStore : DialogFragment(), RateExperienceListener {

    interface DialogRateExperiencePlayStoreListener {
        fun onRateAppStore()
    }

    var listener: DialogRateExperiencePlayStoreListener? = null

    var rate: Button? = null
    var cross: ImageView? = null
    var notAsk: TextView? = null

    companion object {
        private fun newInstance(): DialogRateExperiencePlayStore {
            return DialogRateExperiencePlayStore()
        }

        /**
         * Each call builds a fresh instance and shows it through showSafeDialog under the given
         * tag.
         */
        fun show(fragmentManager: FragmentManager, tag: String) {
            val dialog = newInstance()
            dialog.showSafeDialog(fragmentManager, tag)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the interface, listener stays null and the rate button
        // only closes the dialog.
        if (context is DialogRateExperiencePlayStoreListener)
            this.listener = context
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: AlertDialog? = activity?.let {
            val builder = AlertDialog.Builder(it)
            var inflater: LayoutInflater = requireActivity().layoutInflater
            val view = inflater.inflate(R.layout.dialog_experience_google_pay, null)

            builder.setView(
                view
            )
            builder.create()
        }
        // The builder needs the activity, so a detached fragment fails here instead of returning a
        // dialog.
        return dialog ?: throw IllegalStateException("Activity cannot be null")
    }

    override fun onResume() {
        super.onResume()
        initView()
    }

    /**
     * Runs on every resume, so the views are looked up and their click handlers set again each
     * time.
     */
    private fun initView() {
        dialog?.apply {
            window?.setBackgroundDrawableResource(android.R.color.transparent);

            cross = findViewById(R.id.close_cross) as ImageView
            rate = findViewById(R.id.rate) as Button
            notAsk = findViewById(R.id.not_ask) as TextView

            notAsk?.setSafeOnClickListener {
                SharedPreferencesExtension.isRateAppStore()
                this@DialogRateExperiencePlayStore.dismiss()
            }
            cross?.setSafeOnClickListener {
                this@DialogRateExperiencePlayStore.dismiss()
            }
            rate?.setSafeOnClickListener {
                SharedPreferencesExtension.isRateAppStore()
                saveRate()
            }
        }
    }

    private fun skipRate() {
        RequestMethodsV2.skipRate()
    }

    private fun saveRate() {
        // The listener is called before dismiss, so the host acts while the dialog is still
        // attached.
        listener?.onRateAppStore()
        dismiss()
    }
}
