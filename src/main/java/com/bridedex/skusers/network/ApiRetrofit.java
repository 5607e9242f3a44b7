/*
 * Declares the Retrofit service interface for the app's HTTP API. Each abstract method binds one
 * endpoint to an HTTP verb, a relative path, fixed headers and per-call parameters, and Retrofit
 * builds the implementation at runtime when the interface is passed to a Retrofit instance's
 * create. Every method takes an environment header value, and most also take an Authorization
 * value. The form-encoded login, recovery and code methods send what they need as body fields, and
 * some of them take no Authorization parameter. A returned Call sends nothing until the caller
 * executes or enqueues it. Response bodies pass through the converter registered on the Retrofit
 * instance and come back as JsonElement, a model class, ResponseBody, String or Void.
 */
package com.bridedex.skusers.network;

import com.google.gson.JsonElement;
import com.bridedex.skusers.model.Badge;
import com.bridedex.skusers.model.BillingData;
import com.bridedex.skusers.model.ContactQRRoute;
import com.bridedex.skusers.model.DestinationModel;
import com.bridedex.skusers.model.PollResultRequest;
import com.bridedex.skusers.model.RequestBillingPayment;
import com.bridedex.skusers.model.ResponseMonth;
import com.bridedex.skusers.model.ResponseNotificationsCollaborator;
import com.bridedex.skusers.model.ResponseStudentSimpleModel;
import com.bridedex.skusers.model.ResponseWeek;
import com.bridedex.skusers.model.RouteDataModel;
import com.bridedex.skusers.model.RouteStudentsDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

interface ApiRetrofit {

    /** Authentication & App Startup Endpoints **/

