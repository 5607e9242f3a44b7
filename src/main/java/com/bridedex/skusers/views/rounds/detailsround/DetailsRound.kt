/*
 * Shows one round's details (name, member count, picture and date) and lets the user rename it,
 * change its date, change its picture, open its members or delete it. The round arrives through
 * the shared StudentsLists.roundDetails, which instanceActivity sets before launch. Name and date
 * edits go to PropertyActivity under request code 105 and come back through
 * RoundsObjects.roundDetails. A new picture comes from CropperImage under request code 10 and is
 * sent as Base64 with RequestMethods; the server's answers arrive in the RoundListener callbacks
 * updateRound and deleteRound. A local broadcast keeps the invitation list in step with other
 * screens, and going back reports RESULT_OK only when roundWasUpdated is set.
 */
package com.bridedex.skusers.views.rounds.detailsround

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityDetailsRoundBinding
import com.bridedex.skusers.listener.RoundListener
import com.bridedex.skusers.model.Round
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.PatternDate
import com.bridedex.skusers.utils.Property
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.dialogs.DialogListener
import com.bridedex.skusers.utils.dialogs.DialogUtils
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.utils.globalobjects.RoundsObjects
import com.bridedex.skusers.utils.globalobjects.StudentsLists
import com.bridedex.skusers.utils.networkutils.TimeUtility
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.cropper.CropperImage
import com.bridedex.skusers.views.profile.PropertyActivity

import org.json.JSONObject

class DetailsRound : BaseActivity(), RoundListener {
    private lateinit var binding: ActivityDetailsRoundBinding
    var round= Round()
    /**
     * Progress dialog that blocks the screen while a request runs; it is built in setupProgressBar
     * at the start of startUI, so it exists before any callback can dismiss it.
     */
    private lateinit var dialog: Dialog
    private var newImage = ""
    /**
     * Kept in a field so the permission result can resume with the same choice, and so
     * confirmPermissions can pass it to CropperImage.
     */
    var isTakePhoto= false
    private lateinit var studentBroadCastReceiver: BroadcastReceiver

    /**
     * Decides the result code in onBackPressed: RESULT_OK when the name, date or picture changed,
     * RESULT_CANCELED otherwise.
     */
    private var roundWasUpdated = false
    /**
     * Snapshot taken by changeImageRequest just before the upload, together with
     * previousWasUpdated, so that a failed upload in updateRound can restore both values.
     */
    private var previousImage = ""
    private var previousWasUpdated = false
    /**
     * True when the activity is rebuilt from saved state; startUI then skips the automatic jump to
     * the members screen.
     */
    private var isRecreated = false

    /**
     * On success, only img is copied from the server entity, the shared image cache is updated,
     * the screen is redrawn and other screens are notified. A success with a null entity only
     * closes the progress dialog. On failure the optimistic image and the updated flag are rolled
     * back and the server message is shown.
     */
    override fun updateRound(isSuccess: Boolean, message: String, entity: Round?) {
        dialog.dismiss()
        if (isSuccess) {
            if(entity != null) {
                round.img = entity.img

                RoundsObjects.updateRoundImages(entity)
                setInformationRound()
                RoundsObjects.addUpdateBroadCast(this)
            }
        }else {
            round.img = previousImage
            roundWasUpdated = previousWasUpdated
            ScreenUtilities.showSnackBar(this, message, false)
        }
    }

