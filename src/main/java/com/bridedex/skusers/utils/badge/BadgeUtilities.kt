/*
 * Reads badge counts stored through SharedPreferencesExtension, returning 0 when nothing is
 * stored, and announces badge changes with a local broadcast whose action is "badgeBroadCast".
 */
package com.bridedex.skusers.utils.badge

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bridedex.skusers.model.Badge
import com.bridedex.skusers.utils.SharedPreferencesExtension

object BadgeUtilities {


    fun getCommunityBadge(activity: Activity): Int{
        return SharedPreferencesExtension.getBadge(activity)?.noticeBadge ?: 0
    }

    fun getNotificationsBadge(activity: Activity): Int {
        return SharedPreferencesExtension.getBadge(activity)?.badge ?: 0
    }

    /**
     * A non-null badge is saved before the broadcast and flagged with a "badge" extra; with null,
     * nothing is saved and the intent has no extra.
     */
    fun sendBroadCastBadge(badge: Badge? = null, context: Context){
        val intent = Intent("badgeBroadCast")

        badge?.let {
            SharedPreferencesExtension.saveBadge(badge, context)
            intent.putExtra("badge", true)
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
