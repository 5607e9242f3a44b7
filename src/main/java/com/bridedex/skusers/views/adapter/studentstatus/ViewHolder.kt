/*
 * Fills one student status row with the full name, a photo decoded from a Base64 string or a
 * placeholder icon, and a status label with a coloured background and a message line. bind picks
 * one branch by comparing the status string with the Status keys. Most branches call changeImage
 * for the background and changeText, which sets the label and records the status key on its
 * contentDescription. Because holders are recycled, bind resets image padding and label colour
 * itself rather than relying on a fresh view.
 */
package com.bridedex.skusers.views.adapter.studentstatus

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bridedex.skusers.R
import com.bridedex.skusers.utils.Gender
import com.bridedex.skusers.utils.RequestTypeStudentEnum
import com.bridedex.skusers.utils.Status
import com.bridedex.skusers.views.adapter.student.StudentListListener

/**
 * Binds one status row. text.contentDescription holds the status key last drawn, and every bind
 * with a status redraws the row.
 */
class ViewHolder(
    itemView: View, private val studentListListener: StudentListListener,
    private val context: Context,
): RecyclerView.ViewHolder(itemView) {

    val name: TextView = itemView.findViewById(R.id.studentName)
    val messageStatusStudent: TextView = itemView.findViewById(R.id.parentName)
    private val studentImage: ImageView = itemView.findViewById(R.id.imageStudent)
    private val statusLayout: RelativeLayout = itemView.findViewById(R.id.statusLayout)
    private val text: TextView = itemView.findViewById(R.id.text)

    internal fun bind(

        sName:String,
        sLastName:String,
        sImage:String,
        sStatus:String?,
        sGender:String,
        sGateOfOrirgin:Boolean,
        sPersonThatRequest:String,
        viewersOrDoors: Boolean,
        requestType: String?



    ) {




        // The name is the first and last name joined by one space, so first name "X" and last name
        // "Y" give "X Y".
        name.text = "$sName $sLastName"


        // An empty string means there is no photo, and the placeholder icon is drawn with 20 px
        // padding on each side.
        if (sImage.isEmpty()){

            studentImage.visibility = View.VISIBLE
            studentImage.setPadding(20,20,20,20)
            studentImage.setImageResource(R.drawable.ic_student)
        }else{

            // If Base64 input is invalid, or the bytes are not an image, the throw is caught and
            // the placeholder is shown.
            try {
                val bytes: ByteArray = Base64.decode(sImage, Base64.DEFAULT)
                val bitmap: Bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                // Padding is set back to zero because a recycled holder may still have the
                // placeholder's padding.
                studentImage.setPadding(0,0,0,0)
                studentImage.setImageBitmap(bitmap)
                studentImage.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
                studentImage.visibility = View.VISIBLE
                studentImage.setPadding(20,20,20,20)
                studentImage.setImageResource(R.drawable.ic_student)
            }
        }

        // This stays empty when sGateOfOrirgin is true, so the message line then ends right after
        // the requested-previously text.
        var originAuthorizer = ""

        // Clears the status key, the label and the message line.
        if(sStatus.isNullOrEmpty()  ){

            statusLayout.setBackgroundResource(R.drawable.background_label_without_status)
            text.contentDescription = null
            text.text =  ""
            messageStatusStudent.text = ""

        }else{

            // Reached for every non-empty status, so every step below runs on each bind.
            statusLayout.visibility = View.VISIBLE
            // Resets the label colour to black for each non-empty status, since the early, late,
            // unavailable and bus branches turn it white and the view may be reused.
            text.setTextColor(Color.BLACK)

            if(!sGateOfOrirgin){
                // A school transport request names the transport string as authorizer, giving "
                // <by>: <transporte_escolar>". Any other request type, including null, names
                // sPersonThatRequest instead.
                if(requestType == RequestTypeStudentEnum.STR.rawValue){
                    originAuthorizer = " ${context.getString(R.string.by)}: ${context.getString(R.string.transporte_escolar)}"
                }else{
                    originAuthorizer = " ${context.getString(R.string.by)}: $sPersonThatRequest"
                }

            }

            if(sStatus ==  Status.QUEUE.status){

                // When viewersOrDoors is true the queue label is shown. Otherwise the row is drawn
                // as requested, and the stored key is REQUESTED, not QUEUE.
                if(viewersOrDoors){

                    //background_queue

                    changeImage(R.drawable.background_label_queue)
                    changeText( context.getString(R.string.queue), Status.QUEUE.status)


                }else{

                    //background_requested

                    changeImage(R.drawable.background_label_request)


                    // Any gender other than the male type, including an unknown one, gets the
                    // female wording.
                    if(sGender == Gender.MALE.type){
                        changeText( context.getString(R.string.requested), Status.REQUESTED.status)
                    }else{
                        changeText( context.getString(R.string.requested_female), Status.REQUESTED.status)
                    }

                }

                // The message is the requested-previously text followed by originAuthorizer, which
                // may be empty.
                messageStatusStudent.text = "${context.getString(R.string.requested_previusly)}$originAuthorizer"


            }else if( sStatus ==  Status.PENDING_SCAN.status){

                // Pending scan reuses the queue background but has its own label and key.
                changeImage(R.drawable.background_label_queue)
                changeText( context.getString(R.string.pending_scan), Status.PENDING_SCAN.status)


                messageStatusStudent.text = "${context.getString(R.string.requested_previusly)}$originAuthorizer"



            } else if(  sStatus ==  Status.WAITING.status){

                // This uses the same split as QUEUE: only viewers or doors see the waiting label,
                // and others see requested, with REQUESTED stored as the key.
                if(viewersOrDoors){

                    changeImage(R.drawable.background_label_queue)
                    changeText( context.getString(R.string.waiting), Status.WAITING.status)


                }else{

                    //background_requested

                    changeImage(R.drawable.background_label_request)


                    if(sGender == Gender.MALE.type){
                        changeText( context.getString(R.string.requested), Status.REQUESTED.status)
                    }else{
                        changeText( context.getString(R.string.requested_female), Status.REQUESTED.status)
                    }

                }



                messageStatusStudent.text = "${context.getString(R.string.requested_previusly)}$originAuthorizer"




            }else if(  sStatus ==  Status.DELIVER.status){

                // Delivered keeps its own key for both genders, and only the wording changes.
                changeImage(R.drawable.background_label_delivered)

                if(sGender == Gender.MALE.type){
                    changeText( context.getString(R.string.deliver), Status.DELIVER.status)
                }else{
                    changeText( context.getString(R.string.deliver_female), Status.DELIVER.status)
                }

                messageStatusStudent.text = "${context.getString(R.string.requested_previusly)}$originAuthorizer"




            }else if( sStatus ==  Status.CALLED.status){

                changeImage(R.drawable.background_label_called)
                changeText( context.getString(R.string.call), Status.CALLED.status)


                messageStatusStudent.text = "${context.getString(R.string.requested_previusly)}$originAuthorizer"



            }
            else if(sStatus ==  Status.REQUESTED.status){

                // Draws the same label and key as the non-viewer queue and waiting cases.
                changeImage(R.drawable.background_label_request)


                if(sGender == Gender.MALE.type){
                    changeText( context.getString(R.string.requested), Status.REQUESTED.status)
                }else{
                    changeText( context.getString(R.string.requested_female), Status.REQUESTED.status)
                }


                messageStatusStudent.text = "${context.getString(R.string.requested_previusly)}$originAuthorizer"





            }
            else if( sStatus ==  Status.CANCELED.status){

                // The background, the label, its status key and the message line are cleared here.
                statusLayout.setBackgroundResource(R.drawable.background_label_without_status)
                text.contentDescription = null
                text.text = ""
                messageStatusStudent.text = ""

            }
            else if( sStatus ==  Status.EARLY.status){

                // Early, late and the three unavailable statuses share one background, white text
                // and a fixed message, so originAuthorizer is not shown for them.
                changeImage(R.drawable.background_earyly_late)
                changeText( context.getString(R.string.out_of_time), Status.EARLY.status)

                // White overrides the black set earlier in this same bind.
                text.setTextColor(Color.WHITE)

                messageStatusStudent.text = context.getString(R.string.to_early_message)



            }
            else if( sStatus ==  Status.LATE.status){

                text.setTextColor(Color.WHITE)

                changeImage(R.drawable.background_earyly_late)
                changeText( context.getString(R.string.out_of_time), Status.LATE.status)

                messageStatusStudent.text = context.getString(R.string.to_late_massage)



            }

            else if( sStatus ==  Status.noAttendance.status){

                text.setTextColor(Color.WHITE)

                changeImage(R.drawable.background_earyly_late)
                // The three unavailable statuses share one label string but store their own keys,
                // so contentDescription still tells them apart.
                changeText( context.getString(R.string.not_available), Status.noAttendance.status)

                messageStatusStudent.text = context.getString(R.string.no_has_attendances)



            }
            else if( sStatus ==  Status.NO_WORKING_DAY.status){

                text.setTextColor(Color.WHITE)

                changeImage(R.drawable.background_earyly_late)
                changeText( context.getString(R.string.not_available), Status.NO_WORKING_DAY.status)

                messageStatusStudent.text = context.getString(R.string.no_working_day)



            }
            else if( sStatus ==  Status.NO_ATTENDING_TODAY.status){

                text.setTextColor(Color.WHITE)

                changeImage(R.drawable.background_earyly_late)
                changeText( context.getString(R.string.not_available), Status.NO_ATTENDING_TODAY.status)

                messageStatusStudent.text = context.getString(R.string.no_attending_day)



            }
            else if( sStatus ==  Status.IN_SCHOLAR_BUS.status){

                text.setTextColor(Color.WHITE)

                // Riding the school bus is the only white-text status whose message still appends
                // originAuthorizer.
                changeImage(R.drawable.background_schoola_bus)
                changeText( context.getString(R.string.in_transport), Status.IN_SCHOLAR_BUS.status)


                messageStatusStudent.text = "${context.getString(R.string.requested_previusly)}$originAuthorizer"



            }







        }


    }

    /**
     * The status key stored here records the status last drawn. A status
     * with no matching branch never updates it.
     */
    private fun changeText(newText : String, status: String){

        text.text = newText
        text.contentDescription = status
    }


    private fun changeImage(image: Int ){

        // Only the background changes here, while visibility and label text are left to the
        // caller.
        statusLayout.setBackgroundResource(image)
    }


}
