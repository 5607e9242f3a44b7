/*
 * Sends the app's REST requests and hands each asynchronous result back to the caller. Every
 * public method turns its arguments into a JSON body, query map or path, adds the fixed "P"
 * argument and the token from getToken(context), and enqueues the call on the shared api service.
 * Results reach the caller through the listener or lambda it passes in, wrapped in a per-endpoint
 * Callback class; cancelStudentOfRoute is the exception and maps status codes inline. Several
 * methods use a boolean flag to choose between two endpoints that share one callback class. The
 * object keeps no per-call state beyond the api instance and the global QR draft that
 * getStudentsToAssignQRPermission reads.
 */
package com.bridedex.skusers.network

import android.content.Context
import com.google.gson.Gson
import com.bridedex.skusers.R
import com.bridedex.skusers.BridedexUserActivity
import com.bridedex.skusers.listener.CommunityListener
import com.bridedex.skusers.listener.LoginListener
import com.bridedex.skusers.listener.QRAccessListener
import com.bridedex.skusers.listener.RateExperienceListener
import com.bridedex.skusers.model.AttendanceStatisticsModel
import com.bridedex.skusers.model.CommunityItem
import com.bridedex.skusers.model.ContactQRRoute
import com.bridedex.skusers.model.DestinationModel
import com.bridedex.skusers.model.PermissionStudentsModel
import com.bridedex.skusers.model.RequestStudentPermission
import com.bridedex.skusers.model.RouteDataModel
import com.bridedex.skusers.model.RouteStudentsDataModel
import com.bridedex.skusers.model.Student
import com.bridedex.skusers.model.StudentRouteQR
import com.bridedex.skusers.model.StudentSimpleModel
import com.bridedex.skusers.utils.getToken
import com.bridedex.skusers.views.permissions.PermissionsGlobalObjects
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object RequestMethodsV2 {

    /**
     * Built once, when the object is first used; every request in this object goes through this
     * same service instance.
     */
    private val api = RestClient.getApiService()
    /**
     * A getter rather than a stored value, so each access reads BridedexUserActivity.appContext
     * again; that context supplies both the token and the message strings.
     */
    val context: Context get() = BridedexUserActivity.appContext



    /**
     * Sends the ids of the given items as {"ids":[...]}, in list order. An empty list still sends
     * {"ids":[]}.
     */
    fun confirmReception(items: ArrayList<CommunityItem>, listener: CommunityListener?) {
        try {
            val ids = JSONArray()
            items.forEach {
                ids.put(it.id)
            }
            val data = JSONObject()
            data.put("ids", ids)
            // The original items go to the callback together with the listener. If building or
            // enqueuing throws, the catch below only prints the stack trace and the listener is
            // not called.
            api.confirmReceptionNotice("P" , getToken(context), data.toString()).enqueue(ConfirmReceptionCallback(listener, items))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Like skipRate and rateExperience, this swallows exceptions thrown while enqueuing, so the
     * caller gets no signal in that case.
     */
    fun getStateRate(rateExperienceListener: RateExperienceListener) {
        try {
            api.getRateState("P", getToken(context)).enqueue(GetStateRateCallback(rateExperienceListener))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun skipRate() {
        try {
            api.skipRate("P", getToken(context)).enqueue(SkipRateCallback())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The body carries the integer unchanged; for example, rate 4 becomes {"rate":4}.
     */
    fun rateExperience(rate: Int) {
        try {
            val body = JSONObject()
            body.put("rate", rate)
            api.rateExperience("P", getToken(context), body.toString()).enqueue(RateExperienceCallback())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Unlike the rate methods, the QR methods have no try/catch, so an exception raised before
     * enqueue reaches the caller.
     */
    fun validateQRCheckIn(qrData: String, qrAccessListener: QRAccessListener) {
        api.validateCheckIn("P", getToken(context), getQrBody(qrData))
            .enqueue(ValidateQRCheckInCallback(qrAccessListener))
    }

    /**
     * Shared by check-in/check-out validation and creation, so all four send the scanned text
     * under the same "idDevice" key.
     */
    private fun getQrBody(qrData: String): String {
        val body = JSONObject()
        body.put("idDevice", qrData)
        return body.toString()
    }

    fun validateQRCheckOut(qrData: String, qrAccessListener: QRAccessListener) {
        api.validateCheckOut("P", getToken(context), getQrBody(qrData))
            .enqueue(ValidateQRCheckOutCallback(qrAccessListener))
    }


    /**
     * Sends the scan under "code" instead of "idDevice", and reports the outcome through a plain
     * lambda rather than a listener interface.
     */
    fun validateQRAccessCollaborator(qrData: String, listener: (String?) -> Unit) {
        val body = JSONObject()
        body.put("code", qrData)
        api.validateAccessCollaborator("P", getToken(context), body.toString()).enqueue(ValidateQRAccessCollaboratorCallback(listener))
    }


    fun createCheckIn(qrData: String, qrAccessListener: QRAccessListener) {
        api.createCheckIn("P", getToken(context), getQrBody(qrData))
            .enqueue(CreateCheckInCallback(qrAccessListener))
    }


    fun createCheckOut(qrData: String, qrAccessListener: QRAccessListener) {
        api.createCheckOut("P", getToken(context), getQrBody(qrData))
            .enqueue(CreateCheckOutCallback(qrAccessListener))
    }


    /**
     * The context argument goes only to the callback; the token is still read from appContext.
     */
    fun logOutWeb(context: Context, loginListener: LoginListener.LogOut) {
        api.logoutWeb("P", getToken(BridedexUserActivity.appContext)).enqueue(LogOutWebCallback(loginListener, context))
    }

    fun getQRStudentPermission(callBack: (Boolean, String, ArrayList<PermissionStudentsModel>?) -> Unit) {
        api.getQrPermissionStudent("P", getToken(context))
            .enqueue(GetQRStudentPermissionCallback(callBack))
    }

    /**
     * Reads the shared PermissionsGlobalObjects.qrObject, so its date and type must be set before
     * this is called.
     */
    fun getStudentsToAssignQRPermission(callBack: (Boolean, String, ArrayList<Student>?) -> Unit) {
        val params = HashMap<String, String>()
        params["date"] = PermissionsGlobalObjects.qrObject.date.toString()
        params["type"] = PermissionsGlobalObjects.qrObject.type
        // An endDate of 0 is treated as "not set", and the parameter is left out of the query.
        if (PermissionsGlobalObjects.qrObject.endDate != 0L) {
            params["endDate"] = PermissionsGlobalObjects.qrObject.endDate.toString()
        }
        api.getStudentsToAssignToQR("P", getToken(context), params)
            .enqueue(GetStudentsToAssignQRPermissionCallback(callBack))
    }

    /**
     * Gson serializes the whole request object into the JSON body.
     */
    fun createStudentPermission(request: RequestStudentPermission, callBack: (Boolean, String) -> Unit) {
        api.createStudentPermission("P", getToken(context),  Gson().toJson(request))
            .enqueue(CreateStudentPermissionCallback(callBack))
    }

    /**
     * Inserts the Long directly into the JSON text; for example, id 12 gives {"ids": [12]}.
     * cancelStudentPermission builds its body the same way.
     */
    fun deleteStudentPermission(id: Long, callBack: (Boolean, String) -> Unit) {
        api.deleteStudentPermission("P", getToken(context),"{\"ids\": [$id]}")
            .enqueue(DeleteStudentPermissionCallback(callBack))
    }

    fun cancelStudentPermission(id: Long, callBack: (Boolean, String) -> Unit) {
        api.cancelStudentPermission("P", getToken(context),"{\"ids\": [$id]}")
            .enqueue(CancelStudentPermissionCallback(callBack))
    }

    fun getRouteList(callBack: (Boolean, String, RouteDataModel?) -> Unit) {
        api.getRouteList("P", getToken(context))
            .enqueue(GetRouteListCallback(callBack))
    }

    /**
     * With isActive false the students are registered; with true they are sent to the descended
     * endpoint. Both paths use the same callback class.
     */
    fun registerStudentInRoute(idStudents: MutableList<Long>, idRoute: Long, isActive: Boolean, callBack: (Boolean, String, Boolean?) -> Unit) {
        if (!isActive) {
            // The body relies on Kotlin's list toString; for example, [4, 7] becomes {"ids": [4,
            // 7]}, and an empty list gives {"ids": []}.
            api.registerStudentInRoute("P", getToken(context),"{\"ids\": ${idStudents}}" , idRoute)
                .enqueue(RegisterStudentInRouteCallback(callBack))
        }else {
            api.descendedStudentInRoute("P", getToken(context),"{\"ids\": ${idStudents}}" , idRoute)
                .enqueue(RegisterStudentInRouteCallback(callBack))
        }
    }

    /**
     * Uses the same flag rule and body format as registerStudentInRoute, but calls the QR
     * endpoints and takes a two-argument callback.
     */
    fun registerStudentInRouteByQR(idStudents: MutableList<Long>, idRoute: Long, isActive: Boolean, callBack: (Boolean, String) -> Unit) {
        if (!isActive) {
            api.registerStudentInRouteByQR("P", getToken(context),"{\"ids\": ${idStudents}}" , idRoute)
                .enqueue(RegisterStudentInRouteByQRCallback(callBack))
        }else {
            api.descendedStudentInRouteByQR("P", getToken(context),"{\"ids\": ${idStudents}}" , idRoute)
                .enqueue(RegisterStudentInRouteByQRCallback(callBack))
        }
    }

    /**
     * offSet, size and query are passed unchanged to the api for paging and searching; the
     * callback also receives an Int alongside the list.
     */
    fun getStudentsOfRoute(idRoute: Long, offSet: Int, size: Int, query: String, callBack: (Boolean, String, ArrayList<StudentSimpleModel>, Int) -> Unit) {
        api.getStudentsOfRoute("P", getToken(context), idRoute, offSet, size, query)
            .enqueue(GetStudentsOfRouteCallback(callBack))
    }

    /**
     * isActive true cancels through the descended endpoint, false through the on-board endpoint.
     * Both anonymous callbacks below apply the same status mapping.
     */
    fun cancelStudentOfRoute(idRoute: Long, idStudent: Long, isActive: Boolean, callBack: (Boolean, String) -> Unit) {
        if (isActive) {
            api.cancelStudentDescended("P", getToken(context), idRoute, idStudent)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        // Only 2xx, 400, 404 and 409 enter the when; for example, 409 reports
                        // false with not_available, while 500 falls to the else branch.
                        if (response.isSuccessful || response.code() == 400 || response.code() == 404 || response.code() == 409) {
                            when (response.code()) {
                                in 200..299 -> callBack(true, context.getString(R.string.register_canceled_success))
                                400 -> callBack(false, context.getString(R.string.unauthorized_user))
                                404 -> callBack(false, context.getString(R.string.not_found_register))
                                409 -> callBack(false, context.getString(R.string.not_available))
                            }
                        } else {
                            // Any other non-2xx status gets the generic unknow_error message.
                            callBack(false, context.getString(R.string.unknow_error))
                        }
                    }

                    // A transport failure such as a timeout or no connection reports the same
                    // generic message as an unexpected status.
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        callBack(false, context.getString(R.string.unknow_error))
                    }
                })
        } else {
            // Same mapping as the branch above; only the endpoint differs.
            api.cancelStudentOnBoard("P", getToken(context), idRoute, idStudent)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        if (response.isSuccessful || response.code() == 400 || response.code() == 404 || response.code() == 409) {
                            when (response.code()) {
                                in 200..299 -> callBack(true, context.getString(R.string.register_canceled_success))
                                400 -> callBack(false, context.getString(R.string.unauthorized_user))
                                404 -> callBack(false, context.getString(R.string.not_found_register))
                                409 -> callBack(false, context.getString(R.string.not_available))
                            }
                        } else {
                            callBack(false, context.getString(R.string.unknow_error))
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        callBack(false, context.getString(R.string.unknow_error))
                    }
                })
        }
    }

    /**
     * isToFinish chooses between the pending-to-finish and pending-to-init lists; both results
     * arrive through one callback class.
     */
    fun getPendingStudentOfRoute(idRoute: Long, isToFinish: Boolean, callBack: (Boolean, String?, RouteStudentsDataModel?) -> Unit) {
        if (isToFinish) {
           api.pendingStudentToFinishRoute("P", getToken(context), idRoute)
               .enqueue(GetPendingStudentOfRouteCallback(callBack))
        }else {
            api.pendingStudentToInitRoute("P", getToken(context), idRoute)
                .enqueue(GetPendingStudentOfRouteCallback(callBack))
        }
    }

    /**
     * isActive describes the route's current state: true sends finishRoute, false sends
     * startRoute.
     */
    fun changeStatusRoute(idRoute: Long, isActive: Boolean, callBack: (Boolean, String) -> Unit) {
        if (isActive) {
            api.finishRoute("P", getToken(context), idRoute)
                .enqueue(ChangeStatusRouteCallback(callBack))
        }else {
            api.startRoute("P", getToken(context), idRoute)
                .enqueue(ChangeStatusRouteCallback(callBack))
        }
    }

    /**
     * The route id goes in the request path; the callback receives a non-null list type.
     */
    fun getDestinationsOfRound(idRoute: Long, callBack: (Boolean, String, ArrayList<DestinationModel>) -> Unit) {
        api.getDestinationsOfRoute("P", getToken(context), idRoute).enqueue(GetDestinationsOfRoundCallback(callBack))
    }

    /**
     * The chosen destination id is sent as {"value": idDestination} for the given route.
     */
    fun notifyDestination(idRoute: Long, idDestination: Long, callBack: (Boolean, String) -> Unit) {
        val data = JSONObject()
        data.put("value", idDestination)
        api.notifyRoute("P", getToken(context), idRoute, data.toString()).enqueue(NotifyDestinationCallback(callBack))
    }

    fun getStatisticsStudentWeek(filter: Int, callBack: (Long, Long, ArrayList<AttendanceStatisticsModel>?, String) -> Unit) {
        // The week filter goes into the path itself; for example, filter 3 gives
        // "student/parentstatistics/week?week=3", and filter 0 gives no query string.
        api.getStatisticsWeek("P", getToken(context), "student/parentstatistics/week${if (filter != 0) "?week=$filter" else ""}")
            .enqueue(GetStatisticsStudentWeekCallback(callBack))
    }

    /**
     * Same rule as the week request, using a month parameter; for example, filter 5 appends
     * "?month=5".
     */
    fun getStatisticsStudentMonth(filter: Int, callBack: (Long, Long, ArrayList<AttendanceStatisticsModel>?, String) -> Unit) {
        api.getStatisticsMonth("P", getToken(context), "student/parentstatistics/month${if (filter != 0) "?month=$filter" else ""}")
            .enqueue(GetStatisticsStudentMonthCallback(callBack))
    }

    fun validateQRAccessParent(code: String, callBack: (Boolean, String?) -> Unit) {
        // The scanned code is escaped so it cannot alter the JSON body
        val body = JSONObject()
        body.put("code", code)
        api.validateQRAccessParent("P", getToken(context), body.toString()).enqueue(ValidateQRAccessParentCallback(callBack))
    }

    /**
     * The scanned third-party code is sent under "code" for this route; the callback gets either a
     * ContactQRRoute or a message string.
     */
    fun validateThirdQRInRoute(idRoute: Long, qrCode: String, callBack: (ContactQRRoute?, String?) -> Unit) {
        val body = JSONObject()
        body.put("code", qrCode)
        api.getThirdQRDataOfRoute("P", getToken(context), idRoute, body.toString()).enqueue(ValidateThirdQRInRouteCallback(callBack))
    }

    /**
     * Only the ids of the students are sent, collected in list order into the "ids" entry of a map
     * body.
     */
    fun deliverStudentToThird(idRoute: Long, idThirdQR: Long, student: List<StudentRouteQR>, callBack: (Boolean, String?) -> Unit) {
        val ids = ArrayList<Long>()
        student.forEach{ ids.add(it.id) }
        val body = HashMap<String, Any>()
        body["ids"] = ids
        api.deliverStudentThirdQR("P", getToken(context), idRoute, idThirdQR, body).enqueue(DeliverStudentToThirdCallback(callBack))
    }

    /**
     * Sends no body; the callback receives a single String result.
     */
    fun getTokenToDelete(callBack: (String) -> Unit) {
        api.getTokenToDeleteAccount("P", getToken(context)).enqueue(GetTokenToDeleteCallback(callBack))
    }

}
