/*
 * Click callbacks for report rows, each receiving a row position.
 */
package com.bridedex.skusers.views.adapter.reports

interface ReportListListener {
    fun onClickDescription(index: Int)
    fun onClickCommunityItem(index: Int)
    fun onClickOptionsButton(index: Int)
}