    @POST("login/getversion")
    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "Content-Type: application/x-www-form-urlencoded",
            "userType: P"
    })
    Call<JsonElement> validateVersion(
            @Header("environment") String environment,
            @Header("Authorization") String token,
            @Field("device") String version
    );

    /**
     * The body is a ready-made String, not a model, so the request shape is set entirely by the
     * caller. Its wire form depends on which request converter the Retrofit instance has
     * registered.
     */
    @POST("parent/checkPassword")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> validatePassword(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * Each map entry becomes one query parameter, named by its key and valued by the Long's text.
     * An empty map adds nothing. A null key or null value makes Retrofit throw
     * IllegalArgumentException while it builds the request, before anything is sent.
     */
    @GET("parent/getChildrenQRV2")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getStudentsQR(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @QueryMap Map<String, Long> map
    );

    /**
     * Posts the caller-built string to parent/createThirdQr. The reply comes back as a generic
     * JsonElement, so the caller must pick out any fields itself.
     */
    @POST("parent/createThirdQr")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> createThirdQR(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * Carries no parameters besides the two headers, so the same credentials always produce the
     * same request.
     */
    @GET("parent/getThirdQr")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getThirdQR(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    @POST("parent/activateDevice")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<ResponseBody> validateQRAccessParent(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    @GET("parent/validateThirdQRBeforeRequest")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> validateThirdQRBeforeRequest(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Query("id_student") ArrayList<Integer> list
    );

    /**
     * Same path as validateThirdQRBeforeRequest, but filters by id_round instead of by student
     * ids. A null idRound drops the parameter, so the request goes out with no query.
     */
    @GET("parent/validateThirdQRBeforeRequest")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> validateThirdQRBeforeRequestByRound(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Query("id_round") Long idRound
    );



    @POST("login/pinreader")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/x-www-form-urlencoded",
            "userType: P"
    })
    @FormUrlEncoded
    Call<JsonElement> validatePin(
            @Header("environment") String header,
            @Field("code") String code
    );

    @POST("login/parent")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/x-www-form-urlencoded",
            "userType: P"
    })
    @FormUrlEncoded
    Call<JsonElement> login(
            @Header("environment") String header,
            @Field("client_id") String client_id,
            @Field("client_secret") String client_secret,
            @Field("awsToken") String awsToken,
            @Field("appPackage") String appPackage,
            @Field("grant_type") String grant_type,
            @Field("username") String username,
            @Field("password") String password,
            @Field("gadgetType") String gadgetType
    );

    /**
     * Same request shape as validatePin, posted to login/parentcodereader. It also has no
     * Authorization header.
     */
    @POST("login/parentcodereader")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/x-www-form-urlencoded",
            "userType: P"
    })
    @FormUrlEncoded
    Call<JsonElement> verifyCode(
            @Header("environment") String header,
            @Field("code") String code
    );

    /**
     * The address is sent in the form field named mail. The Java parameter name has no effect on
     * what goes over the wire.
     */
    @POST("login/parentrecoverpw")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/x-www-form-urlencoded",
            "userType: P"
    })
    @FormUrlEncoded
    Call<JsonElement> verifyEmail(
            @Header("environment") String header,
            @Field("mail") String email
    );

    /**
     * Like login, but with an extra oldpassword field between username and password. All ten
     * parameters are Strings, so callers must keep this exact positional order; a swap compiles
     * and silently sends wrong fields.
     */
    @POST("login/parentnewpassword")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/x-www-form-urlencoded",
            "userType: P"
    })
    @FormUrlEncoded
    Call<JsonElement> changePassword(
            @Header("environment") String header,
            @Field("client_id") String client_id,
            @Field("client_secret") String client_secret,
            @Field("awsToken") String awsToken,
            @Field("appPackage") String appPackage,
            @Field("grant_type") String grant_type,
            @Field("username") String username,
            @Field("oldpassword") String oldPassword,
            @Field("password") String password,
            @Field("gadgetType") String gadgetType
    );

    @FormUrlEncoded
    @POST("login/parentnewpasswordfromrecover")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/x-www-form-urlencoded",
            "userType: P"
    })
    Call<JsonElement> updatePassword(
            @Header("environment") String header,
            @Field("client_id") String client_id,
            @Field("client_secret") String client_secret,
            @Field("awsToken") String awsToken,
            @Field("appPackage") String appPackage,
            @Field("grant_type") String grant_type,
            @Field("username") String username,
            @Field("password") String password,
            @Field("gadgetType") String gadgetType
    );


    /** Dashboard & General Data Endpoints **/

    @GET("parent/isEnable")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getStudents(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    /**
     * Untyped JSON from student/byParent; turning it into models is left to the caller.
     */
    @GET("student/byParent")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getStudentsSettings(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    /**
     * Lists Content-Type before Accept. Header order makes no difference to the request.
     */
    @GET("round/getRoundsOfChilds")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
            "userType: P"
    })
    Call<JsonElement> getStudentsRound(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    /**
     * Plain GET with only the environment and Authorization headers. The reply is untyped JSON.
     */
    @GET("round/getInvitations")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
            "userType: P"
    })
    Call<JsonElement> getInvitations(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    /**
     * Same shape as getInvitations, on round/getRounds.
     */
    @GET("round/getRounds")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
            "userType: P"
    })
    Call<JsonElement> getRounds(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    /**
     * offset and size are primitives, so they are always sent. search is a String and is left out
     * when null. For example, offset 0, size 20 and search null send only offset and size. The
     * trailing "?" stays in the path, and Retrofit adds these values as query parameters.
     */
    @GET("notice?")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getCommunityList(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Query("offset") int offset,
            @Query("size") int size,
            @Query("search") String search
    );

    /**
     * Same paging parameters as getCommunityList, but on notice/saved and without the trailing
     * "?".
     */
    @GET("notice/saved")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getStoredList(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Query("offset") int offset,
            @Query("size") int size,
            @Query("search") String search
    );

    /**
     * Same paging and search parameters as getCommunityList, on notice/calendar.
     */
    @GET("notice/calendar?")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getNoticeByCalendar(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Query("offset") int offset,
            @Query("size") int size,
            @Query("search") String search
    );

    /**
     * Adds a type query between size and search. Both are Strings, so swapping the two arguments
     * compiles but sends the wrong filters.
     */
    @GET("notice/byType?")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getCommunityListByType(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Query("offset") int offset,
            @Query("size") int size,
            @Query("type") String type,
            @Query("search") String search
    );


    /** Settings & Catalogs Endpoints **/

    @GET("parent/getCatalogs")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getParentCatalogs(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    @POST("parent/linkParentCatalog?")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> updateCatalog(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Query("id") String catalog
    );

    /**
     * Same path and headers as getRateState. The two methods build identical requests and differ
     * only in the name callers use.
     */
    @GET("parent/getProfile/v2")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getProfile(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    /**
     * idParent fills the {id_parent} segment. A null Integer makes Retrofit throw
     * IllegalArgumentException while building the request, so nothing is sent.
     */
    @GET("parents/{id_parent}/billing")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getBillingInfo(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("id_parent") Integer idParent
    );

    /**
     * Shares its path with getBillingInfo; the verb picks the operation. The body is a BillingData
     * object that the registered converter serializes, not a prebuilt string.
     */
    @PUT("parents/{id_parent}/billing")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> putBillingInfo(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("id_parent") Integer idParent,
            @Body BillingData data
    );


    /**
     * The id goes in the query as text. Because the parameter is a String, callers holding a
     * number must convert it first.
     */
    @GET("parent/getImageParent?")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getParentImages(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Query("id") String id
    );

    /**
     * Same id query as getParentImages, but under the student/ prefix.
     */
    @GET("student/getImageParent?")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getStudentImages(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Query("id") String id
    );


    /**
     * No-parameter GET on branch/splashV2; the reply is untyped JSON.
     */
    @GET("branch/splashV2")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getSettingsBranch(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    /**
     * PUT with a caller-built string body. The reply is untyped JSON.
     */
    @PUT("parent/updateLanguage")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> setupLanguage(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );


    /**
     * No-parameter GET on round/getRoundSetting.
     */
    @GET("round/getRoundSetting")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getSettingsRound(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    /**
     * The converter maps the reply straight into RouteDataModel. If the JSON does not fit that
     * type, the failure shows up as a conversion error in the call's failure path, not in the
     * caller's parsing code.
     */
    @GET("transport/app/route")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<RouteDataModel> getRouteList(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    /**
     * The idRoute path segment must be non-null or the request is never built. offset and size are
     * always sent, and search is dropped when null. The reply is converted into
     * ResponseStudentSimpleModel.
     */
    @GET("transport/delivery/app/{idRoute}")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<ResponseStudentSimpleModel> getStudentsOfRoute(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("idRoute") Long idRoute,
            @Query("offset") int offset,
            @Query("size") int size,
            @Query("search") String query
    );

    /**
     * Retrofit reads the generic return type from the method signature at runtime. That is how the
     * converter knows to produce a list of DestinationModel items.
     */
    @GET("transport/delivery/app/{idRoute}/destination")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<ArrayList<DestinationModel>> getDestinationsOfRoute(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("idRoute") Long idRoute
    );

    /**
     * The body parameter is named id, but its string is sent as the whole request body, not as a
     * query or path value. The reply is converted into ContactQRRoute.
     */
    @POST("transport/delivery/thirdQR/{idRoute}")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<ContactQRRoute> getThirdQRDataOfRoute(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("idRoute") Long idRoute,
            @Body String id
    );

    @PUT("logout/parent")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> logOut(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    /**
     * Same logout path family as logOut, but sends a caller-built body to logout/parentupdate.
     */
    @PUT("logout/parentupdate")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> updateAws(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * The whole log travels as one String body, so all of its content sits in memory while the
     * call runs.
     */
    @PUT("log/csvFileLogParent")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> sendLog(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    @POST("parent/delete/token")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<String> getTokenToDeleteAccount(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    /**
     * The String id fills a path segment. Retrofit percent-encodes characters such as a slash, so
     * the value stays a single segment.
     */
    @GET("round/getImage/{id}")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getRoundImages(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("id") String id
    );

    /**
     * PUT whose only data is the id query; the request body is empty.
     */
    @PUT("round/acceptInvitation")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
            "userType: P"
    })
    Call<JsonElement> confirmInvitation(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Query("id") String id
    );

    @POST("round/createInvitation")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
            "userType: P"
    })
    Call<JsonElement> createInvitation(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Query("idS") String idS,
            @Query("idR") String idR
    );

    /**
     * Same shape as confirmInvitation, on round/denyInvitation.
     */
    @PUT("round/denyInvitation")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
            "userType: P"
    })
    Call<JsonElement> denyInvitation(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Query("id") String id
    );

    /**
     * PUT with the single idS query and an empty body. A null idS sends the request with no query
     * at all.
     */
    @PUT("round/scanStudentQR")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> scanStudentQR(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Query("idS") String idS
    );

    /**
     * POST with a caller-built string body to request/uponArrival.
     */
    @POST("request/uponArrival")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> uponArrival(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * PUT with a caller-built string body to the V2 delivery path.
     */
    @PUT("request/deliverStudentFromParentV2")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> confirmDelivery(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    @POST("notice/confirm/{id}")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> confirmReport(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("id") String id
    );

    /**
     * Call<Void> makes Retrofit discard the response body. Callers learn the outcome only from the
     * status code, for example through isSuccessful.
     */
    @POST("parent/checkoutAuthorization")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<Void> createStudentPermission(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * Same path and Void handling as createStudentPermission, sent as a PUT.
     */
    @PUT("parent/checkoutAuthorization")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<Void> cancelStudentPermission(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    @HTTP(method = "DELETE", path = "parent/checkoutAuthorization", hasBody = true)
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<Void> deleteStudentPermission(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * GET on the same path as the three permission methods above. Unlike them, it returns the body
     * as JSON rather than Void.
     */
    @GET("parent/checkoutAuthorization")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getQrPermissionStudent(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    /**
     * String-valued query map. Each entry becomes one parameter, an empty map adds none, and a
     * null key or value throws while the request is built.
     */
    @GET("parent/checkoutAuthorization/findPendingStudents")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getStudentsToAssignToQR(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @QueryMap Map<String, String> map
    );

    /**
     * No-parameter GET on parent/isEnableRound.
     */
    @GET("parent/isEnableRound")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
            "userType: P"
    })
    Call<JsonElement> getRoundsOnBoarding(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    /**
     * POST with a caller-built string body to round/createRound.
     */
    @POST("round/createRound")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
            "userType: P"
    })
    Call<JsonElement> createRound(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * PUT with a caller-built string body to round/update.
     */
    @PUT("round/update")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
            "userType: P"
    })
    Call<JsonElement> updateRound(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    @DELETE("round/deleteRound")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
            "userType: P"
    })
    Call<JsonElement> deleteRound(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Query("id") String id
    );

    /**
     * PUT whose body parameter is named request. Its string is sent as the body to
     * round/importRoundImage.
     */
    @PUT("round/importRoundImage")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
            "userType: P"
    })
    Call<JsonElement> updateImageRound(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String request
    );

    /** Rate Experience & Feedback Endpoints **/

    @PUT("parent/rate/skip")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> skipRate(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    /**
     * POST with a caller-built string body to parent/rate.
     */
    @POST("parent/rate")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> rateExperience(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * Builds exactly the same request as getProfile.
     */
    @GET("parent/getProfile/v2")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getRateState(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    /** Location & Flow Request Endpoints **/

    @POST("request")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
            "userType: P"
    })
    Call<JsonElement> confirmRequest(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * PUT with a caller-built string body to request/changeDoor.
     */
    @PUT("request/changeDoor")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> changeDoor(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * PUT with a trailing "?" in the path, the id query and an empty body.
     */
    @PUT("request/answer?")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> rejectConfirmation(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Query("id") String id
    );

    /**
     * POST with a caller-built string body to request/checkLocation.
     */
    @POST("request/checkLocation")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> sendLocation(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    @HTTP(method = "DELETE", path = "request/deleteTrans?", hasBody = true)
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> cancelRequest(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body ArrayList<Long> body
    );

    /**
     * No-parameter GET on parent/verifyStudentsQueued; the reply is untyped JSON.
     */
    @GET("parent/verifyStudentsQueued")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> hasStudentsInStatusQueue(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    @PUT("Doors/possibleDoors")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getPossibleDoors(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );


    /** EMPLOYEES/COLLABORATORS ENDPOINTS **/

    @GET("employee/web/getEmployee")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<JsonElement> getProfileCollaborator(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    /**
     * PUT with a caller-built body to employee/web/update, sent with userType W.
     */
    @PUT("employee/web/update")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<JsonElement> updateCollaboratorProfile(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    @DELETE("employee/web/deleteImage")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<JsonElement> deleteImageCollaborator(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @QueryMap Map<String, Long> idEmployee
    );

    /**
     * No-body PUT that ends the session for a userType W caller; Retrofit sends an empty body.
     */
    @PUT("logout/webadmin")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<JsonElement> logoutWeb(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    /**
     * Collaborator counterpart of updateAws: a string body PUT to logout/webadminupdate.
     */
    @PUT("logout/webadminupdate")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<JsonElement> updateAwsCollaborator(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * Posts a string body to collaborator/activateDevice. Unlike validateQRAccessParent, the reply
     * is parsed into JsonElement rather than returned as a raw body.
     */
    @POST("collaborator/activateDevice")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<JsonElement> validateAccessCollaborator(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * Lower-case parent/thirdqr path, separate from parent/createThirdQr. The body is a
     * caller-built string.
     */
    @POST("parent/thirdqr")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> newThirdQr(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * The Integer id fills the path and must be non-null. The string body is sent with the PUT.
     */
    @PUT("parent/thirdqr/{id}")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> updateThirdQr(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("id") Integer id,
            @Body String body
    );

    /**
     * POST that carries its value only in the id query; the body is empty.
     */
    @POST("parent/deleteThirdQr?")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> cancelThirdQr(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Query("id") String id
    );

    /**
     * Same shape as cancelThirdQr, but on parent/deleteByParentThirdQr.
     */
    @POST("parent/deleteByParentThirdQr?")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> deleteThirdQr(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Query("id") String id
    );


    /** QR PROFILE **/

    @GET("parent/qr/getNormalImgUrl")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getParentQrFromS3(
            @Header("environment") String header
            , @Header("Authorization") String authorization
    );

    /**
     * POST with a string body. The parent counterpart, getParentQrFromS3, is a GET with no body.
     */
    @POST("student/qr/getNormalImgUrl")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getStudentQrFromS3(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );


    /** CARS & DRIVERS **/

    @GET("Cars")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getCar(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    /**
     * No-parameter GET on Cars/brands; the reply is untyped JSON.
     */
    @GET("Cars/brands")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getCarModelList(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    /**
     * No-parameter GET on Cars/colors; the reply is untyped JSON.
     */
    @GET("Cars/colors")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getColorList(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    /**
     * Cars is shared by getCar, updateCar, addCar and deleteCar, so only the verb decides the
     * operation. This one is a PUT with a string body.
     */
    @PUT("Cars")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> updateCar(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * POST with a caller-built body on the Cars path.
     */
    @POST("Cars")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> addCar(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * POST with a string body to Cars/getNormalImgUrl; the reply is untyped JSON.
     */
    @POST("Cars/getNormalImgUrl")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getCarImageFromS3(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    @DELETE("Cars?")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> deleteCar(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Query("id") String idRow
    );

    /**
     * GET with the id query on Cars/image/thumb.
     */
    @GET("Cars/image/thumb?")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getImageCar(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Query("id") String idRow
    );

    /**
     * No-parameter GET on chofer; the reply is untyped JSON.
     */
    @GET("chofer")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getDrivers(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    /**
     * POST with a caller-built body on chofer.
     */
    @POST("chofer")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> addDriver(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * PUT with a caller-built body on chofer, the same path used by getDrivers and addDriver.
     */
    @PUT("chofer")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> updateDriver(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * Sends a PUT with a body to chofer/toggle, not an HTTP DELETE.
     */
    @PUT("chofer/toggle")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> deleteDrivers(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );




    /** PROFILE **/

    @PUT("parent/update")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> updateParent(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    @DELETE("parent/deleteImage")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> deleteImageParent(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    @DELETE("student/deleteImage")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> deleteImageStudent(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Query("id") Integer idSStudent
    );

    /**
     * PUT with a caller-built body to student/changeImageParent.
     */
    @PUT("student/changeImageParent")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> changeImage(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * No-parameter GET on parent/getBadge; the reply is untyped JSON.
     */
    @GET("parent/getBadge")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getBadgeCount(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    /**
     * PUT with a Long id query and an empty body; a null id sends no query.
     */
    @PUT("badge?")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> confirmReadingNotification(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Query("id") Long id
    );

    /**
     * Paged GET. offset and size are primitives and always sent.
     */
    @GET("parent/notifications")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getNotifications(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Query("offset") int offset,
            @Query("size") int size
    );

    /**
     * The int id cannot be null, so the path is always filled. The POST has an empty body.
     */
    @POST("parent/disableNotification/{id}")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> deleteNotification(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("id") int id
    );

    @DELETE("parent/deleteAllNotifications")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> deleteAllNotifications(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    /**
     * GET with the int id in the path.
     */
    @GET("employee/parent/get/{id}")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getEmployeeImage(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("id") int id
    );

    /**
     * POST with a string body to employee/parent/getThumb; the reply is untyped JSON.
     */
    @POST("employee/parent/getThumb")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getEmployeeImageFromS3(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * POST with a string body to parent/other/getThumbImgUrl.
     */
    @POST("parent/other/getThumbImgUrl")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getParentImageFromS3(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * POST with a string body to student/getNormalImgUrl.
     */
    @POST("student/getNormalImgUrl")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getStudentImageFromS3(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * POST with a string body to branch/getNormalImgUrl.
     */
    @POST("branch/getNormalImgUrl")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getBranchImageFromS3(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * Reads data through a PUT with a body, in the same way as getPossibleDoors.
     */
    @PUT("Doors/doorsMap")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getImageMap(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * userType W counterpart of getSettingsBranch, on branch/collaborator/splash.
     */
    @GET("branch/collaborator/splash")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<JsonElement> getSettingsBranchCollaborator(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    /**
     * POST with a string body to round/getNormalImgUrl.
     */
    @POST("round/getNormalImgUrl")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getRoundImageFromS3(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );


    /**
     * GET with the int id in the path; the reply is untyped JSON.
     */
    @GET("notice/{id}")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getOneNotice(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("id") int id
    );

    /**
     * PUT with a Long id query and an empty body.
     */
    @PUT("notice/watchNotice?")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> confirmReading(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Query("id") Long id
    );

    /**
     * The String id fills the path, and the POST has an empty body.
     */
    @POST("notice/save/{id}")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> saveAnnouncement(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("id") String id
    );

    /**
     * Combines an int path id with two queries. status comes from confirmation and idS from
     * idStudent. idS is a primitive int, so it is always sent, while a null confirmation drops
     * status.
     */
    @POST("notice/confirmV2/{id}?")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> confirmPermission(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("id") int id,
            @Query("status") String confirmation,
            @Query("idS") int idStudent
    );

    /**
     * PUT with a caller-built body to notice/markreceived.
     */
    @PUT("notice/markreceived")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> confirmReceptionNotice(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * Same as confirmPermission, minus the idS query.
     */
    @POST("notice/confirmparent/{id}?")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> confirmPermissionParent(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("id") int id,
            @Query("status") String confirmation
    );

    /**
     * GET with the Long id in the path, which must be non-null.
     */
    @GET("notice/fileV2/{id}")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getFile(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("id") Long id
    );

    /**
     * POST with a string body to notice/getNormalsImgUrl; the reply is untyped JSON.
     */
    @POST("notice/getNormalsImgUrl")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getCommunityImageFromS3(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * POST on parent/deleteNotice with the int id in the path and an empty body; it is not an HTTP
     * DELETE.
     */
    @POST("parent/deleteNotice/{id}")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> deleteNotice(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("id") int id
    );

    /**
     * The String idC fills the path, and the string body is sent with the POST.
     */
    @POST("notice/addCalendar/{id}")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> addCalendar(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("id") String idC,
            @Body String body
    );

    @DELETE("notice/deleteCalendar/{id}")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> removeCalendar(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("id") String idC
    );


    /** STATS **/

    @GET
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<ResponseMonth> getStatisticsMonth(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Url String endTimestamp
    );

    @GET
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<ResponseWeek> getStatisticsWeek(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Url String endTimestamp
    );

    /**
     * from and to are Strings placed in the query as given, so the caller must format them. A null
     * one is left out.
     */
    @GET("visits/parent")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getAppointmentsList(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Query("from") String from,
            @Query("to") String to
    );

    /**
     * Paged GET whose reply is converted into ResponseNotificationsCollaborator.
     */
    @GET("employee/notifications")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<ResponseNotificationsCollaborator> getNotificationsCollaborator(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Query("offset") int offset,
            @Query("size") int size
    );

    /**
     * The reply is converted directly into a Badge.
     */
    @GET("employee/notifications/badge")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<Badge> getBadgeCountCollaborator(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    /**
     * PUT with the Long idNotification in the path and an empty body. The reply is also converted
     * into a Badge.
     */
    @PUT("employee/notifications/{idNotification}")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<Badge> confirmReadingCollaborator(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("idNotification") Long idNotification
    );

    /**
     * Returns a raw ResponseBody, buffered into memory. The caller must close it.
     */
    @DELETE("employee/notifications/all")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<ResponseBody> deleteAllNotificationsCollaborator(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    /**
     * Deletes one notification by its int path id. The raw body is buffered and must be closed.
     */
    @DELETE("employee/notifications/{idNotification}")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<ResponseBody> deleteNotificationCollaborator(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("idNotification") int idNotification
    );

    /**
     * The reply is converted into RouteStudentsDataModel.
     */
    @GET("transport/delivery/app/{idRoute}/statistics/start")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<RouteStudentsDataModel> pendingStudentToInitRoute(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("idRoute") Long idRoute
    );

    /**
     * Same shape as pendingStudentToInitRoute, on statistics/finish.
     */
    @GET("transport/delivery/app/{idRoute}/statistics/finish")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<RouteStudentsDataModel> pendingStudentToFinishRoute(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("idRoute") Long idRoute
    );


    /**
     * POST with a caller-built body to attendance/app/checkout, sent with userType W.
     */
    @POST("attendance/app/checkout")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<JsonElement> createCheckOut(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * Takes the same string body type as createCheckOut, on the /validate subpath.
     */
    @POST("attendance/app/checkout/validate")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<JsonElement> validateCheckOut(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * POST with a caller-built body to employees/entries/app.
     */
    @POST("employees/entries/app")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<JsonElement> createCheckIn(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * Same body type as createCheckIn, on the /validate subpath.
     */
    @POST("employees/entries/app/validate")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<JsonElement> validateCheckIn(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body
    );

    /**
     * POST with only the path id; Retrofit sends an empty body. The reply is raw and buffered.
     */
    @POST("transport/delivery/app/{idRoute}/start")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<ResponseBody> startRoute(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("idRoute") Long idRoute
    );

    /**
     * The body comes before the path id here, unlike notifyRoute. Retrofit binds by annotation,
     * not position, but callers must pass arguments in this order. The response is parsed into
     * RouteStudentsDataModel.
     */
    @POST("transport/delivery/app/{idRoute}/queue")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<RouteStudentsDataModel> registerStudentInRoute(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body,
            @Path("idRoute") Long idRoute
    );

    /**
     * Single-student form of registerStudentInRoute, with the same argument order. It returns the
     * raw body instead of RouteStudentsDataModel.
     */
    @POST("transport/delivery/app/{idRoute}/queue/single")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<ResponseBody> registerStudentInRouteByQR(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body,
            @Path("idRoute") Long idRoute
    );

    /**
     * Body before path id, as in registerStudentInRoute. The response is parsed into
     * RouteStudentsDataModel.
     */
    @POST("transport/delivery/app/{idRoute}/deliver")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<RouteStudentsDataModel> descendedStudentInRoute(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body,
            @Path("idRoute") Long idRoute
    );

    /**
     * Same argument order as registerStudentInRouteByQR: body first, then idRoute. The reply is
     * raw.
     */
    @POST("transport/delivery/app/{idRoute}/deliver/single")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<ResponseBody> descendedStudentInRouteByQR(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Body String body,
            @Path("idRoute") Long idRoute
    );

    /**
     * Two Long path values, which must both be non-null. The body is a raw HashMap handed to the
     * registered converter.
     */
    @POST("transport/delivery/app/{idRoute}/deliver/{idThirdQR}")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<ResponseBody> deliverStudentThirdQR(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("idRoute") Long idRoute,
            @Path("idThirdQR") Long idThirdQR,
            @Body HashMap map
    );

    /**
     * Here the path id comes before the body, unlike the queue and deliver methods.
     */
    @POST("transport/delivery/app/{idRoute}/destination/notify")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<ResponseBody> notifyRoute(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("idRoute") Long idRoute,
            @Body String body
    );

    /**
     * POST with only the path id and an empty body.
     */
    @POST("transport/delivery/app/{idRoute}/finish")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<ResponseBody> finishRoute(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("idRoute") Long idRoute
    );

    /**
     * The leading slash makes Retrofit resolve this path from the host root, so any path prefix in
     * the base URL is dropped for this request, unlike the relative paths elsewhere. Both ids must
     * be non-null.
     */
    @DELETE("/transport/delivery/app/{idRoute}/queue/cancel/{idStudent}")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<ResponseBody> cancelStudentOnBoard(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("idRoute") Long idRoute,
            @Path("idStudent") Long idStudent
    );

    /**
     * Same leading-slash resolution and non-null path ids as cancelStudentOnBoard.
     */
    @DELETE("/transport/delivery/app/{idRoute}/deliver/cancel/{idStudent}")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: W"
    })
    Call<ResponseBody> cancelStudentDescended(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("idRoute") Long idRoute,
            @Path("idStudent") Long idStudent
    );


    /** POLLS & VISITS **/

    @GET("parents/{id_parent}/polls")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getPollResultsByFilter(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("id_parent") Integer idParent,
            @Query("status") String status,
            @Query("from") Long from,
            @Query("to") Long to,
            @Query("offset") int offset,
            @Query("size") int size
    );

    /**
     * Two path values: an Integer parent id and a Long poll id. A null in either throws before
     * sending.
     */
    @GET("parents/{id_parent}/polls/v2/{id_poll}")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getPoll(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("id_parent") Integer idParent,
            @Path("id_poll") Long idPoll
    );

    /**
     * Same two path values as getPoll, on the lastAnswer subpath.
     */
    @GET("parents/{id_parent}/polls/{id_poll}/lastAnswer")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getPollSuggestions(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("id_parent") Integer idParent,
            @Path("id_poll") Long idPoll
    );

    /**
     * The body is a PollResultRequest serialized by the registered converter.
     */
    @POST("parents/{id_parent}/polls")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> submitPoll(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("id_parent") Integer idParent,
            @Body PollResultRequest body
    );

    /**
     * GET with the parent id and a Long poll id in the path.
     */
    @GET("parents/{id_parent}/polls/visit/{id_poll}")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getPollVisit(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("id_parent") Integer idParent,
            @Path("id_poll") Long idPoll
    );

    /**
     * Here idPoll is an Integer, while getPollVisit takes a Long for the same segment. A caller
     * that holds a Long must stay within int range when it narrows the value.
     */
    @PUT("parents/{id_parent}/polls/visit/{id_poll}")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> submitPollVisit(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("id_parent") Integer idParent,
            @Path("id_poll") Integer idPoll,
            @Body PollResultRequest body
    );

    /**
     * Same filters as getPollResultsByFilter, on the visit path. A null status, from or to drops
     * that parameter, while offset and size are always sent.
     */
    @GET("parents/{id_parent}/polls/visit")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getPollResultsParentByFilter(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("id_parent") Integer idParent,
            @Query("status") String status,
            @Query("from") Long from,
            @Query("to") Long to,
            @Query("offset") int offset,
            @Query("size") int size
    );

    /**
     * Uses parent/getAllCatalogs, a different path from getParentCatalogs.
     */
    @GET("parent/getAllCatalogs")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getCatalogs(
            @Header("environment") String header,
            @Header("Authorization") String authorization
    );

    /**
     * One of two getPaymentListByFilter overloads. Java picks this one when it is called with four
     * arguments; it hits the metadata path with an optional id_branch.
     */
    @GET("parents/{id_parent}/payments/metadata")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getPaymentListByFilter(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("id_parent") Integer idParent,
            @Query("id_branch") Integer idBranch
    );

    /**
     * The six-argument overload. It is paged by offset and size, and status is dropped when null.
     */
    @GET("parents/{id_parent}/payments")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getPaymentListByFilter(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("id_parent") Integer idParent,
            @Query("status") String status,
            @Query("offset") int offset,
            @Query("size") int size
    );

    /**
     * The body is a RequestBillingPayment serialized by the converter.
     */
    @POST("parents/{id_parent}/payments/invoice")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> billPayment(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("id_parent") Integer idParent,
            @Body RequestBillingPayment body
    );

    /**
     * Sends a POST with a string body to the same path that the six-argument
     * getPaymentListByFilter reads with GET.
     */
    @POST("parents/{id_parent}/payments")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json",
            "userType: P"
    })
    Call<JsonElement> getPaymentSubmit(
            @Header("environment") String header,
            @Header("Authorization") String authorization,
            @Path("id_parent") Integer idParent,
            @Body String body
    );
}
