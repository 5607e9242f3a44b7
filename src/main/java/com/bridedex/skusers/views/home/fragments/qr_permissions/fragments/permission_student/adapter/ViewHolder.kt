/*
 * Binds one permission row. At construction it looks up its views, sends row clicks to the
 * listener and hides the share view. bind then fills in the title, a validity line and an expired
 * or cancelled overlay from the values the adapter passes.
 */
package com.bridedex.skusers.views.home.fragments.qr_permissions.fragments.permission_student.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bridedex.skusers.R
import com.bridedex.skusers.utils.PermissionStudentStatus
import com.bridedex.skusers.utils.QrType
import com.bridedex.skusers.utils.setSafeOnClickListener
import com.bridedex.skusers.utils.networkutils.TimeUtility

class ViewHolder(
    itemView: View,
    private val PermissionsStudentListener: PermissionsStudentListener,
    private val context: Context
) : RecyclerView.ViewHolder(itemView) {
    val name: TextView = itemView.findViewById<TextView>(R.id.permissionsName)
    val date: TextView = itemView.findViewById<TextView>(R.id.date)


    private val sharedView: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.shareView)
    private val expiredView: RelativeLayout =
        itemView.findViewById<RelativeLayout>(R.id.expiredView)
    private val statusText: TextView = itemView.findViewById<TextView>(R.id.status_text)
    /**
     * This setup runs once per holder, not once per bind, so the share view stays hidden for every
     * row the holder is reused for.
     */
    init {

        val permissionsRow: RelativeLayout = itemView.findViewById<RelativeLayout>(
            R.id.permissionsRow
        )
        permissionsRow.setSafeOnClickListener {

            // adapterPosition is read at click time, so it follows the holder's current row.
            PermissionsStudentListener.onClickPermission(adapterPosition)
        }
        sharedView.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    internal fun bind(dateFrom: Long, status: String,dateUntil:Long,type:String,dateStart:Long) {
        name.text = context.getString(R.string.exit_pass)

        // Any type other than ONLY_ONCE shows a range from dateStart to dateUntil, while ONLY_ONCE
        // shows only dateFrom.
        if (type != QrType.ONLY_ONCE.rawValue)
        {
            date.text = "${context.getString(R.string.validity)}: ${TimeUtility.getFullDate(dateStart)}"
            // Appends to the text set on the line above, giving "<validity label>: <start> -
            // <until>".
            date.text = "${date.text} - ${TimeUtility.getFullDate(dateUntil)}"
        }else{
            date.text = "${context.getString(R.string.validity)}: ${TimeUtility.getFullDate(dateFrom)}"
        }

        if(status == PermissionStudentStatus.FINALIZED.rawValue){
            expiredView.visibility = View.VISIBLE
            statusText.text = context.getString(R.string.expired_permission)
        }else if(status == PermissionStudentStatus.CANCELLED.rawValue){
            expiredView.visibility = View.VISIBLE
            statusText.text = context.getString(R.string.canceled)
        }
        else{
            expiredView.visibility = View.GONE
        }

    }
}
