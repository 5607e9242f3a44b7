/*
 * Shows one third-party QR code, decoded from the Base64 image in the ContactQR extra, with share
 * and close actions. Opening the screen resets PermissionsGlobalObjects. Every exit sets RESULT_OK
 * and plays the right-slide transition, so the activity that started it for result can react.
 */
package com.bridedex.skusers.views.permissions

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityResumeBinding
import com.bridedex.skusers.model.ContactQR
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.globalobjects.ShareSheet

class ResumeActivity : BaseActivity() {

    companion object {
        fun instanceActivity(activity: Activity, qr: ContactQR?) {
            val intent = Intent(activity, ResumeActivity::class.java)
            intent.putExtra("contact", qr)
            // Started for result with code 100, the same code onActivityResult below checks for.
            activity.startActivityForResult(intent, 100)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    private lateinit var binding: ActivityResumeBinding
    private var contactQR: ContactQR? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResumeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        binding.toolbar.titleToolbar.text = getString(R.string.third_qr)
        binding.toolbar.previousClass.visibility = View.GONE
        setSafeOnClickListener(binding.share) {
            shareQr()
        }
        setSafeOnClickListener(binding.closeButton) {
            onBackPressed()
        }
        // as? yields null for a missing or mismatched extra, and the !! on the next line then
        // throws, so callers must always pass a ContactQR.
        contactQR = intent.getSerializableExtra("contact") as? ContactQR
        val byteArray = Base64.decode(contactQR!!.qrImage, Base64.DEFAULT)
        // decodeByteArray returns null when the bytes are not an image, which leaves the ImageView
        // empty.
        val bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
        binding.imageQr.setImageBitmap(bitmap)
        // Resets the shared qrObject and Constants.contact only after the QR is on screen.
        PermissionsGlobalObjects.clearObjectsPermissions()
    }

    private fun shareQr() {
        // Both fields come from the extra read in startUI, which has already thrown if it was
        // missing.
        val qr = contactQR!!.qrImage
        val code = contactQR!!.code
        ShareSheet.shareThirdQR(this, qr, code)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any activity this screen starts with code 100 ends this screen too when it returns,
        // passing RESULT_OK back.
        if (requestCode == 100) {
            setResult(Activity.RESULT_OK)
            finish()
            overridePendingTransition(R.anim.right_in, R.anim.right_out)
        }
    }

    override fun onBackPressed() {
        // Back always reports RESULT_OK, so the caller cannot tell a back press from a share.
        setResult(Activity.RESULT_OK)
        finish()
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
    }

    override fun hideOriginalView() { }

    override fun showOriginalView() { }

}
