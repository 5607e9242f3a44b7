/*
 * Supplies a RecyclerView with one row per Student, passing each row's first name, image and color
 * to the holder in ViewHolder.kt. Each row is sized from the parent's measured size so that at
 * most three rows share the width. The smaller of that width and the parent height becomes the
 * square size the holder lays out.
 */
package com.bridedex.skusers.views.adapter.studentconfirm

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.model.Student

class StudentConfirmAdapter(var context: Context?, private val studentList: List<Student>) : RecyclerView.Adapter<ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.row_student_confirm, parent, false)
        // Example: a 900x400 parent with five students gives width 300 and size 300; with two
        // students the width is 450, so the height of 400 wins.
        val widthRow :Int  = if(itemCount <= 3){
            val width = (parent.measuredWidth / itemCount)
            view.minimumWidth = width
            width
        }else{
            val width = (parent.measuredWidth / 3 )
            view.minimumWidth = width
            width
        }
        val heightRow = parent.measuredHeight
        view.minimumHeight = heightRow
        val finalSize = if (widthRow >= heightRow) heightRow else widthRow

        return ViewHolder(
            view,
            finalSize.toDouble(),
            context!!
        )
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind( studentList[position].firstName, studentList[position].image, studentList[position].color)

    }

    override fun getItemCount(): Int {
        return studentList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }
}
