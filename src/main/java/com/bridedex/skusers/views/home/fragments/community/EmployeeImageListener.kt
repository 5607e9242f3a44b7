package com.bridedex.skusers.views.home.fragments.community

import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener

class EmployeeImageListener(
    private val fragment: AllCommunityReportsFragment
) : LocalFileManagerListener {

    override fun imageResultEmployee(
        image: String,
        id: Long
    ) {
        fragment.communityList.forEachIndexed { index, item ->
            val employee = item.employee
            employee?.let {
                // Only employees with no image yet and an id matching the result get filled; existing images
                // are kept.
                if (it.img.isNullOrEmpty() && it.id == id) {
                    it.img = image
                    // Posted so the adapter update runs on the RecyclerView's thread.
                    fragment.binding.recyclerViewCommunity.post {
                        fragment.adapter.updateImageEmployee(index, image)
                    }
                }
            }
        }
    }
}
