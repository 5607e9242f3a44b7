/*
 * Event carrying whether the internet is reachable and which check produced the result.
 */
package com.tellevan.internetconnection.models

class NetworkServiceNotification(
    var hasInternet: Boolean,
    var notificationFrom: NotificationInternetFrom
)
