/*
 * Click callbacks for permission rows, each receiving a row position.
 */
package com.bridedex.skusers.views.adapter.permissionscommunity

interface PermissionReportListener {
    fun onClickDescription(index: Int)
    fun onClickCommunityItem(index: Int)
    fun onClickOptionsButton(index: Int)
}
