package com.bridedex.skusers.views.communitysection.event

import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityImagesNoticeDetailsBinding
import com.bridedex.skusers.listener.ImageNoticeListener
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.globalobjects.CommunityObjects
import com.bridedex.skusers.views.communitysection.event.adapter.ViewPagerImages

/**
 * A notice's images full screen, opened with a scene transition from the notice's detail screen
 * at the image tapped (extra "position"). The images are those of CommunityObjects.communityItem,
 * which the detail screen holds. The page shown is broadcast on "keyEventImageDetails", so the
 * detail screen's pager follows it.
 */
class ImagesNoticeDetails : BaseActivity(), ImageNoticeListener {

    private lateinit var binding: ActivityImagesNoticeDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImagesNoticeDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val images = CommunityObjects.communityItem?.imageStorage ?: arrayListOf()
        binding.viewPager.adapter = ViewPagerImages(this, images, this, true)
        binding.viewPager.currentItem = intent.getIntExtra("position", 0)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val intent = Intent(Constants.KEY_EVENT_IMAGE_DETAILS)
                intent.putExtra("position", position)
                LocalBroadcastManager.getInstance(this@ImagesNoticeDetails).sendBroadcast(intent)
            }
        })
        binding.closeButton.setSafeOnClickListener { onBackPressed() }
    }

    /** A tap on the image closes the full-screen view, as the close button does. */
    override fun onClickImageNotice(position: Int) {
        onBackPressed()
    }

    override fun onBackPressed() {
        supportFinishAfterTransition()
    }

    override fun hideOriginalView() {}

    override fun showOriginalView() {}
}
