/*
 * Row holder for the rounds list that shows a student's name and photo and, when the student has
 * parents, the first parent's name. Taps on the imageCheck view are reported to
 * StudentListListener with the holder's adapter position.
 */
package com.bridedex.skusers.views.adapter.studentsrounds

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.model.Parent
import com.bridedex.skusers.utils.setSafeOnClickListener
import com.bridedex.skusers.views.adapter.student.StudentListListener
import java.util.ArrayList

class ViewHolder(
        itemView: View,
        private val studentListListener: StudentListListener,
        private val context: Context
) : RecyclerView.ViewHolder(itemView) {

    val name = itemView.findViewById(R.id.studentName) as TextView
    val parent = itemView.findViewById(R.id.parentName) as TextView
    private val studentImage = itemView.findViewById(R.id.imageStudent) as ImageView
    val imageCheck = itemView.findViewById(R.id.imageCheck) as ImageView

    init {
        // This finds the same view already held in imageCheck. The tap reports adapterPosition,
        // which is -1 when the holder is not bound.
        val rowLayout = itemView.findViewById<ImageView>(R.id.imageCheck)
        rowLayout.setSafeOnClickListener {
            studentListListener.onClickStudent(adapterPosition)
        }
    }

    internal fun bind(name: String, lastName: String, image: String, parents: ArrayList<Parent>) {
        this.name.text = "$name $lastName"
        // An empty string shows the default icon with 20 px padding. Otherwise the string is
        // decoded as Base64 and shown without padding, falling back to the default icon if decoding
        // fails. Both paths set the padding because holders
        // are reused.
        if (image.isEmpty()) {
            studentImage.visibility = View.VISIBLE
            studentImage.setPadding(20, 20, 20, 20)
            studentImage.setImageResource(R.drawable.ic_student)
        } else {
            try {
                val imageByteArray = Base64.decode(image, Base64.DEFAULT)
                val bmp = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.size)
                studentImage.setPadding(0, 0, 0, 0)
                studentImage.setImageBitmap(bmp)
                studentImage.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
                studentImage.visibility = View.VISIBLE
                studentImage.setPadding(20, 20, 20, 20)
                studentImage.setImageResource(R.drawable.ic_student)
            }
        }
        // With no parents the name takes full height with weight 2.0 and the parent text is
        // cleared. Otherwise name and parent share one LayoutParams of wrap-content height and
        // weight 1.0, so a weighted LinearLayout splits the space evenly between them.
        if (parents.isEmpty()) {
            this.name.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    2.0f)
            parent.text = ""
        } else {
            val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1.0f)
            this.name.layoutParams = layoutParams
            parent.layoutParams = layoutParams
            // Only parents[0] is shown; any further parents are left out of the row.
            parent.text = "${parents[0].firstName} ${parents[0].lastName}"
        }
    }
}
