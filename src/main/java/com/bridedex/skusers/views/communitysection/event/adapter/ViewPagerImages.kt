package com.bridedex.skusers.views.communitysection.event.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bridedex.skusers.R
import com.bridedex.skusers.listener.ImageNoticeListener
import com.bridedex.skusers.model.ImageStorage
import com.bridedex.skusers.utils.setSafeOnClickListener

/**
 * The pictures of a notice, one page each, loaded from their stored address. In the notice the
 * page shows the thumbnail and fills its frame; with isDetails the whole picture is shown. A tap
 * on a page tells the listener its position.
 */
class ViewPagerImages(
    private val context: Context,
    private val images: ArrayList<ImageStorage>,
    private val listener: ImageNoticeListener,
    private val isDetails: Boolean
) : PagerAdapter() {

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.scaleType = if (isDetails) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
        val image = images[position]
        val url = if (isDetails) image.image ?: image.miniObjUrl else image.miniObjUrl ?: image.image
        Glide.with(context).load(url).placeholder(R.drawable.ic_announcement_default_image).into(imageView)
        imageView.setSafeOnClickListener { listener.onClickImageNotice(position) }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
