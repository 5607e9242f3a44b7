/*
 * Collects a customer's invoicing details (business name, RFC tax id and a usage code), saves them
 * to the server and, if a payment was passed in, requests an invoice for that payment. startUI
 * fills the usage spinner and shows locally saved name and RFC, then getBillingInfo's callback
 * replaces them with server values and selects the matching usage. On send, the RFC is checked
 * against a format regex before putBillingInfo runs. The callback passed to putBillingInfo decides
 * what follows: it either closes the screen, or chains to billPayment, whose result dialog closes
 * the screen.
 */
package com.bridedex.skusers.views.payments

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.google.gson.Gson
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityInvoiceDataBinding
import com.bridedex.skusers.model.BillingData
import com.bridedex.skusers.model.ResponsePayment
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.ParentObjects
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.payments.BillingDataListener
import com.bridedex.skusers.views.adapter.payments.BillingListener

class InvoiceDataActivity : BaseActivity() {
   lateinit var binding: ActivityInvoiceDataBinding

    /**
     * Declaration order matters: createUsage lists descriptions in values() order and the send
     * button maps the spinner position back with values()[position], so both sides must keep using
     * the same list.
     */
    enum class Uso(val code: String, val description: String) {
        EDUCATIVO(code = "D10", description = "Pagos por servicios educativos (colegiaturas)"),
        GENERAL(code = "G03", description = "Gastos en General"),
        POR_DEFINIR(code = "P01", description = "Por Definir");
    }

    /**
     * Matches on either description or code, so a server value of "G03" or "Gastos en General"
     * both give GENERAL. A null or unknown value gives null, and the caller then leaves the
     * spinner as it was.
     */
    fun findUsoByDesc(desc: String?): Uso? {
        return Uso.values().firstOrNull { it.description == desc || it.code == desc }
    }

    companion object {

        /**
         * The payment is passed as Gson JSON under "singlePayment". When response is null the
         * extra is left out, startUI decodes null, and sending only saves billing data before
         * closing.
         */
        fun instanceActivity(
            activity: Activity,
            previousClassName: String,
            response: ResponsePayment? = null
        ) {
            val intent = Intent(activity, InvoiceDataActivity::class.java).apply {
                putExtra("previewClass", previousClassName)
                response?.let {
                    putExtra("singlePayment", Gson().toJson(it))
                }
            }
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInvoiceDataBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        startUI()
        CsvUtility().makeRaw(this, Level.INFO, localClassName, "La pantalla inicio correctamente")
    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        // Decoded once here and captured by the click listener below, so every press of send uses
        // the same payment.
        val paymentData = intent.getStringExtra("singlePayment").toResponsePayment()
        with(binding) {
            toolbar.backObject.visibility = View.VISIBLE
            toolbar.toolbar.setBackgroundColor(Color.WHITE)
            toolbar.buttonRight.visibility = View.INVISIBLE
            adjustTitle(
                intent.getStringExtra("previewClass"), getString(R.string.invoice_data)
            ) { onBackPressed() }
            // Stays visible until parentDataCallback hides it, on either success or error.
            progressBar.visibility = View.VISIBLE
            // The adapter is attached here, before the billing request, so getIndex has items to
            // search when the callback selects a usage.
            createUsage()
            getParentData()
            // Locally saved values are shown first and are overwritten if the server returns
            // billing data.
            inputName.setText(SharedPreferencesExtension.getBusinessName(this@InvoiceDataActivity))
            inputRfc.setText(SharedPreferencesExtension.getRfc(this@InvoiceDataActivity))
            buttonSend.setOnClickListener {
                sendInvoiceData(
                    paymentData,
                    inputName.text.toString(),
                    inputRfc.text.toString(),
                    Uso.values()[usage.selectedItemPosition]
                )
            }
        }

    }

    private fun getParentData() {
        RequestMethods.getBillingInfo(ParentObjects.parentId, parentDataCallback(), activity)
    }

    private fun parentDataCallback() = object : BillingDataListener {
        override fun onSuccess(billingData: BillingData) {
            // Stores the server values locally so the next visit can show them before the request
            // returns.
            SharedPreferencesExtension.saveBillingData(this@InvoiceDataActivity, billingData.name, billingData.rfc)
            with(binding) {
                inputName.setText(billingData.name)
                inputRfc.setText(billingData.rfc)
                findUsoByDesc(billingData.use)?.let { uso ->
                    usage.setSelection(getIndex(usage, uso.description))
                }
                progressBar.visibility = View.GONE
            }
        }

        override fun onError(message: String?) {
            binding.progressBar.visibility = View.GONE
        }

    }

    /**
     * Compares each item's toString case-insensitively. For example, "gastos en general" returns
     * 1. When nothing matches it returns 0, the first option.
     */
    private fun getIndex(spinner: Spinner, myString: String): Int {
        for (i in 0 until spinner.count) {
            if (spinner.getItemAtPosition(i).toString().equals(myString, ignoreCase = true)) {
                return i
            }
        }
        return 0
    }

    private fun adjustTitle(backName: String?, title: String, back: () -> Unit) {
        binding.toolbar.backObject.setSafeOnClickListener { back.invoke() }
        binding.toolbar.previousClass.text = backName
        binding.toolbar.titleToolbar.text = title
    }

    /**
     * Items are the Uso descriptions in declaration order, and position 0 is the default
     * selection.
     */
    private fun createUsage() {
        val usages = Uso.values().map { it.description }.toList()
        val usageAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, usages).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        binding.usage.adapter = usageAdapter
        binding.usage.setSelection(0)
    }

