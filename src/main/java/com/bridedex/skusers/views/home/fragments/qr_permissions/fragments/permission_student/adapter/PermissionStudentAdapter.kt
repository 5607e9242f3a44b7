/*
 * Feeds a list of PermissionStudentsModel entries into RecyclerView rows. onCreateViewHolder
 * inflates row_permissions and gives each ViewHolder the shared listener and context, and
 * onBindViewHolder passes the entry's dates, status and type to the holder's bind method. Delete
 * and reactivate requests are not handled here but forwarded to the listener by position.
 */
package com.bridedex.skusers.views.home.fragments.qr_permissions.fragments.permission_student.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bridedex.skusers.R
import com.bridedex.skusers.model.PermissionStudentsModel

class PermissionStudentAdapter(
    var context: Context,
    private var permissionsList: List<PermissionStudentsModel>,
    private var permissionsStudentListener: PermissionsStudentListener
) :
    RecyclerView.Adapter<ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_permissions, parent, false)
        return ViewHolder(view, permissionsStudentListener, context)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // Model fields go in bind's parameter order: date as dateFrom, then status, endDate, type
        // and startDate.
        val currentMovie = permissionsList[position]
        holder.bind(currentMovie.date, currentMovie.status,currentMovie.endDate,currentMovie.type,currentMovie.startDate)
    }

    private fun clearRowAnimation(row: View) {
        row.clearAnimation()
    }

    /**
     * Stops any animation still running on the row as it leaves the window, before the default
     * handling runs.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        val row = holder.itemView

        clearRowAnimation(row)
        super.onViewDetachedFromWindow(holder)
    }

    override fun getItemCount(): Int = permissionsList.size

    fun deleteItem(adapterPosition: Int) {
        permissionsStudentListener.delete(adapterPosition)
    }
    fun reactivateItem(adapterPosition: Int) {
        permissionsStudentListener.reactivate(adapterPosition)
    }

    /**
     * Positions at or past the end of the list give false without a list lookup.
     */
    fun isEnabled(position: Int): Boolean {
        var result = false
        if (position < permissionsList.size) {
            result =permissionsList[position].isEnable
        }
        return result
    }
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
