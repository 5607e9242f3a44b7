package com.bridedex.skusers.utils.networkutils

import android.content.Context
import com.bridedex.skusers.BridedexUserActivity
import com.bridedex.skusers.model.Transaction
import com.bridedex.skusers.utils.Constants
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The delivery pushes (transactions) not yet confirmed by the parent, kept in preferences so the
 * pick-up screens can show the confirmation when they come to the front. The time of the last
 * saved push is kept too (see TimeUtility.dateOfTransactionIsWasYesterday).
 */
class NotificationPushUtility(context: Context?) {

    private val preferences = (context ?: BridedexUserActivity.appContext)
        .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** The stored transactions, oldest first. */
    val transactions: ArrayList<Transaction>
        get() {
            val json = preferences.getString(Constants.TRANSACTION_PUSH, null) ?: return arrayListOf()
            return try {
                Gson().fromJson(json, object : TypeToken<ArrayList<Transaction>>() {}.type) ?: arrayListOf()
            } catch (e: Exception) {
                arrayListOf()
            }
        }

    /** Keeps the transaction, replacing a stored one with the same id. */
    fun saveNewTransaction(transaction: Transaction) {
        val list = transactions
        list.removeAll { it.id == transaction.id }
        list.add(transaction)
        preferences.edit()
            .putString(Constants.TRANSACTION_PUSH, Gson().toJson(list))
            .putLong(LAST_TRANSACTION_DATE, System.currentTimeMillis())
            .apply()
    }

    /** Drops the stored transaction with the same id. */
    fun removeTransaction(transaction: Transaction) {
        val list = transactions
        if (list.removeAll { it.id == transaction.id }) {
            preferences.edit().putString(Constants.TRANSACTION_PUSH, Gson().toJson(list)).apply()
        }
    }

    /** When the last transaction was saved, in epoch milliseconds; 0 when never. */
    internal val lastTransactionDate: Long
        get() = preferences.getLong(LAST_TRANSACTION_DATE, 0L)

    companion object {
        private const val PREFERENCES_NAME = "bridedexTransactions"
        private const val LAST_TRANSACTION_DATE = "lastTransactionDate"
    }
}