    private fun String?.toResponsePayment(): ResponsePayment? {
        return if (this == null) null else Gson().fromJson(this, ResponsePayment::class.java)
    }

    /**
     * The log and the right-slide transition run after super, so they follow the default back
     * handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        CsvUtility().makeRaw(this, Level.INFO, localClassName, "dio click al boton de back")
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
    }

    /**
     * Uses the focused view's window token, or a new View's token when no view has focus.
     */
    fun hideKeyboard(activity: Activity) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).run {
            hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
        }
    }

    /**
     * Empty overrides: this screen takes no action for these BaseActivity hooks.
     */
    override fun showOriginalView() {}
    override fun hideOriginalView() {}

    internal fun showSnackBar(message: String, isCorrect: Boolean) {
        ScreenUtilities.showSnackBar(this, message, isCorrect)
    }

    /**
     * The regex needs a full match of 3–4 upper-case letters (or & or Ñ), a two-digit year, month
     * 01–12, day 01–31, two letters or digits and a final digit or A. For example, "ABCD800101XY1"
     * passes, while the same text in lower case fails. On failure a snackbar is shown and no
     * request is sent.
     */
    private fun sendInvoiceData(paymentInfo: ResponsePayment?, name: String, rfc: String, uso: Uso) {
        // RFC tax id format
        val rfcRegex = Regex("[A-Z&Ñ]{3,4}[0-9]{2}(0[1-9]|1[012])(0[1-9]|[12][0-9]|3[01])[A-Z0-9]{2}[0-9A]")
        val validRFC = rfcRegex.matches(rfc)
        if (!validRFC) {
            val string = getString(R.string.invalid_rfc)
            showSnackBar(string, false)
            return
        }
        // With a payment, the chained callback requests the invoice after billing data is saved.
        // Without one, closeCallback just finishes the screen.
        RequestMethods.putBillingInfo(
            ParentObjects.parentId,
            name,
            rfc,
            uso.code,
            paymentInfo?.let(::requestBillingCallback) ?: closeCallback(),
            activity
        )
    }

    /**
     * Used when there is no payment to invoice. Success closes the screen, and an error shows the
     * server message or a generic text if none is given.
     */
    private fun closeCallback() = object : BillingDataListener {
        override fun onSuccess(billingData: BillingData) {
            finish()
        }

        override fun onError(message: String?) {
            showSnackBar(message ?: getString(R.string.unknow_error), false)
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * The first step of a two-step flow: billPayment is only called once putBillingInfo succeeds,
     * so the invoice is requested with the updated billing data already saved.
     */
    private fun requestBillingCallback(paymentInfo: ResponsePayment): BillingDataListener {
        return object : BillingDataListener {
            override fun onSuccess(billingData: BillingData) {
                RequestMethods.billPayment(
                    ParentObjects.parentId,
                    paymentInfo,
                    billingCallback(),
                    activity
                )
            }

            override fun onError(message: String?) {
                showSnackBar(message ?: getString(R.string.unknow_error), false)
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    /**
     * Exposes this screen as an Activity for the RequestMethods calls made from inside the
     * anonymous callbacks.
     */
    val activity: Activity get() = this@InvoiceDataActivity

    /**
     * Success and error both show a dialog built from fixed string resources. Touching outside
     * does not dismiss it, and its OK button closes the screen.
     */
    private fun billingCallback(): BillingListener {
        return object : BillingListener {
            override fun onSuccess() {
                val dialog = AlertDialog.Builder(this@InvoiceDataActivity)
                    .setTitle(getString(R.string.billing_success_title))
                    .setMessage(getString(R.string.billing_success_message))
                    .setPositiveButton(R.string.ok) { dialog, which ->
                        finish()
                    }.create()
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            }

            override fun onError(message: String?) {
                val dialog = AlertDialog.Builder(this@InvoiceDataActivity)
                    .setTitle(getString(R.string.billing_error_title))
                    .setMessage(getString(R.string.billing_error_message))
                    .setPositiveButton(R.string.ok) { dialog, which ->
                        finish()
                    }.create()
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            }
        }
    }
}
