/*
 * Holds the views of one confirm row, scales them once from a single square size, and fills them
 * on each bind call. The constructor derives every child size from that size: the outer layout
 * takes all of it, the selected circle takes 75% of it, and the inner image area takes 88% of the
 * circle. heightImageStudent keeps the last derived image size, so bind can pad the placeholder
 * icon in proportion.
 */
package com.bridedex.skusers.views.adapter.studentconfirm

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R

class ViewHolder(itemView: View, heightWidth: Double, context: Context) : RecyclerView.ViewHolder( itemView){

    private val name: TextView = itemView.findViewById(R.id.name)
    private val imageStudent: ImageView =  itemView.findViewById(R.id.imageStudent)
    private val  imageStudentColor: ImageView =  itemView.findViewById(R.id.backgroundCircleSelectedTemp)
    private val circleImage: ImageView =  itemView.findViewById(R.id.imageCheck)
    private val rootImageView: RelativeLayout = itemView.findViewById(R.id.backgroundCircleSelected)
    private val rootLayout: RelativeLayout = itemView.findViewById(R.id.rootLayout)
    private val imageLayout: RelativeLayout = itemView.findViewById(R.id.backgroundCircle)
    private val statusLayout: RelativeLayout = itemView.findViewById(R.id.statusLayout)
    /**
     * Set twice in init: first to the circle size for the color layer, then to the inner image
     * size that bind reads.
     */
    private var heightImageStudent = 0.0
    private var context: Context = context



    /**
     * Example with heightWidth 300: root 300, circle 225, inner image 198, and a status bar 33
     * high and 138 wide.
     */
    init {

        rootImageView.elevation = 3f
        imageLayout.elevation = 4f
        // The status bar and check mark start hidden, and nothing in this class shows them again.
        statusLayout.visibility = View.GONE
        circleImage.visibility = View.GONE


        val rootWidthSize = (heightWidth).toInt()
        rootLayout.layoutParams.height = rootWidthSize  // bottom container
        rootLayout.layoutParams.width = rootWidthSize
        val circleSize =  (heightWidth * 0.75)
        val circleSizeInt = circleSize.toInt()
        rootImageView.layoutParams.height =  circleSizeInt
        rootImageView.layoutParams.width = circleSizeInt
        heightImageStudent = circleSize
        // The color layer is sized to the full circle, which is larger than the image area
        // computed below.
        val paramsBackgroundColor = imageStudentColor.layoutParams as ViewGroup.LayoutParams
        paramsBackgroundColor.width = heightImageStudent.toInt()
        paramsBackgroundColor.height = heightImageStudent.toInt()
        imageStudentColor.layoutParams = paramsBackgroundColor



        val imageLayoutSize = (circleSize * 0.88).toInt()
        imageLayout.layoutParams.height = imageLayoutSize
        imageLayout.layoutParams.width = imageLayoutSize


        val height = (circleSize * 0.15).toInt()
        statusLayout.layoutParams.height = height
        // The width is 70% of the inner image size, with the same 0.88 factor recomputed here.
        statusLayout.layoutParams.width = (0.70 * (circleSize * 0.88)).toInt()


        heightImageStudent = (circleSize * 0.88)
        val paramsImageStudent = imageStudent.layoutParams as ViewGroup.LayoutParams
        paramsImageStudent.width = heightImageStudent.toInt()
        paramsImageStudent.height = heightImageStudent.toInt()
        imageStudent.layoutParams = paramsImageStudent




    }

    /**
     * Must run after init, because the placeholder padding reads the image size set there. An
     * empty color leaves the current tint as it is.
     */
    internal fun bind(
        firstName: String?,
        image: String?,
        color: String
    ) {

        name.text = firstName

        // Set the profile image, or a placeholder when there is none

        if(image != null && image.isNotEmpty()){

            // Flag 0 is Base64.DEFAULT; invalid Base64 falls back to the default student icon.
            try {
                val imageBytes = Base64.decode(image,0)
                val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                imageStudent.setImageBitmap(bitmap)
            } catch (e: IllegalArgumentException) {
                imageStudent.setImageResource(R.drawable.ic_student)
            }

        }else{

            // The padding is 10% of the inner image size on each side, for example 19 px for a 198
            // px image, which shrinks the icon inside its circle.
            val mUserImageWidth = (heightImageStudent * .10).toInt()
            imageStudent.setPadding(mUserImageWidth, mUserImageWidth, mUserImageWidth, mUserImageWidth)
            imageStudent.setImageResource(R.drawable.ic_student)
        }
        // color is the chosen door's colorOne with its leading '#', as DoorAdapter reads it;
        // Color.parseColor throws IllegalArgumentException on an unknown format.
        if(color.isNotEmpty()) {
            imageStudentColor.setColorFilter(Color.parseColor(color))
        }
    }

}
