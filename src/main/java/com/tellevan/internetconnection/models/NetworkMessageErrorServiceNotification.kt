package com.tellevan.internetconnection.models

/**
 * Event posted on EventBus when a connection check failed; message tells what was tried.
 */
class NetworkMessageErrorServiceNotification(
    var message: String
)
