package com.bridedex.skusers.utils.awslog

import com.bridedex.skusers.BridedexUserActivity
import com.bridedex.skusers.utils.Level
import com.bridedex.skusers.utils.files.CsvUtility

/**
 * The app's debug trail for background work (doors, location, pushes). No remote service: each
 * message becomes a DEBUG line of the local CSV log, which RequestMethods.sendLog uploads.
 */
class AWSLogs private constructor() {

    fun debug(message: String) {
        CsvUtility().makeRaw(BridedexUserActivity.appContext, Level.DEBUG, TAG, message)
    }

    companion object {
        private const val TAG = "AWSLogs"

        /** Kotlin callers read AWSLogs.instance; the JVM getter is renamed so getInstance() stays free. */
        @get:JvmName("instanceValue")
        val instance: AWSLogs by lazy { AWSLogs() }

        /** The same logger, as Java (AWSLogs.Companion.getInstance()) and older Kotlin code call it. */
        fun getInstance(): AWSLogs = instance
    }
}
