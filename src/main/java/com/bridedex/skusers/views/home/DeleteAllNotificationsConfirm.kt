/*
 * When the delete-all dialog is accepted, shows home's dialog if one is set, then sends the
 * request to delete every notification.
 */
package com.bridedex.skusers.views.home

import com.bridedex.skusers.network.RequestMethods
import com.bridedex.skusers.utils.dialogs.DialogListener

class DeleteAllNotificationsConfirm(private var home: Home): DialogListener.DialogConfirm {
    override fun accept() {
        home.dialog?.show()
        RequestMethods.deleteAllNotifications(home,home)
    }
}
