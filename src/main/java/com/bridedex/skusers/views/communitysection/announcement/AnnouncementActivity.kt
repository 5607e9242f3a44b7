/*
 * Shows the school news screen: a toolbar with a back control, the AnnouncementFragment placed in
 * the frame container, and a comment view layered over it. The fragment reports through
 * OnAnnouncementListener, and only showCommentView does anything, handing the item to the comment
 * view. The comment view is created in onCreate but wired to the fragment manager only after the
 * first layout pass. Back presses first try to close the comment view and otherwise finish the
 * activity.
 */
package com.bridedex.skusers.views.communitysection.announcement

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityAnnouncement2Binding
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.StatusBarUtilities
import com.bridedex.skusers.utils.files.CsvUtility
import com.bridedex.skusers.views.commentview.CommentView

class AnnouncementActivity: BaseActivity(), AnnouncementFragment.OnAnnouncementListener {

    private lateinit var binding: ActivityAnnouncement2Binding
    private lateinit var commentView: CommentView

    companion object{
        /**
         * Opens the screen with the caller's label stored under the "previewClass" key, which
         * onCreate shows as the back text, and plays the left slide transition.
         */
        fun startActivity(activity: Activity, previousClassName: String){
            val intent = Intent(activity, AnnouncementActivity::class.java)
            intent.putExtra("previewClass", previousClassName)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
    }

    override fun showCommentView(communityItem: CommunityItem) {
        commentView.showCommentView(communityItem)
    }

    /**
     * Both are empty, so the fragment's requests to hide or show the underlying view have no
     * effect on this screen.
     */
    override fun hideOriginalView() {}
    override fun showOriginalView() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAnnouncement2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtilities.setStatusBarWhite(this@AnnouncementActivity)
        binding.toolbar.backObject.visibility = View.VISIBLE
        setSafeOnClickListener(binding.toolbar.backObject) {
            this@AnnouncementActivity.finish()
        }

        // Without the extra, for example when the activity is started some other way than through
        // startActivity, the back label falls back to the generic back string.
        if (intent.getStringExtra("previewClass")!=null){
            binding.toolbar.previousClass.text = intent.getStringExtra("previewClass")
        } else{
            binding.toolbar.previousClass.text = getString(R.string.back)
        }

        binding.toolbar.titleToolbar.text = getString(R.string.school_news)
        binding.toolbar.previousClass.setTextColor(ContextCompat.getColor(this@AnnouncementActivity, R.color.pink_gradient))
        binding.toolbar.buttonLeft.setColorFilter(ContextCompat.getColor(this@AnnouncementActivity, R.color.pink_gradient))

        // The fragment is added to the back stack, but onBackPressed never calls super, so a back
        // press does not pop it and finishes the activity instead.
        val ft = supportFragmentManager.beginTransaction()
        val announcementFragment = AnnouncementFragment()
        ft.replace(R.id.frameTemp, announcementFragment)
        ft.addToBackStack(null)
        ft.commit()

        commentView = CommentView()
        instanceCommentView()
    }

    // The comment view is set up once the root view has been laid out
    private fun instanceCommentView() {
        val vto = binding.rootView.viewTreeObserver
        // If the observer is not alive, no listener is added and the comment view's
        // instanceCommentView is never called.
        if (vto.isAlive) {
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so the setup runs only once even though
                    // global layout fires again on later passes.
                    binding.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    commentView.instanceCommentView(this@AnnouncementActivity, supportFragmentManager)
                }
            })
        }
    }



    override fun onBackPressed() {
        val utilitie = CsvUtility()
        // Each back press is logged at INFO level with the activity's class name before anything
        // else happens.
        utilitie.makeRaw(this@AnnouncementActivity, Level.INFO, localClassName,"El usuario dio click a onbackpressed")
        // A true result means the comment view handled the press, so the activity stays open.
        if (commentView.hideCommentView()){
            return
        }
        finish()
    }
}
