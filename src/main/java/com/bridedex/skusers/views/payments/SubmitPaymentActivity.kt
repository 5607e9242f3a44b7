/*
 * Collects card details for a list of student payments received as JSON, turns the card into a
 * token through the OpenPay client, then submits the payments. startUI parses the list and starts
 * the payment client for the first payment's branch, with the form disabled until that call
 * succeeds. Text watchers clean each field and copy it onto a card preview. The pay button
 * validates lengths, then requests a token, which sendPayment uses for submission. On success, the
 * screen either offers billing when that module is active or finishes with result code 100,
 * returning the same list that the total, submission and result all read from toPay.
 */
package com.bridedex.skusers.views.payments

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityPaymentSubmitBinding
import com.bridedex.skusers.model.ErrorResponse
import com.bridedex.skusers.model.PaymentStudent
import com.bridedex.skusers.model.ResponsePayment
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.services.PaymentClient
import com.bridedex.skusers.utils.AllModules
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.ActiveModules
import com.bridedex.skusers.utils.globalobjects.ParentObjects
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.adapter.payments.BillingListener
import com.bridedex.skusers.views.adapter.payments.InitOpenPayListener
import com.bridedex.skusers.views.adapter.payments.PaymentSubmitListener
import java.io.IOException
import java.text.NumberFormat
import java.util.ArrayList
import kotlin.text.Regex

class SubmitPaymentActivity : BaseActivity() {

    private lateinit var binding: ActivityPaymentSubmitBinding

    /**
     * Filled once in startUI from the "listPayment" extra and never reassigned afterwards, so the
     * total shown, the submitted payments and the returned result all use the same list.
     */
    private var toPay: List<PaymentStudent> = listOf()

