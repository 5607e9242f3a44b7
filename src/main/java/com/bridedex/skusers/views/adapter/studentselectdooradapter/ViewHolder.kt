/*
 * Binds one student cell in a grid list: the constructor sizes a set of nested circles from one
 * height and wires click handlers once, and bind then fills the cell for each row it shows. bind
 * shows a Base64 photo, a placeholder or an add-photo label. When Constants.isRoundOnBoarding is
 * set, it animates a selection check and ring. When showStatus is set, it paints a status label.
 * The contentDescription of the check image and of the label text serve as markers of the last
 * state shown, so rebinding with an unchanged selection or status skips the animation or relabel.
 */
package com.bridedex.skusers.views.adapter.studentselectdooradapter

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridedex.skusers.R
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.Gender
import com.bridedex.skusers.utils.Status
import com.bridedex.skusers.views.adapter.student.StudentListListener

/**
 * height is the side of the outer square in layout pixels, and every inner size in init is a
 * fraction of it.
 */
class ViewHolder(itemView: View, private val studentListener: StudentListListener, height: Double, itemCount: Int,
                 position: Int, private var context: Context, private var showStatus: Boolean, private var showAddPhotoLabel: Boolean): RecyclerView.ViewHolder(itemView)  {

    private val name = itemView.findViewById(R.id.name) as TextView
    private val imageStudent = itemView.findViewById(R.id.imageStudent) as ImageView
    /**
     * Besides its image, this view's contentDescription holds "A" after a select animation and "I"
     * after a deselect, which bind reads to decide whether to animate.
     */
    private val circleImage = itemView.findViewById(R.id.imageCheck) as ImageView
    private val rootImageView = itemView.findViewById(R.id.backgroundCircleSelected) as RelativeLayout
    private val rootImageViewTemp = itemView.findViewById(R.id.backgroundCircleSelectedTemp) as RelativeLayout
    private val rootImageViewDisable = itemView.findViewById(R.id.backgroundCircleDisable) as RelativeLayout
    private val rootLayout = itemView.findViewById(R.id.rootLayout) as RelativeLayout
    private val imageLayout = itemView.findViewById(R.id.backgroundCircle) as RelativeLayout
    private val takePhotoLayout = itemView.findViewById(R.id.takePhotoLayout) as RelativeLayout
    private val statusLayout = itemView.findViewById(R.id.statusLayout) as RelativeLayout
    /**
     * Its contentDescription holds the last status code written by changeText and is compared with
     * the incoming status in bind.
     */
    private val text: TextView = itemView.findViewById(R.id.text) as TextView
    private var isEnable: Boolean = true

    init {

        rootLayout.layoutParams.height = height.toInt()
        rootLayout.layoutParams.width = height.toInt()

        // Sizes chain multiplicatively and truncate only at toInt. For height 200: border 160,
        // image circle 140 (140.8), status label height 27 (27.2), label width 126 (140.8 * 0.90 =
        // 126.72).
        val borderCircleSize = height * .80
        rootImageView.layoutParams.height = borderCircleSize.toInt()
        rootImageView.layoutParams.width = borderCircleSize.toInt()

        rootImageViewTemp.layoutParams.height = borderCircleSize.toInt()
        rootImageViewTemp.layoutParams.width = borderCircleSize.toInt()

        val imageCircleSize =  borderCircleSize * .88
        imageLayout.layoutParams.height = imageCircleSize.toInt()
        imageLayout.layoutParams.width = imageCircleSize.toInt()

        // The disable overlay matches the inner photo circle, not the larger border ring.
        rootImageViewDisable.layoutParams.height = imageCircleSize.toInt()
        rootImageViewDisable.layoutParams.width = imageCircleSize.toInt()

        val labelStatus = borderCircleSize * .17
        statusLayout.layoutParams.height = labelStatus.toInt()
        val labelStatusWidth = imageCircleSize * .90
        statusLayout.layoutParams.width = labelStatusWidth.toInt()

        // The flag is read once, when the holder is created, so a holder built while it is false
        // never gets click handlers, even if the flag changes later.
        if (Constants.isRoundOnBoarding) {
            rootLayout.setOnClickListener(View.OnClickListener{
                // adapterPosition is read at click time, so it reflects the row's current position
                // rather than the one at creation; it can be RecyclerView.NO_POSITION (-1) while
                // the item is being removed.
                studentListener.onClickStudent(this.adapterPosition)

            })
            rootLayout.setOnLongClickListener {
                studentListener.onLongClickStudent(this.adapterPosition)
                // Returning true consumes the long press, so a plain click is not also delivered
                // for the same touch.
                return@setOnLongClickListener true
            }
        }
    }

    /**
     * Any gender other than Gender.MALE.type, including an empty string, gets the female forms of
     * the DELIVER and REQUESTED labels.
     */
    internal fun bind(firstName: String?, image: String?, status: String?, selected : Boolean,enable: Boolean, gender: String) {
        this.isEnable = enable

        name.text = firstName
        // With no photo, showAddPhotoLabel chooses between the add-photo prompt and a padded
        // generic student icon.
        if (image == null || image.isEmpty()) {
            if (showAddPhotoLabel) {
                takePhotoLayout.visibility = View.VISIBLE
                imageStudent.visibility = View.INVISIBLE
            }
            else {
                takePhotoLayout.visibility = View.INVISIBLE
                imageStudent.visibility = View.VISIBLE

                // The 40-pixel padding insets the placeholder icon; the photo branch resets
                // padding to 0 because a reused holder may still carry it.
                imageStudent.setPadding(40, 40, 40, 40)
                imageStudent.setImageResource(R.drawable.ic_student)
            }
        }
        else {
            // Set image
            try {
                // Base64.decode throws IllegalArgumentException on malformed input, and the catch
                // then shows the placeholder. decodeByteArray returns
                // null for bytes that are not an image.
                val decodedString = Base64.decode(image, Base64.DEFAULT)
                // If the bytes are not an image, setImageBitmap gets null and the view shows
                // nothing; the catch is not reached in that case.
                val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                imageStudent.setPadding(0, 0, 0, 0)
                imageStudent.setImageBitmap(decodedByte)
                takePhotoLayout.visibility = View.INVISIBLE
                imageStudent.visibility = View.VISIBLE
            }catch (e: Exception){
                e.printStackTrace()
                takePhotoLayout.visibility = View.INVISIBLE
                imageStudent.visibility = View.VISIBLE
                imageStudent.setPadding(40, 40, 40, 40)
                imageStudent.setImageResource(R.drawable.ic_student)
            }
        }

        if (Constants.isRoundOnBoarding) {
            // A select animation runs only when the marker is unset or "I", so rebinding an
            // already-selected cell does not replay the fade.
            if (selected) {
                if (circleImage.contentDescription == null || circleImage.contentDescription == "I" ) {
                    circleImage.contentDescription = "A"
                    changeVisibility(R.drawable.ic_check_image)
                    changeImages(R.drawable.circle_selected)
                }
            }
            else {
                // The deselect branch has no marker check, so it replays the fade to the
                // transparent ring on every bind of an unselected cell.
                circleImage.contentDescription = "I"
                changeVisibility(R.drawable.ic_circle_image_transparent)
                changeImages(R.drawable.circle_transparent)
            }
        }
        if (showStatus) {
            // An empty status clears the text and marker but leaves statusLayout visibility as it
            // was.
            if (status == null || status.isEmpty()) {
                statusLayout.setBackgroundResource(R.drawable.background_label_without_status)
                text.contentDescription = null
                text.text = ""
            }
            else {
                // Only changeText writes the marker, so binding QUEUE twice in a row relabels
                // once. A status matching none of the branches still makes the label visible with
                // black text and keeps the previous background and text.
                if (text.contentDescription == null || text.contentDescription != status) {
                    statusLayout.visibility = View.VISIBLE
                    // Black is reset before the branches because EARLY and LATE switch to white,
                    // and a recycled holder would otherwise keep white text.
                    text.setTextColor(Color.BLACK)
                    if (status == Status.QUEUE.status){
                        Log.e(".......", "QUEUE")
                        changeImage(R.drawable.background_label_queue)
                        changeText(context.getString(R.string.queue), Status.QUEUE.status)
                    }
                    else if (status == Status.DELIVER.status){
                        Log.e(".......", "DELIVER")
                        changeImage(R.drawable.background_label_delivered)
                        if (gender == Gender.MALE.type)
                            changeText(context.getString(R.string.deliver), Status.DELIVER.status)
                        else
                            changeText(context.getString(R.string.deliver_female), Status.DELIVER.status)
                    }
                    else if (status == Status.CALLED.status){
                        Log.e(".......", "CALLED")
                        changeImage(R.drawable.background_label_called)
                        changeText(context.getString(R.string.call), Status.CALLED.status)
                    }
                    else if (status == Status.REQUESTED.status){
                        Log.e(".......", "REQUESTED")
                        changeImage(R.drawable.background_label_request)
                        if (gender == Gender.MALE.type)
                            changeText(context.getString(R.string.requested), Status.REQUESTED.status)
                        else
                            changeText(context.getString(R.string.requested_female), Status.REQUESTED.status)
                    }
                    else if (status == Status.CANCELED.status){
                        Log.e(".......", "CANCELED")
                        // CANCELED only resets the background, clears the text and clears the
                        // marker. It does not go through changeText.
                        statusLayout.setBackgroundResource(R.drawable.background_label_without_status)
                        text.contentDescription = null
                        text.text = ""
                    }
                    else if (status == Status.EARLY.status){
                        Log.e(".......", "EARLY")
                        // EARLY and LATE share one background and one label text and differ only
                        // in the marker stored.
                        changeImage(R.drawable.background_earyly_late)
                        text.setTextColor(Color.WHITE)
                        changeText(context.getString(R.string.not_available), Status.EARLY.status)
                    }
                    else if (status == Status.LATE.status){
                        Log.e(".......", "LATE")
                        changeImage(R.drawable.background_earyly_late)
                        text.setTextColor(Color.WHITE)
                        changeText(context.getString(R.string.not_available), Status.LATE.status)
                    }
                }
            }

            // The disable overlay is hidden whenever status is shown, whatever the enable
            // argument; when showStatus is false, the overlay is left untouched.
            rootImageViewDisable.visibility = View.GONE

        }
        else
            statusLayout.visibility = View.GONE

    }

    /**
     * Swaps the status label background at once, with no animation, unlike changeImages.
     */
    private fun changeImage(newImage: Int){
        statusLayout.setBackgroundResource(newImage)
    }

    /**
     * Fades the check icon out, swaps its drawable only when the fade-out ends, then fades it back
     * in, so the new icon never appears mid-fade. Both animations are loaded fresh on each call.
     */
    private fun changeVisibility(image: Int){
        val fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        val fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in)

        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                circleImage.setImageResource(image)
                // The fade-in listener is empty, so nothing follows once the new icon is fully
                // shown.
                fadeIn.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) { }
                })
                circleImage.startAnimation(fadeIn)
            }
        })
        circleImage.startAnimation(fadeOut)
    }

    /**
     * Same fade-out, swap, fade-in sequence as changeVisibility, applied to the background of the
     * temporary ring instead of the check icon.
     */
    private fun changeImages(newImage: Int){
        val fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        val fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in)

        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                rootImageViewTemp.setBackgroundResource(newImage)
                fadeIn.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) { }
                })
                rootImageViewTemp.startAnimation(fadeIn)
            }
        })
        rootImageViewTemp.startAnimation(fadeOut)
    }


    /**
     * Writes the marker that bind compares against, and this is the only place that sets it to a
     * non-null status.
     */
    private fun changeText(newText: String, status: String){
        text.text = newText
        text.contentDescription = status
    }
}
