/*
 * Binds student payments to payment cards and keeps each payment's selected flag in step with its
 * check box. A card tap reports the position and then the PaymentStudent to PaymentListListener,
 * in that order. A check-box tap first writes the box state into the item, then calls
 * onSelectionChange with the item and the box. Paid payments show the paid label and hide the box.
 */
package com.bridedex.skusers.views.adapter.payments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.databinding.RowPaymentItemBinding
import com.bridedex.skusers.model.PaymentStudent
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.setSafeOnClickListener
import java.text.NumberFormat

/**
 * The payments of the parent's students. Unpaid ones carry a check box to pay several at once; a
 * tap on the card opens the summary of that payment.
 */
class PaymentAdapter(
    var context: Context,
    private val paymentList: ArrayList<PaymentStudent>,
    private val listener: PaymentListListener
) : RecyclerView.Adapter<PaymentAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowPaymentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(paymentList[position])
    }

    override fun getItemCount(): Int = paymentList.size

    inner class ViewHolder(private val binding: RowPaymentItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.cardPayment.setSafeOnClickListener {
                val position = adapterPosition
                // adapterPosition is NO_POSITION (-1) while the row is being removed or is not
                // laid out yet, so the range check skips such taps.
                if (position in paymentList.indices) {
                    listener.onClickDescription(position)
                    listener.summaryOfPayment(paymentList[position])
                }
            }
            // The box has already changed its checked state when this runs, so isChecked holds the
            // new value.
            binding.isSelected.setOnClickListener {
                val position = adapterPosition
                if (position in paymentList.indices) {
                    val item = paymentList[position]
                    item.selected = binding.isSelected.isChecked
                    listener.onSelectionChange(item, binding.isSelected)
                }
            }
        }

        fun bind(payment: PaymentStudent) {
            binding.description.text = payment.payment?.name ?: ""
            binding.schoolName.text = payment.payment?.concept?.branch?.name ?: ""
            // The student's name is hidden in every row of this list.
            binding.studentName.visibility = View.GONE
            // Formatted in the default locale's currency; for example, 1500 becomes "$1,500.00"
            // under en-US.
            binding.total.text = NumberFormat.getCurrencyInstance().format(payment.amount)
            binding.date.text = TimeUtility.getFullDate(payment.dueDate)
            val paid = payment.status == PaymentStudent.Status.PAID
            binding.payedLable.visibility = if (paid) View.VISIBLE else View.GONE
            binding.isSelected.visibility = if (paid) View.GONE else View.VISIBLE
            // Restored from the model on every bind, so a recycled row does not keep the previous
            // payment's tick.
            binding.isSelected.isChecked = payment.selected
        }
    }
}