    /**
     * On success the round's image is dropped from the shared cache, a copy of the round is
     * published for the caller, and the result carries "delete" = true. finish() only schedules
     * the close, so the delete broadcast with the id still runs afterwards.
     */
    override fun deleteRound(isSuccess: Boolean, message: String, id:Long) {
        dialog.dismiss()
        if (isSuccess) {
            RoundsObjects.deleteImageRound(round)
            RoundsObjects.roundDetails = round.copy()

            val returned = Intent()
            returned.putExtra("delete", true)

            returned.putExtra("delete", true)
            setResult(Activity.RESULT_OK, returned)
            finish()

            RoundsObjects.deleteRoundBroadCast(this, id)
        }else{
            ScreenUtilities.showSnackBar(this, message, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailsRoundBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isRecreated = savedInstanceState != null
        startUI()
    }

    override fun onBackPressed() {
        // The caller reads the latest state from RoundsObjects.roundDetails rather than from the
        // result intent, which carries no extras.
        RoundsObjects.roundDetails = round.copy()

        val returned = Intent()

        if(roundWasUpdated)
            setResult(Activity.RESULT_OK, returned)
        else
            setResult(Activity.RESULT_CANCELED, returned)

        super.onBackPressed()
    }

    override fun onDestroy() {
        try {
            // If startBroadCast never ran, reading the lateinit receiver throws; the catch also
            // covers that case.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(studentBroadCastReceiver)
        } catch (e : Exception) { }
        super.onDestroy()
    }

    private fun startBroadCast() {
        studentBroadCastReceiver = object  : BroadcastReceiver()  {
            override fun onReceive(context: Context, intent: Intent) {
                // The as? cast yields null when the extra is missing or is not a Student, so such
                // broadcasts are ignored.
                val student = intent.getSerializableExtra("student") as? Student
                if(student != null) {
                    CsvUtility().makeRaw(this@DetailsRound, Level.INFO, this@DetailsRound.javaClass.simpleName, "se actualizo un evento desde otra pantalla: " + student.id)
                    processStudentRound(student)
                }
            }
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(
            studentBroadCastReceiver,
            IntentFilter("keyStudentRound")
        )
    }

    /**
     * An unconfirmed student means the invitation was withdrawn, so every invitation for that
     * student is removed through the iterator, which avoids a ConcurrentModificationException, and
     * the count is redrawn. For example, with 3 invitations and one match the count shows 2;
     * removing the last one shows the "nothing" text. A confirmed student only flips confirm,
     * which leaves the count unchanged.
     */
    private fun processStudentRound(item:Student) {
        if(!item.confirm) {
            val iterator = round.invitations.iterator()
            while (iterator.hasNext()) {
                val itemInvitation = iterator.next()
                if(itemInvitation.student != null && itemInvitation.student!!.id == item.id) {
                    iterator.remove()
                    setMembersValue()
                }
            }
        } else {
            for(itemInvitation in round.invitations) {
                if(itemInvitation.student != null && itemInvitation.student!!.id == item.id) {
                    itemInvitation.confirm = true
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        CsvUtility().makeRaw(this, Level.INFO, localClassName, "RequestPermitions result $requestCode, results: ${grantResults.size}")
        when (requestCode) {
            10 -> {
                // An empty result array means the request was interrupted; nothing is shown in
                // that case.
                if (grantResults.isEmpty()) return

                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Code 10 is shared by the storage and camera requests. After storage is
                    // granted this re-enters the flow, which may then ask for the camera; once the
                    // camera is granted it re-enters again and goes on to the cropper.
                    checkPermissionPhoto(isTakePhoto)
                }else {
                    ScreenUtilities.showSnackBar(this, getString(R.string.message_permissions_generic), false)
                }
            }
        }
    }
    private fun startUI() {
        setupProgressBar()
        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.backObject.visibility = View.VISIBLE
        binding.toolbar.previousClass.text = getString(R.string.rounds)
        binding.toolbar.titleToolbar.text = getString(R.string.edit_round)
        binding.toolbar.backObject.setSafeOnClickListener { onBackPressed() }
        binding.toolbar.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white))


        // When no round was handed over, the field keeps its empty Round() and the layout keeps
        // its default texts.
        val round = StudentsLists.roundDetails
        if(round != null) {
            this.round = round
            setInformationRound()
        }

        binding.delete.setSafeOnClickListener { deleteRound() }
        binding.eventualDate.setSafeOnClickListener { changeDate() }
        binding.lastNameLayout.setSafeOnClickListener { instanceStudentsRoundsDetails() }
        binding.nameLayout.setSafeOnClickListener { instancePropertyActivity() }
        binding.backgroundCircle.setSafeOnClickListener { changePicture() }

        // Only on the first creation, so that a rotation does not open the members screen a second
        // time.
        if(intent.getBooleanExtra("goDetails", false) && !isRecreated) {
            instanceStudentsRoundsDetails()
        }
        startBroadCast()
    }

    private fun changeDate() {
        if(canChangeDoor()) {
            PropertyActivity.instanceActivityFromResultRound(this, Property.ROUND_DATE,
                    round.copyName(), 105
            )
        } else {
            ScreenUtilities.showSnackBar(this, getString(R.string.date_no_change), false)
        }
    }


    /**
     * The date is locked as soon as any confirmed invitation has a student with at least one
     * parent. For example, invitations [unconfirmed with parents, confirmed without parents] still
     * allow the change, while a single confirmed one with parents forbids it.
     */
    private fun canChangeDoor(): Boolean {
        for (item in round.invitations) {
            if(item.confirm && item.student != null && item.student!!.parents.isNotEmpty())
                return false
        }
        return true
    }

    private fun changePicture() {
        DialogUtils().showDialogChoosePicture(this, object:DialogListener.DialogChoosePicture {
            override fun takePhoto() {
                checkPermissions(true)
            }

            override fun choosePicture() {
                checkPermissions(false)
            }
        })
    }

    /**
     * From Android 13 the storage permission is skipped. Below that, storage is checked first and
     * the camera second, and a denial at either step stops the flow with a snackbar.
     */
    private fun checkPermissions(isTakePhoto:Boolean) {
        this.isTakePhoto = isTakePhoto
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {// Android 13+
            checkPermissionPhoto(isTakePhoto)
        }else {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                checkPermissionPhoto(isTakePhoto)
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    ),
                    10
                )
            }
        }
    }

