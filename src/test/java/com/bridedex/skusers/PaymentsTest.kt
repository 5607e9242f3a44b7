package com.bridedex.skusers

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.views.home.Home
import com.bridedex.skusers.views.payments.InvoiceDataActivity
import com.bridedex.skusers.views.payments.PaymentSummaryActivity
import com.bridedex.skusers.views.payments.PaymentsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Payments (JOBS.md §10): the list and its filters, the summary, paying by card through NetPay, billing data. */
@RunWith(RobolectricTestRunner::class)
class PaymentsTest {

    private fun home(): Home {
        val home = AppHost.parentHome()
        return home
    }

    /** The payments list as the drawer opens it, with [rows] rows loaded. */
    private fun payments(home: Home, rows: Int): PaymentsActivity {
        PaymentsActivity.instanceActivity(home, "Home")
        val list = AppHost.next() as PaymentsActivity
        assertTrue(AppHost.runUntil { list.recycler().adapter!!.itemCount == rows })
        return list
    }

    private fun Activity.recycler() = findViewById<RecyclerView>(R.id.recyclerViewPayments)

    private fun PaymentsActivity.row(i: Int): View {
        AppHost.runUntil { recycler().findViewHolderForAdapterPosition(i) != null }
        return recycler().findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun shows(activity: Activity, text: String) =
        AppHost.runUntil { AppHost.visibleTexts(activity).any { it.contains(text) } }

    @Test
    fun filtersAndSummary() {
        val list = payments(home(), 4)
        val filter = list.findViewById<Spinner>(R.id.filterPayments)
        filter.setSelection(2) // paid
        assertTrue(AppHost.runUntil { list.recycler().adapter!!.itemCount == 1 })
        list.row(0).findViewById<View>(R.id.cardPayment).performClick()
        val summary = AppHost.next() as PaymentSummaryActivity
        assertTrue(shows(summary, "3,500.00"))
        assertEquals(View.GONE, summary.findViewById<View>(R.id.make_payment).visibility)
        filter.setSelection(3) // penalty
        assertTrue(AppHost.runUntil { list.recycler().adapter!!.itemCount == 1 && list.row(0).findViewById<TextView>(R.id.description).text.startsWith("Recargo") })
        filter.setSelection(1) // pending
        assertTrue(AppHost.runUntil { list.recycler().adapter!!.itemCount == 2 })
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
