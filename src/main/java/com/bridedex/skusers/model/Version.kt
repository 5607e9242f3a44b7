/*
 * Holds the version, download link and required-update flag reported by a server, and compares
 * that version with the installed app's version name to decide whether an update exists. hasUpdate
 * only reads the fields and the package info; updateVersion opens downLoadUrl, falling back to the
 * app store listing for this package name. Being Serializable, an instance can be passed in an
 * Intent or Bundle.
 */
package com.bridedex.skusers.model

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.Serializable

class Version : Serializable {
    /**
     * Expected as dot-separated integers; hasUpdate parses each segment with toInt.
     */
    var version: String = ""
    var downLoadUrl: String = ""
    var requiredUpdate: Boolean = false

    fun hasUpdate(context: Context): Boolean {
        try {
            // Get current version.
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // The escaped dot makes the regex match a literal period, so "1.2.10" splits into 1, 2
            // and 10.
            val serverVersionSplit = version.split("\\.".toRegex())
                .toTypedArray()
            val currentVersionSplit =
                pInfo.versionName.split("\\.".toRegex())
                    .toTypedArray()
            if (currentVersionSplit.isEmpty()) return false
            val currentVersion =
                if (currentVersionSplit.size > 3) currentVersionSplit.dropLast(1).toTypedArray() else currentVersionSplit
            val serverVersion =
                if (serverVersionSplit.size > 3) serverVersionSplit.dropLast(1)
                    .toTypedArray() else serverVersionSplit
            // Segments are compared numerically from the left, and the first difference decides:
            // server "1.2.10" against installed "1.2.9" returns true. Any difference in segment
            // count returns true at once.
            if (serverVersion.size == currentVersion.size)
                for (index in serverVersion.indices) {
                    val currentSection = currentVersion[index].toInt()
                    val serverSection = serverVersion[index].toInt()
                    if (serverSection < currentSection) {
                        return false
                    } else if (serverSection > currentSection) {
                        return true
                    }
                }
            else return true
        } catch (e: Exception) {
            // A non-numeric segment such as "2-beta" throws NumberFormatException here, which
            // makes the result false.
            e.printStackTrace()
        }
        // Also reached when every segment is equal.
        return false
    }

    fun updateVersion(context: Context) {
        try {
            // If this intent fails, the same intent is tried once more before moving on to the
            // store.
            var sendIntent = Intent(Intent.ACTION_VIEW, Uri.parse(downLoadUrl))
            context.startActivity(sendIntent)
        } catch (e: Exception) {
            try {
                var sendIntent = Intent(Intent.ACTION_VIEW, Uri.parse(downLoadUrl))
                context.startActivity(sendIntent)
            } catch (e: Exception) {
                val appPackageName = context.packageName
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$appPackageName")
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    // If the Play web URL also has no handler, its ActivityNotFoundException
                    // reaches the caller.
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                        )
                    )
                }
            }
        }

    }
}