    private fun checkPermissionPhoto(isTakePhoto:Boolean) {
        if(isTakePhoto) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                confirmPermissions()
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.CAMERA,
                    ),
                    10
                )
            }
        } else {
            confirmPermissions()
        }
    }
    /**
     * The cropped image comes back in onActivityResult under request code 10, a different channel
     * from the permission code 10.
     */
    private fun confirmPermissions() {
        val attachProfilePhoto = Intent(this, CropperImage::class.java)
        attachProfilePhoto.putExtra("isTakePhoto", isTakePhoto)
        startActivityForResult(attachProfilePhoto, 10)
    }

    private fun instancePropertyActivity() {
        PropertyActivity.instanceActivityFromResultRound(this, Property.ROUND_NAME,
                round.copyName(), 105
        )
    }

    private fun instanceStudentsRoundsDetails() {
        StudentsOfRoundsDetails.instanceActivity(this)
    }

    /**
     * Only after the user confirms does the progress dialog appear and the id go out as a string;
     * the result arrives in the deleteRound callback.
     */
    private fun deleteRound() {
        DialogUtils().showDialogConfirm(
            this, object : DialogListener.DialogConfirm {
                override fun accept() {
                    dialog.show()
                    RequestMethods.deleteRound(this@DetailsRound, this@DetailsRound, round.id.toString())
                }
            }, getString(R.string.message_delete_round), getString(R.string.the_round_will_be_deleted))}

    /**
     * Redraws every field from round. It is called on start, after an edit result and after a
     * successful image update, so it must be safe to run again.
     */
    private fun setInformationRound() {
        binding.nameValue.text = round.name

        setMembersValue()

        if(round.img.isNotEmpty()) {
            setImageRound(round.img)
        } else{
            binding.gradientView.visibility = View.GONE
            binding.imageCamera.setImageResource(R.drawable.ic_add_photo)
            binding.imageCamera.setColorFilter(ContextCompat.getColor(this, R.color.pink_gradient))

            binding.labelPhoto.text = getString(R.string.add_photo)
            binding.labelPhoto.setTextColor(ContextCompat.getColor(this, android.R.color.black))

        }

        // expDate is stored as a value convertible with toLong and is shown as day, full month and
        // year. Without a date, the whole date row is hidden.
        if(round.expDate != null) {
            binding.dateRequest.text = TimeUtility.getCompleteDateByPattern(round.expDate!!.toLong(), PatternDate.ddMMMMyyyy.rawValue)
        }else {
            binding.eventualDate.visibility = View.GONE
        }
    }

    private fun setMembersValue() {
        if(round.invitations.isEmpty()) {
            binding.integrantsValue.text = getString(R.string.nothing)
        } else {
            binding.integrantsValue.text = round.invitations.size.toString()
        }
    }

    /**
     * The string must be Base64, as produced in onActivityResult or returned by the server.
     * Besides setting the bitmap, the camera icon and label switch to their white "change photo"
     * look over the gradient.
     */
    private fun setImageRound(newImage:String) {
        val imageBytes = Base64.decode(newImage, Base64.DEFAULT)
        val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        binding.imageRound.setPadding(0, 0, 0, 0)
        binding.imageRound.setImageBitmap(decodedImage)
        binding.gradientView.visibility = View.VISIBLE
        binding.imageCamera.setImageResource(R.drawable.ic_change_photo)
        binding.imageCamera.setColorFilter(Color.WHITE)
        binding.labelPhoto.text = getString(R.string.change_photo)
        binding.labelPhoto.setTextColor(Color.WHITE)
    }

    private fun setupProgressBar(){
        dialog = Dialog(this)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.progress_dialog)
    }

    /**
     * For code 105 only name and expDate are taken from the shared RoundsObjects.roundDetails; the
     * rest of the local round, such as invitations and img, is kept.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            if(data != null) {
                val item = RoundsObjects.roundDetails
                if(item != null) {
                    round.name = item.name
                    round.expDate = item.expDate
                    setInformationRound()

                    roundWasUpdated = true
                }
            }
        } else if(resultCode == Activity.RESULT_OK && requestCode == 10) {
            if(data != null) {
                val newImageEvidence = data.getByteArrayExtra("bitmap")
                // NO_WRAP keeps line breaks out of the string that goes into the JSON body.
                val newImageRequest = Base64.encodeToString(newImageEvidence, Base64.NO_WRAP)
                changeImageRequest(newImageRequest)

                // Set as soon as the upload starts, so going back reports RESULT_OK; updateRound
                // restores the previous value if the server rejects the image.
                roundWasUpdated = true
            }
        }
    }

    /**
     * The image is applied to round.img optimistically, before the request. The screen is not
     * redrawn until updateRound reports success, and a failure restores the snapshot taken here.
     */
    private fun changeImageRequest(newImage:String?) {
        if(newImage!=null){
            dialog.show()
            this.newImage= newImage
            previousImage = round.img
            previousWasUpdated = roundWasUpdated
            round.img = newImage

            val params = JSONObject()
            params.put("id", round.id)
            params.put("img", newImage)
            RequestMethods.updateImageRound(this, this, params.toString())
        }
    }


    override fun hideOriginalView() {

    }

    override fun showOriginalView() {

    }

    companion object {
        /**
         * The round travels through the shared StudentsLists.roundDetails rather than as an intent
         * extra. Code 105 lets the caller tell this screen's result apart, and goDetails opens the
         * members screen right away.
         */
        fun instanceActivity(activity: Activity, round: Round, goDetails:Boolean) {
            StudentsLists.roundDetails = round

            val intent = Intent(activity, DetailsRound::class.java)
            intent.putExtra("goDetails", goDetails)
            activity.startActivityForResult(intent, 105)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }

    }
}