    /**
     * Listener objects below pass this getter instead of `this`, which inside an anonymous object
     * would mean the listener itself, not the Activity.
     */
    private val activity: Activity
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentSubmitBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
        CsvUtility().makeRaw(this, Level.INFO, localClassName, "La pantalla inicio correctamente")
    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        // A missing extra becomes an empty list through toListPayments, and the check below then
        // leaves the screen.
        toPay = intent.getStringExtra("listPayment").toListPayments()
        // This check must come before initPaymentClient, which reads toPay[0] and would throw on
        // an empty list.
        if (toPay.isEmpty()) {
            onBackPressed()
            return
        }
        initPaymentClient()
        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.toolbar.setBackgroundColor(Color.WHITE)
        binding.toolbar.buttonRight.visibility = View.INVISIBLE
        openCreditCard()
    }

    private fun initPaymentClient() {
        startLoading(true)
        // Only the first payment's branch is used; the safe-call chain yields null when payment or
        // concept is null, and that null is passed on as it is.
        val branchId = toPay[0].payment?.concept?.idBranch
        RequestMethods.initOpenPayClient(ParentObjects.parentId, branchId, this, initPaymentListener())
    }

    /**
     * The spinner and all four inputs plus the pay button switch together, so the form cannot be
     * edited or resubmitted while a request is pending; closeKeyboard runs first in both
     * directions.
     */
    private fun startLoading(start: Boolean) {
        closeKeyboard()
        binding.progressBar.visibility = if (start) View.VISIBLE else View.GONE
        binding.inputCvv.isEnabled = !start
        binding.inputNameCardOwner.isEnabled = !start
        binding.inputCardNumber.isEnabled = !start
        binding.inputExpirationDate.isEnabled = !start
        binding.buttonPay.isEnabled = !start
    }

    /**
     * On success only the form is re-enabled. On error the dialog cannot be dismissed by an
     * outside touch, and its button leaves the screen, so the form stays disabled until the user
     * goes back.
     */
    private fun initPaymentListener() : InitOpenPayListener {
        return object : InitOpenPayListener{
            override fun onSuccess() {
                startLoading(false)
            }

            override fun onError(message: String) {
                AlertDialog.Builder(activity)
                    .setTitle(getString(R.string.unknow_error))
                    .setMessage(message)
                    .setPositiveButton(R.string.ok) { _, _ -> onBackPressed() }
                    .create()
                    .apply {
                        setCanceledOnTouchOutside(false)
                        show()
                    }
            }
        }
    }

    /**
     * The back arrow, its label and the title are set together; the callback replaces any earlier
     * click action on the back object.
     */
    private fun adjustTitle(backName: String, title: String, callback: () -> Unit) {
        binding.toolbar.backObject.setSafeOnClickListener { callback() }
        binding.toolbar.previousClass.text = backName
        binding.toolbar.titleToolbar.text = title
    }

    private fun openCreditCard() {
        adjustTitle(getString(R.string.payment_list), getString(R.string.card_data)) { onBackPressed() }
        binding.enterCard.visibility = View.VISIBLE
        // The sum is formatted with the device locale's currency, e.g. amounts 150.0 and 50.5 give
        // 200.5, shown as "$200.50" under a US locale.
        binding.total.text = NumberFormat.getCurrencyInstance().format(toPay.map { it.amount }.sum())
        binding.inputNameCardOwner.addTextChangedListener(ownerWatcher())
        binding.inputCardNumber.addTextChangedListener(numberWatcher())
        binding.inputExpirationDate.addTextChangedListener(expiratioWatcher())
        binding.inputCvv.addTextChangedListener(cvvWatcher())
        // Field texts are read at click time; all checks happen later in invokePayment.
        binding.buttonPay.setOnClickListener {
            val name = binding.inputNameCardOwner.text.toString()
            val number = binding.inputCardNumber.text.toString()
            val expire = binding.inputExpirationDate.text.toString()
            val cvv = binding.inputCvv.text.toString()
            invokePayment(name, number, expire, cvv, toPay)
        }
    }

    private fun ownerWatcher(): TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun afterTextChanged(p0: Editable?) {
            binding.cardNameLabel.text = binding.inputNameCardOwner.text.toString().trim()
        }

    }

    private fun numberWatcher(): TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun afterTextChanged(p0: Editable?) {
            // Replacing the text fires this watcher again, but on that pass nothing is left to
            // strip, so the setText branch is skipped and the recursion stops.
            val numericText = binding.inputCardNumber.text.toString().replace(Regex("[^0-9]"), "")
            if (numericText != binding.inputCardNumber.text.toString()) {
                binding.inputCardNumber.setText(numericText)
            }
            binding.cardNumberLabel.text = toCardNumber(numericText)
            cardStyleByText(numericText)
        }

        // Groups the digits in blocks of four separated by a space
        private fun toCardNumber(text: String): String {
            // Example: "4111222233" becomes "4111 2222 33"; exactly eight digits "41112222" first
            // become "4111 2222 " and the trailing space is removed below. Empty input returns "".
            var cardNumber = ""
            val size: Int = text.length
            var position = 0
            var separatorPosition = 0
            while (position < size) {
                cardNumber += text[position]
                ++position
                ++separatorPosition
                if (separatorPosition % 4 == 0) {
                    cardNumber += " "
                }
            }
            if (cardNumber.endsWith(" ")) {
                cardNumber = cardNumber.substring(0, cardNumber.length - 1)
            }
            return cardNumber
        }

    }

    private fun cardStyleByText(text: String) {
        var cardBrand = ""
        var resource: Int = -1
        // Limits are reset to 3 and 16 on every call, so deleting a "34" prefix restores the
        // default lengths the next time the text changes.
        binding.inputCvv.filters = arrayOf(InputFilter.LengthFilter(3))
        binding.inputCardNumber.filters = arrayOf(InputFilter.LengthFilter(16))
        // Branches are tried in order; "34" starts with neither 4 nor 5, so it reaches its own
        // branch. For example "3412" selects the four-digit CVV and 15-digit number, while "37..."
        // falls to the generic card with the default limits.
        when {
            text.startsWith("4") -> {
                cardBrand = getString(R.string.visa)
                resource = R.drawable.credit_card_visa
            }
            text.startsWith("5") -> {
                cardBrand = getString(R.string.mastercard)
                resource = R.drawable.credit_card_mastercard
            }
            text.startsWith("34") -> {
                binding.inputCvv.filters = arrayOf(InputFilter.LengthFilter(4))
                binding.inputCardNumber.filters = arrayOf(InputFilter.LengthFilter(15))
                cardBrand = getString(R.string.american_express)
                resource = R.drawable.credit_card_american_express
            }
            else -> {
                cardBrand = getString(R.string.generic_card_brand)
                resource = R.drawable.credit_card
            }
        }
        changeCardIfNecesary(cardBrand, resource)
    }

    private fun changeCardIfNecesary(brand: String, idStyle: Int) {
        // The brand name is compared with the label so the background drawable is replaced only
        // when the brand changes, not on every keystroke.
        if (brand != binding.cardBrand.text.toString()) {
            binding.cardBrand.text = brand
            binding.cardFull.background = getDrawable(idStyle)
        }
    }

    private fun expiratioWatcher(): TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun afterTextChanged(p0: Editable?) {
            // Digits and slashes are kept, and toCardDate rebuilds the single slash, so typed or
            // pasted slashes in other places do not survive.
            val numericText = binding.inputExpirationDate.text.toString().replace(Regex("[^0-9/]"), "")
            val validDate = toCardDate(numericText)
            if (validDate != binding.inputExpirationDate.text.toString()) {
                binding.inputExpirationDate.setText(validDate)
            }
            binding.cardLimitLabel.text = validDate
            // The cursor is moved to the end because the text may have just been replaced by
            // setText.
            binding.inputExpirationDate.setSelection(validDate.length)
        }

        // Formats the text as MM/YY, inserting the slash after the month
        private fun toCardDate(str: String): String {
            // Example: "1225" gives "12/25"; "12" first gives "12/" and the trailing slash is cut,
            // so deleting back over the slash works; "1" stays "1".
            val text = str.replace("/", "")
            val size: Int = text.length
            var cardNumber = ""

            for (i in 0 until size) {
                cardNumber += text[i]
                if (i == 1) {
                    cardNumber += "/"
                }
            }
            if (cardNumber.endsWith("/")) {
                cardNumber = cardNumber.substring(0, cardNumber.length - 1)
            }
            return cardNumber

        }

    }

    private fun cvvWatcher(): TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun afterTextChanged(p0: Editable?) {
            // Only digits are kept; the allowed length comes from the filter set in
            // cardStyleByText.
            val numericText = binding.inputCvv.text.toString().replace(Regex("[^0-9]"), "")
            if (numericText != binding.inputCvv.text.toString()) {
                binding.inputCvv.setText(numericText)
            }
        }

    }

    /**
     * A null extra yields an empty list. Otherwise Gson parses the text into an ArrayList, and
     * malformed JSON makes Gson throw here.
     */
    private fun String?.toListPayments() : List<PaymentStudent> {
        if (this == null) return listOf()
        return Gson().fromJson<List<PaymentStudent>>(this, object : TypeToken<ArrayList<PaymentStudent>>() {}.type)
    }

    /**
     * The press is logged first. The transition is applied after super has closed the screen.
     */
    override fun onBackPressed() {
        CsvUtility().makeRaw(this, Level.INFO, localClassName, "dio click al boton de back")
        super.onBackPressed()
        closeKeyboard()
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
    }

    fun hideKeyboard(activity: Activity) {
        val imm: InputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view: View? = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) view = View(activity)
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun showSnackBar(message: String, isCorrect: Boolean) = ScreenUtilities.showSnackBar(this, message, isCorrect)

    override fun showOriginalView() { }

    override fun hideOriginalView() { }

    /**
     * Validation failures stop here with their own message. Exceptions thrown synchronously while
     * starting the token request are shown as a snackbar, and the form is re-enabled.
     */
    private fun invokePayment(name: String, number: String, expire: String, cvv: String, toPay: List<PaymentStudent>){
        if (!validateCardData(number, cvv)) return
        try {
            startLoading(true)
            getOpenPayToken(name, number, expire, cvv)
        } catch (e: Exception) {
            showSnackBar(e.message ?: getString(R.string.message_error_payment), false)
            startLoading(false)
        }
    }

    /**
     * The brand is judged only by the "34" prefix: such numbers need 15 digits and a 4-digit CVV,
     * all others 16 and 3. The expiry date is not checked here.
     */
    private fun validateCardData(number: String, cvv: String) : Boolean {
        val isAmerican = number.startsWith("34")
        if (number.length != if (isAmerican) 15 else 16){
            val message = getString(R.string.invalid_card)
            showSnackBar(message, false)
            return false
        }
        if(cvv.length != if (isAmerican) 4 else 3){
            val message = getString(R.string.invalid_cvv)
            showSnackBar(message, false)
            return false
        }
        return true
    }

    @Throws(IOException::class)
    private fun getOpenPayToken(name: String, number: String, expire: String, cvv: String) {
        // Destructuring needs at least two parts; an expiry without a slash, such as "12", makes
        // the second component throw IndexOutOfBoundsException, which invokePayment catches and
        // shows.
        val (expMonth, expYear) = expire.split("/")
        RequestMethods.createOpenPayCard(
            name, number, expMonth, expYear, cvv,
            tokenCallback(), this, ParentObjects.parentId
        )
    }

    /**
     * The form stays in loading state from the token request through submission; each failure path
     * re-enables it.
     */
    private fun tokenCallback() : PaymentClient.TokenCallback {
        return object : PaymentClient.TokenCallback {
            override fun onSuccess(token: String?) {
                // A successful call without a token is logged and shown like a failure.
                if(token == null){
                    val message = getString(R.string.unable_to_obtain_token)
                    CsvUtility().makeRaw(activity, Level.ERROR, localClassName, message)
                    showSnackBar(getMessageError(message), false)
                    startLoading(false)
                }
                else sendPayment(token, toPay)
            }

            override fun onFailure(code: Int, messageId: Int, message: String) {
                // A messageId of -1 means the raw message goes to the log; otherwise the resource
                // text is logged. The user message is always derived from the raw message.
                val log = if(messageId == -1) message else getString(messageId)
                CsvUtility().makeRaw(activity, Level.ERROR, localClassName, log)
                showSnackBar(getMessageError(message), false)
                startLoading(false)
            }

            /**
             * Three exact service messages map to coded generic errors; any other text, including
             * the same words with different case, gets the generic payment error.
             */
            private fun getMessageError(message: String) : String {
                return when(message){
                    "Please Verify your ApiKeys" -> getErrorWithCode("[APIE]")
                    "Card Expired" -> getErrorWithCode("[3002]")
                    "The entered month is not valid." -> getErrorWithCode("[IVM]")
                    else -> getString(R.string.message_error_payment)
                }
            }

        }
    }

    private fun sendPayment(opToken: String, toPay: List<PaymentStudent>) {
        RequestMethods.submitPayments(opToken, toPay, createListener(), this, ParentObjects.parentId)
    }

    private fun createListener() : PaymentSubmitListener {
        return object : PaymentSubmitListener {
            /**
             * The form is left disabled here, because every following path ends by finishing the
             * screen.
             */
            override fun onSuccess(ids: List<Long>, response: ResponsePayment) {
                val message = getString(R.string.successful_payment)
                showSnackBar(message, true)
                if (ActiveModules.hasModule(AllModules.BILLING, activity)) launchInvoiceAlert(response)
                else finishPaied()
            }

            override fun onError(error: ErrorResponse?) {
                showSnackBar(getErrorMessage(error), false)
                startLoading(false)
            }
        }
    }

    /**
     * A null error gives "[UKW]", code 0 gives "[BEE]", and any other code is shown as is, e.g.
     * 404 gives "[404]".
     */
    private fun getErrorMessage(error: ErrorResponse?): String {
        if(error == null) return getErrorWithCode("[UKW]")
        return if (error.code == 0) getErrorWithCode("[BEE]")
        else getErrorWithCode("[${error.code}]")
    }

    /**
     * Example: "[404]" becomes "[404]: " followed by the unknown-error text.
     */
    private fun getErrorWithCode(code: String) = "$code: ${getString(R.string.unknow_error)}"

    /**
     * Yes either requests billing when the response already has billing data or opens the invoice
     * data screen; No finishes directly. Outside touches cannot close the dialog.
     */
    private fun launchInvoiceAlert(response: ResponsePayment) {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.pay_succesful_title))
            .setMessage(getString(R.string.pay_succesful_message))
            .setPositiveButton(R.string.yes) { _, _ ->
                if(response.hasBilling) RequestMethods.billPayment(ParentObjects.parentId, response, billingCallback(), activity)
                else launchInvoiceData(response)
            }
            .setNegativeButton(R.string.not) { dialog, _ -> finishPaied(); dialog.dismiss() }
            .create()
            .apply {
                setCanceledOnTouchOutside(false)
                show()
            }
    }

    /**
     * Both outcomes end in finishPaied; a billing error only adds a dialog first, so the payment
     * result is still returned.
     */
    private fun billingCallback() : BillingListener {
        return object : BillingListener{
            override fun onSuccess() {
                finishPaied()
            }

            override fun onError(message: String) {
                AlertDialog.Builder(activity)
                    .setTitle(getString(R.string.billing_error_title))
                    .setMessage(getString(R.string.billing_error_message))
                    .setPositiveButton(R.string.ok) { _, _ -> finishPaied() }
                    .create()
                    .apply {
                        setCanceledOnTouchOutside(false)
                        show()
                    }
            }
        }
    }

    /**
     * The invoice screen is started before this one finishes with its result.
     */
    private fun launchInvoiceData(response: ResponsePayment) {
        InvoiceDataActivity.instanceActivity(this, getString(R.string.payment_list), response)
        finishPaied()
    }

    /**
     * Result code 100 returns the same payment list as JSON under the key it arrived with.
     */
    private fun finishPaied() {
        val intent = Intent()
        intent.putExtra("listPayment", Gson().toJson(toPay))
        setResult(100, intent)
        finish()
    }

    /**
     * Moving focus to the card container takes it off the input fields; the input method is not
     * told to hide here.
     */
    private fun closeKeyboard() { binding.enterCard.requestFocus() }

}
