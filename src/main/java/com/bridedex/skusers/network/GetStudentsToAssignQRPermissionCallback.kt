/*
 * Parses the students a QR permission may cover and reports them as a list, or as null with the
 * generic error.
 */
package com.bridedex.skusers.network

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.bridedex.skusers.R
import com.bridedex.skusers.model.Student
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The body is a JSON array of the students that a new QR permission can cover.
 */
class GetStudentsToAssignQRPermissionCallback(
    private val callBack: (status: Boolean, message: String, students: ArrayList<Student>?) -> Unit
) : Callback<JsonElement> {

    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        val data = response.body()
        // A non-2xx status, a missing body or a body that is an object and not an array all take
        // the error branch.
        if (response.isSuccessful && data != null && data.isJsonArray) {
            val students = arrayListOf<Student>()
            // Each element is converted with a new Gson, and an empty array gives success with an
            // empty list.
            data.asJsonArray.forEach { students.add(Gson().fromJson(it, Student::class.java)) }
            callBack(true, "", students)
        } else {
            callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error), null)
        }
    }

    override fun onFailure(call: Call<JsonElement>, t: Throwable) {
        callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error), null)
    }
}
