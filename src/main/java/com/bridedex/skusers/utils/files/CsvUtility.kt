package com.bridedex.skusers.utils.files

import android.content.Context
import android.util.Log
import com.bridedex.skusers.utils.Constants
import com.bridedex.skusers.utils.Level
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes the app's local CSV log (Constants.getCsvFilePath(), sent by RequestMethods.sendLog).
 * One line per call: date#level#tag#message. "#" separates the fields, so it is taken out of the
 * tag and the message. A failed write is only printed: logging never stops the caller.
 */
class CsvUtility {

    fun makeRaw(context: Context?, level: Level, tag: String?, message: String?) {
        val line = listOf(
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()),
            level.name,
            clean(tag ?: context?.javaClass?.simpleName),
            clean(message)
        ).joinToString(SEPARATOR)
        Log.d("CsvUtility", line)
        try {
            val file = File(Constants.getCsvFilePath())
            file.parentFile?.mkdirs()
            synchronized(CsvUtility::class.java) {
                FileWriter(file, true).use { it.write(line + "\n") }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun clean(text: String?) = (text ?: "").replace(SEPARATOR, "").replace("\n", " ")

    companion object {
        private const val SEPARATOR = "#"
    }
}
