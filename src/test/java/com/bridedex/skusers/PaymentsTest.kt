package com.bridedex.skusers

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.views.home.Home
import com.bridedex.skusers.views.payments.InvoiceDataActivity
import com.bridedex.skusers.views.payments.PaymentSummaryActivity
import com.bridedex.skusers.views.payments.PaymentsActivity
import com.bridedex.skusers.views.payments.SubmitPaymentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.bridedex.skusers.network.RequestMethods
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

/** Payments (JOBS.md §10): the list and its filters, the summary, paying by card through NetPay and Openpay, billing data. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp") // a tall screen: every row of the lists laid out
class PaymentsTest {

    private fun home(mail: String = "ana@example.com", password: String = "Password1"): Home {
        val home = AppHost.parentHome(mail, password)
        // The app keeps its card client for the life of its process; each test starts as a new process.
        RequestMethods::class.java.getDeclaredField("paymentClient").run { isAccessible = true; set(null, null) }
        // A phone has its ANDROID_ID, which the NetPay client's device profile reads.
        Settings.Secure.putString(home.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        return home
    }

    /** The payments list as the drawer opens it, with [rows] rows loaded. */
    private fun payments(home: Home, rows: Int): PaymentsActivity {
        PaymentsActivity.instanceActivity(home, "Home")
        val list = AppHost.next() as PaymentsActivity
        // The filter's first selection asks for the list again: its answer replaces the rows.
        assertTrue(AppHost.runUntil { answered() && list.recycler().adapter!!.itemCount == rows })
        return list
    }

    /**
     * Every list request has been answered, as the app's log tells. A selection in the filter asks
     * twice here (Robolectric's spinner tells its listener at once, and again on layout), and a
     * later answer replaces the rows.
     */
    private fun answered() = ShadowLog.getLogsForTag("CsvUtility").map { it.msg }
        .let { log -> log.count { "Request getPaymentList" in it } == log.count { "Response getPaymentList" in it } }

    private fun Activity.recycler() = findViewById<RecyclerView>(R.id.recyclerViewPayments)

    private fun PaymentsActivity.row(i: Int): View {
        AppHost.runUntil { recycler().findViewHolderForAdapterPosition(i) != null }
        return recycler().findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun shows(activity: Activity, text: String) =
        AppHost.runUntil { AppHost.visibleTexts(activity).any { it.contains(text) } }

    private fun payWith(submit: SubmitPaymentActivity, number: String, expiry: String) {
        assertTrue(AppHost.runUntil { submit.findViewById<EditText>(R.id.input_card_number).isEnabled })
        submit.findViewById<EditText>(R.id.input_name_card_owner).setText("Ana Garcia")
        submit.findViewById<EditText>(R.id.input_card_number).setText(number)
        submit.findViewById<EditText>(R.id.input_expiration_date).setText(expiry)
        submit.findViewById<EditText>(R.id.input_cvv).setText("123")
        submit.findViewById<View>(R.id.button_pay).performClick()
    }

    @Test
    fun payTwoSelectedByCardAndBillThem() {
        val list = payments(home(), 4)
        // Newest due date first: Material didáctico (1200), Colegiatura del mes (3500), both pending.
        list.row(0).findViewById<CheckBox>(R.id.isSelected).performClick()
        list.row(1).findViewById<CheckBox>(R.id.isSelected).performClick()
        val total = list.findViewById<TextView>(R.id.add_all_payments).text
        assertTrue("total: $total", total.contains("4,700.00"))
        list.findViewById<View>(R.id.make_payment).performClick()
        val submit = AppHost.next() as SubmitPaymentActivity
        payWith(submit, "4111111111111111", "12/39")
        assertTrue(AppHost.runUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(AppHost.runUntil { submit.isFinishing })
        // Both selected payments are paid on the server: the refreshed list shows them paid.
        list.onRefresh()
        assertTrue(AppHost.runUntil {
            (0..1).all { list.row(it).findViewById<View>(R.id.payed_lable).visibility == View.VISIBLE }
        })
    }

    @Test
    fun aBranchOnOpenpayPaysThroughIt() {
        val list = payments(home("rosa@example.com", "Password5"), 2)
        list.row(0).findViewById<CheckBox>(R.id.isSelected).performClick()
        list.findViewById<View>(R.id.make_payment).performClick()
        val submit = AppHost.next() as SubmitPaymentActivity
        // Openpay checks the card itself; its refusals show the payment error.
        payWith(submit, "4111111111111111", "01/20")
        assertTrue(shows(submit, submit.getString(R.string.message_error_payment)))
        payWith(submit, "4111111111111111", "12/39")
        // Paid: no invoice wanted, the screen closes.
        assertTrue(AppHost.runUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertTrue(AppHost.runUntil { submit.isFinishing })
        list.onRefresh()
        assertTrue(AppHost.runUntil { list.row(0).findViewById<View>(R.id.payed_lable).visibility == View.VISIBLE })
    }

    @Test
    fun filtersAndSummary() {
        val list = payments(home(), 4)
        val filter = list.findViewById<Spinner>(R.id.filterPayments)
        filter.setSelection(2) // paid
        assertTrue(AppHost.runUntil { answered() && list.recycler().adapter!!.itemCount == 1 })
        list.row(0).findViewById<View>(R.id.cardPayment).performClick()
        val summary = AppHost.next() as PaymentSummaryActivity
        assertTrue(shows(summary, "3,500.00"))
        assertEquals(View.GONE, summary.findViewById<View>(R.id.make_payment).visibility)
        filter.setSelection(3) // penalty
        assertTrue(AppHost.runUntil { answered() && list.recycler().adapter!!.itemCount == 1 && list.row(0).findViewById<TextView>(R.id.description).text.startsWith("Recargo") })
        filter.setSelection(1) // pending
        assertTrue(AppHost.runUntil { answered() && list.recycler().adapter!!.itemCount == 2 })
    }

    @Test
    fun refusedCards() {
        val list = payments(home(), 4)
        list.row(1).findViewById<View>(R.id.cardPayment).performClick()
        val summary = AppHost.next() as PaymentSummaryActivity
        summary.findViewById<View>(R.id.make_payment).performClick()
        val submit = AppHost.next() as SubmitPaymentActivity
        payWith(submit, "41111111", "12/39")
        assertTrue(shows(submit, submit.getString(R.string.invalid_card)))
        payWith(submit, "4000000000000002", "12/39")
        assertTrue(shows(submit, "[3001]"))
        payWith(submit, "4111111111111111", "01/20")
        assertTrue(shows(submit, "[3002]"))
        assertTrue(!submit.isFinishing)
    }

    @Test
    fun billingDataFromSettings() {
        val home = home()
        InvoiceDataActivity.instanceActivity(home, "Settings")
        val invoice = AppHost.next() as InvoiceDataActivity
        val rfc = invoice.findViewById<EditText>(R.id.inputRfc)
        assertTrue(AppHost.runUntil { rfc.text.toString() == "GAAA800101AB1" })
        rfc.setText("not an rfc")
        invoice.findViewById<View>(R.id.buttonSend).performClick()
        assertTrue(shows(invoice, invoice.getString(R.string.invalid_rfc)))
        rfc.setText("GAAA800101XY2")
        invoice.findViewById<View>(R.id.buttonSend).performClick()
        assertTrue(AppHost.runUntil { invoice.isFinishing })
        val again = AppHost.launch(Intent(home, InvoiceDataActivity::class.java))
        assertTrue(AppHost.runUntil { again.findViewById<EditText>(R.id.inputRfc).text.toString() == "GAAA800101XY2" })
    }
}
