/*
 * Parses a JSON array response element by element into permission models and passes the lambda a
 * success flag, a message and the list, or null when the call fails.
 */
package com.bridedex.skusers.network

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.bridedex.skusers.R
import com.bridedex.skusers.model.PermissionStudentsModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetQRStudentPermissionCallback(
    private val callBack:(status:Boolean, message:String, listPermission : ArrayList<PermissionStudentsModel>?)->Unit
) : Callback<JsonElement> {

    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        if(response.isSuccessful){
            val data = response.body()
            val listPermission = arrayListOf<PermissionStudentsModel>()
            // A successful status with a null body is reported as failure with a null list, while
            // an empty array gives success with an empty list.
            if(data != null){
                // The body must be a JSON array, since Gson's asJsonArray throws
                // IllegalStateException for an object or a primitive and nothing here catches it.
                val jsonArray = data.asJsonArray
                for (i in 0 until jsonArray.size()) {
                    // Each element is converted separately with a new Gson instance, so the list
                    // keeps the array order.
                    val permission = Gson().fromJson(jsonArray.get(i), PermissionStudentsModel::class.java)
                    listPermission.add(permission)
                }
                callBack(true, "", listPermission)
            } else {
                callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error), null)
            }
        } else {
            callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error), null)
        }
    }

    /**
     * A transport failure passes null as the list, as a failed status does.
     */
    override fun onFailure(call: Call<JsonElement>, t: Throwable) {
        callBack(false, RequestMethodsV2.context.getString(R.string.unknow_error), null)
    }
}
