package com.bridedex.skusers.pushes

import android.app.PendingIntent

/**
 * An action button of a push notification: its icon, its text and the broadcast a tap sends.
 */
class PushButton(val icon: Int, val text: String, val intent: PendingIntent)
