/*
 * Interface through which callers receive connectivity status updates and error messages from
 * NetworkChangeManager.
 */
package com.tellevan.internetconnection

import com.tellevan.internetconnection.models.NetworkServiceNotification

interface NetworkChangeListener {
    fun networkStateChangedMessages(hasInternet: NetworkServiceNotification)
    fun networkErrorMessage(message: String)
}
