package com.bridedex.skusers.network

import com.bridedex.skusers.R
import com.bridedex.skusers.model.AttendanceStatisticsModel
import com.bridedex.skusers.model.ResponseWeek
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Passes the week's first and last day and its statistics; a failure passes 0, 0 and a null list
 * with the message to show.
 */
class GetStatisticsStudentWeekCallback(
    private val callBack: (startDate: Long, endDate: Long, statistics: ArrayList<AttendanceStatisticsModel>?, message: String) -> Unit
) : Callback<ResponseWeek> {
    override fun onResponse(call: Call<ResponseWeek>, response: Response<ResponseWeek>) {
        val body = response.body()
        if (response.isSuccessful && body != null) {
            callBack(body.startDate, body.endDate, body.statistics ?: arrayListOf(), "")
        } else {
            callBack(0, 0, null, RequestMethodsV2.context.getString(R.string.unknow_error))
        }
    }

    override fun onFailure(call: Call<ResponseWeek>, t: Throwable) {
        callBack(0, 0, null, RequestMethodsV2.context.getString(R.string.unknow_error))
    }
}
