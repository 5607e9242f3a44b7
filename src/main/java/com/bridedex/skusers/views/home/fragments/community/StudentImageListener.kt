/*
 * Writes a received student image into every student whose id matches, across report-type
 * community items only, then queues a full adapter refresh on the recycler view.
 */
package com.bridedex.skusers.views.home.fragments.community

import com.bridedex.skusers.utils.CommunityType
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener

class StudentImageListener(
    private val isReport: Boolean,
    private val fragment: AllCommunityReportsFragment
) : LocalFileManagerListener {

    override fun imageResultStudent(
        image: String,
        id: Long
    ) {
        // With isReport true the image is stored as given; otherwise the fragment resizes it
        // first.
        val newImage = if (isReport) {
            image
        } else {
            fragment.resizeImage(image)
        }
        fragment.communityList.filter {
            it.type == CommunityType.REPORT.type
        }.forEach {
            it.students?.forEach { student ->
                if (student.id == id.toInt()) {
                    student.image = newImage
                }
            }
        }

        fragment.binding.recyclerViewCommunity.post {
            fragment.adapter.notifyDataSetChanged()
        }
    }
}
