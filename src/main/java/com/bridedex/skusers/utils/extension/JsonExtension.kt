package com.bridedex.skusers.utils.extension

import org.json.JSONObject

/**
 * The value under key of this JSON object text, e.g. the "d" field of a scanned QR; "" when the
 * text is no JSON object or has no such key.
 */
fun String.getStringOfJson(key: String): String = getStringOfJson(this, key)

fun getStringOfJson(json: String, key: String): String {
    return try {
        JSONObject(json).optString(key, "")
    } catch (e: Exception) {
        ""
    }
}
