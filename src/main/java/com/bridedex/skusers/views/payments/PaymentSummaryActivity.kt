/*
 * Shows one student payment that arrives as JSON in the "singlePayment" extra: its amount, issue
 * and due dates, and branch name, plus either its payment date or a pay button. onCreate inflates
 * the binding and calls startUI, which parses the payment into the shared payment field before
 * openSummary fills the views from it. Paying launches SubmitPaymentActivity with that payment.
 * When it replies with code 100, this screen returns the payment with code 100 and finishes. Back
 * presses are logged to CSV before leaving.
 */
package com.bridedex.skusers.views.payments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.gson.Gson
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityPaymentSumaryBinding
import com.bridedex.skusers.model.PaymentStudent
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date

class PaymentSummaryActivity : BaseActivity() {

    private lateinit var binding: ActivityPaymentSumaryBinding

    /**
     * Request code that onActivityResult matches to recognise the submit screen's reply.
     */
    private val idCallSummit = 915

    /**
     * Prints the full month name in the default locale, then day and four-digit year, separated by
     * slashes.
     */
    private val dateFormat = SimpleDateFormat("MMMM/dd/yyyy")
    /**
     * Replaced in startUI before openSummary reads it, so the empty default is only kept when the
     * extra is missing.
     */
    private var payment: PaymentStudent = PaymentStudent()

    @SuppressLint("SetTextI18n", "CheckResult", "LogNotTimber")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentSumaryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
        val csvUtility = CsvUtility()
        csvUtility.makeRaw(this,Level.INFO,localClassName,"La pantalla inicio correctamente")
    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
            val singlePayment = intent.getStringExtra("singlePayment")

        // Without the extra there is nothing to show, so the screen closes, and return keeps
        // openSummary from running on the empty default.
        if (singlePayment==null){
            onBackPressed()
            return
        }


        payment = toPayments(singlePayment)

        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.toolbar.setBackgroundColor(Color.WHITE)
        binding.toolbar.buttonRight.visibility = View.INVISIBLE
        openSummary()
    }

    private fun openSummary() {

        val paymentModel = payment.payment

        adjustTitle("", paymentModel?.name) {
            onBackPressed()
        }
        binding.summary.visibility = View.VISIBLE

        binding.totalPayment.text =
            NumberFormat.getCurrencyInstance().format(payment.amount)

        // createdAt and dueDate are taken as epoch milliseconds, and !! throws if the parsed JSON
        // lacked either one.
        binding.issueDate.text =
            dateFormat.format(Date(payment.createdAt!!))

        binding.dueDate.text =
            dateFormat.format(Date(payment.dueDate!!))

        binding.schoolName.text = paymentModel?.concept?.branch?.name

        // A paid payment hides the pay button and shows its payment date, using the current time
        // when paymentDate is null. Any other status keeps the button and wires it to
        // openCreditCard.
        if (payment.status==PaymentStudent.Status.PAID){
            binding.makePayment.visibility = View.GONE
            binding.payInfo.visibility = View.VISIBLE
            binding.payDate.text =
                dateFormat.format(Date(payment.paymentDate?: System.currentTimeMillis()))
        }else{
            binding.makePayment.setOnClickListener {
                openCreditCard()
            }
        }

    }

    private fun openCreditCard() {
        val intent = Intent(this, SubmitPaymentActivity::class.java)
        // The payment is sent as a one-element JSON list, the same shape resultPayed hands back.
        intent.putExtra("listPayment", Gson().toJson(listOf(payment)))
        startActivityForResult(intent, idCallSummit)
        overridePendingTransition(R.anim.left_in, R.anim.left_out)

    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks are needed: 100 is the success code and idCallSummit ties the reply to this
        // launch. Any other result leaves the screen open.
        if (resultCode== 100&&requestCode==idCallSummit){
            resultPayed()
        }
    }

    private fun resultPayed() {
        val intent =  Intent()
        intent.putExtra("listPayment", Gson().toJson(listOf(payment)))
        // Forwards success to this screen's own caller with the same code 100 and the payment as
        // parsed here.
        setResult(100, intent)
        finish()
    }


    /**
     * backName fills the label beside the back control, which is empty in openSummary. The back
     * lambda runs through setSafeOnClickListener.
     */
    private fun adjustTitle(
        backName: String,
        title: String?, back: () -> Unit
    ) {
        binding.toolbar.backObject.setSafeOnClickListener {
            back()
        }
        binding.toolbar.previousClass.text = backName
        binding.toolbar.titleToolbar.text = title
    }


    /**
     * Gson throws on malformed JSON, which would end startUI with an exception.
     */
    private fun toPayments(src: String): PaymentStudent =
        Gson().fromJson(src, PaymentStudent::class.java)

    override fun showOriginalView() {
    }

    override fun hideOriginalView() {

    }

    @Deprecated("Deprecated in Java")
    @SuppressLint("LogNotTimber")
    override fun onBackPressed() {
        val csvUtility = CsvUtility()
        csvUtility.makeRaw(this,Level.INFO,localClassName,"dio click al boton de back")
        super.onBackPressed()
        // Set after super.onBackPressed so the right-side animation applies to the closing screen.
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
    }


    @Suppress("DEPRECATION")
    @SuppressLint("SetTextI18n")
    fun hideKeyboard(activity: Activity) {
        val imm: InputMethodManager =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        var view = activity.currentFocus
        if (view == null) { // no view has focus, create a temporary view
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }


    //region alerts
    private fun showSnackBar(message: String, isCorrect: Boolean) {
        ScreenUtilities.showSnackBar(this, message, isCorrect)
    }

    private fun getActivity(): Activity = this
    //endregion
}
