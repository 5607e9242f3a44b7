package com.bridedex.skusers.views.adapter.navigationview

/**
 * Clicks on the drawer: the header at position 0 and the menu items after it.
 */
interface NavigationViewListListener {
    fun onClickHeaderView(index: Int)
    fun onClickNavigationViewItem(index: Int)
}
