/*
 * Hosts one ProfileFragment, relays system callbacks to it, and hands the latest parent and
 * collaborator back when the screen closes. startUI adds the fragment to fragment_holder.
 * Permission and activity results are matched by request code and forwarded to every
 * ProfileFragment in the fragment manager. Edits arrive through the listener methods, which
 * overwrite parent and collaboratorProfile, and onBackPressed packs both into a RESULT_OK intent
 * for the caller.
 */
package com.bridedex.skusers.views.profile

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityProfileBinding
import com.bridedex.skusers.model.CollaboratorProfile
import com.bridedex.skusers.model.Parent
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.home.listeners.ProfileFragmentListener

class ProfileActivity : BaseActivity(), ProfileFragmentListener {

    private lateinit var binding: ActivityProfileBinding
    /**
     * Last parent reported through parentWasUpdated, or null if none came; onBackPressed returns
     * it under "perent".
     */
    var parent: Parent? = null
    private var collaboratorProfile: CollaboratorProfile? = null
    private val manager: FragmentManager = supportFragmentManager
    private val codeRequestPermissionResult = 1

    override fun cancelUpdate() {

    }

    override fun parentWasUpdated(parent: Parent?) {
        this.parent = parent
    }

    override fun collaboratorWasUpdated(collaborator: CollaboratorProfile?) {
        this.collaboratorProfile = collaborator
    }

    fun getCollaboratorProfile(): CollaboratorProfile? {
        return this.collaboratorProfile
    }

    fun setCollaboratorProfile(profile: CollaboratorProfile?) {
        this.collaboratorProfile = profile
    }

    override fun showOriginalView() {
    }

    override fun hideOriginalView() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    private fun startUI() {
        StatusBarUtilities.setStatusBarWhite(this)
        val parentFromIntent = intent.getSerializableExtra("perent") as? Parent
        val collaboratorFromIntent = intent.getSerializableExtra("collaborator_profile") as? CollaboratorProfile
        val transaction = manager.beginTransaction()
        val fragmentProfile = ProfileFragment()
        // isNecessaryUpdate is copied only when a Parent came in the "perent" extra; otherwise the
        // fragment keeps its own default.
        parentFromIntent?.let {
            fragmentProfile.isNecessaryUpdate = intent.getBooleanExtra("isNecessaryUpdate", false)
        }
        // replace removes any fragment already in fragment_holder before adding this one, so the
        // container ends up holding just this ProfileFragment.
        transaction.replace(R.id.fragment_holder, fragmentProfile)
        transaction.commit()
    }

    override fun onBackPressed() {
        // The blanking changes the objects themselves before they go into the result intent, so
        // both the caller's copies and this activity's copies end up with empty qr and img.
        parent?.qr = ""
        collaboratorProfile?.qr = ""
        collaboratorProfile?.img = ""
        val intent = Intent()
        intent.putExtra("perent", parent)
        intent.putExtra("collaborator_profile", collaboratorProfile)
        // setResult has to run before super.onBackPressed finishes the activity, or the caller
        // would not receive this intent.
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked; an empty array, as when the request is
        // cancelled, falls through to the snackbar like a denial.
        if (requestCode == codeRequestPermissionResult) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val fragments: List<Fragment> = manager.fragments
                for (fragment in fragments) {
                    if (fragment is ProfileFragment) {
                        fragment.confirmPermissions()
                    }
                }
            } else {
                ScreenUtilities.showSnackBar(
                    this,
                    getString(R.string.message_permissions),
                    false
                )
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For code 5, a Parent is read from "perent" only when the launched screen returned
        // RESULT_OK; a missing extra is still forwarded as null.
        if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                val fragments: List<Fragment> = manager.fragments
                for (fragment in fragments) {
                    if (fragment is ProfileFragment) {
                        val parentRaw = data?.getSerializableExtra("perent") as Parent?
                        fragment.setParentUpdated(parentRaw)
                    }
                }
            }
        } else if (requestCode == 4) {
            // Code 4 is handled whatever the result code, but only when a "bitmap" byte array came
            // back; each ProfileFragment receives the same array.
            val bitmapArray = data?.getByteArrayExtra("bitmap")
            bitmapArray?.let { bitmapP ->
                val fragments: List<Fragment> = manager.fragments
                for (fragment in fragments) {
                    if (fragment is ProfileFragment) {
                        fragment.setBitmap(bitmapP)
                    }
                }
            }
        }
    }

    companion object {

        fun instanceActivity(activity: Activity, parent: Parent?) {
            // This blanks qr on the caller's own Parent object before it goes into the intent; a
            // null parent is sent as a null extra.
            parent?.qr = ""
            val intent = Intent(activity, ProfileActivity::class.java)
            intent.putExtra("perent", parent)
            // Started for a result, as Home does (code 0), so the caller gets what onBackPressed sets.
            activity.startActivityForResult(intent, 0)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }
}
