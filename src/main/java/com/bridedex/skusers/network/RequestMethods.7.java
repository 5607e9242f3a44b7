package com.bridedex.skusers.network;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.bridedex.skusers.R;
import com.bridedex.skusers.listener.CommunityListener;
import com.bridedex.skusers.model.ResponseCommunityItems;
import com.bridedex.skusers.model.WsResponse;
import com.bridedex.skusers.utils.Level;
import com.bridedex.skusers.utils.SharedPreferencesExtension;
import com.bridedex.skusers.utils.files.CsvUtility;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Static entry points for the community, calendar and permission requests. Each call is
 * asynchronous through enqueue, and the result arrives later on a listener method. Retrofit on
 * Android runs these callbacks on the main thread by default.
 */
public class RequestMethods {
	/**
	 * One service instance, created when the class loads, is shared by every request made here.
	 */
	private static ApiRetrofit api = RestClient.getApiService();

	/**
	 * An empty type selects the unfiltered list endpoint, and any other value filters by type. A
	 * null type throws here, before any request is made.
	 */
	public static void getAllCommunity(final Activity context, final CommunityListener communityListener, int offset, int limit, String type, String finderText) {
		Call<JsonElement> response;
		if (type.isEmpty())
			response = api.getCommunityList("P", SharedPreferencesExtension.getToken(context), offset, limit, finderText);
		else
			response = api.getCommunityListByType("P", SharedPreferencesExtension.getToken(context), offset, limit, type, finderText);

		new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getAllCommunity: ");

		response.enqueue(new Callback<JsonElement>() {
			@Override
			public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
				// This runs before isSuccessful. When it returns true, this callback sends nothing
				// to the listener.
				if (checkUnauthorized(response, context)) return;
				if (response.isSuccessful()) {
					processResponseGetAllCommunity(response, communityListener, context);
				} else {
					ResponseBody responseBody = response.errorBody();
					if (responseBody != null)
						new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getAllCommunity: " + responseBody.toString());
					// On an HTTP error the listener always gets false, the generic error string, a
					// null list and size 0, whether or not an error body was present.
					communityListener.communityResult(false, context.getString(R.string.unknow_error), null, 0);
				}
			}

			@Override
			public void onFailure(Call<JsonElement> call, Throwable t) {
				try {
					t.printStackTrace();
					// getMessage() may return null, so replace would throw. The empty catch
					// swallows that, and the listener below is still notified. Any '#' is removed
					// before the message goes to the log.
					new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getAllCommunity: " + t.getMessage().replace("#", ""));
				} catch (Exception e) {
				}
				communityListener.communityResult(false, context.getString(R.string.unknow_error), null, 0);
			}
		});
	}

	/**
	 * This reports exactly one communityResult: true with the entity list and size only when the
	 * body code is 200. Otherwise, including parse errors, it reports false, null and 0.
	 */
	private static void processResponseGetAllCommunity(Response<JsonElement> response, CommunityListener communityListener, Activity context) {
		try {
			JsonElement baseResponse = response.body();
			if (baseResponse != null) {
				new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response getAllCommunity: " + baseResponse.toString());
			}

			// Gson returns null for a null element, so an empty body makes getCode throw. The
			// catch below turns that into an ordinary failure.
			ResponseCommunityItems responseComunityItems = new Gson().fromJson(baseResponse, ResponseCommunityItems.class);
			// The code read here is the one inside the JSON body, not the HTTP status. A 2xx reply
			// whose body code is not 200 still counts as a failure.
			if (responseComunityItems.getCode() == 200) {
				communityListener.communityResult(true, "", responseComunityItems.getEntity(), responseComunityItems.getSize());
			} else {
				communityListener.communityResult(false, context.getString(R.string.unknow_error), null, 0);
			}
		} catch (Exception e) {
			communityListener.communityResult(false, context.getString(R.string.unknow_error), null, 0);
		}
	}

	public static void getStoredList(final Activity context, final CommunityListener communityListener, int offset, int limit, String finderText) {
		Call<JsonElement> response = api.getStoredList("P", SharedPreferencesExtension.getToken(context), offset, limit, finderText);
		new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getStoredList: ");

		response.enqueue(new Callback<JsonElement>() {
			@Override
			public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
				if (checkUnauthorized(response, context)) return;
				if (response.isSuccessful()) {
					processResponseGetStoredList(response, communityListener, context);
				} else {
					ResponseBody responseBody = response.errorBody();
					if (responseBody != null)
						new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getStoredList: " + responseBody.toString());
					communityListener.communityResult(false, context.getString(R.string.unknow_error), null, 0);
				}
			}

			@Override
			public void onFailure(Call<JsonElement> call, Throwable t) {
				try {
					new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getStoredList: " + t.getMessage().replace("#", ""));
				} catch (Exception e) {
				}
				communityListener.communityResult(false, context.getString(R.string.unknow_error), null, 0);
			}
		});
	}

	private static void processResponseGetStoredList(Response<JsonElement> response, CommunityListener communityListener, Activity context) {
		try {
			JsonElement baseResponse = response.body();
			if (baseResponse != null)
				new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response getStoredList: " + baseResponse.toString());

			// This applies the same rule as getAllCommunity: a body code of 200 gives the entity
			// list and size, and anything else, including an empty body, gives false, null and 0.
			ResponseCommunityItems responseComunityItems = new Gson().fromJson(baseResponse, ResponseCommunityItems.class);
			if (responseComunityItems.getCode() == 200) {
				communityListener.communityResult(true, "", responseComunityItems.getEntity(), responseComunityItems.getSize());
			} else {
				communityListener.communityResult(false, context.getString(R.string.unknow_error), null, 0);
			}
		} catch (Exception e) {
			communityListener.communityResult(false, context.getString(R.string.unknow_error), null, 0);
		}
	}

	/**
	 * This overload takes the token from the caller and does not use checkUnauthorized or the log.
	 * Only HTTP 401 is handled apart from the rest, reported as "Unauthorized" with id 0.
	 */
	public static void saveAnnouncement(final CommunityListener communityListener, String token, final int id) {
		api.saveAnnouncement("P", token, String.valueOf(id)).enqueue(new Callback<JsonElement>() {
			@Override
			public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
				// Other non-2xx replies fall through to parsing. Retrofit gives a null body for
				// them, so they end in the catch as "Unknown".
				if (response.code() == 401)
					communityListener.saveAnnouncementResult(false, "Unauthorized", 0);
				else {
					try {
						JsonElement baseResponse = response.body();
						if (new Gson().fromJson(baseResponse, WsResponse.class).getCode() == 200) {
							// On success the listener gets back the same id that was sent. Every
							// failure path passes 0.
							communityListener.saveAnnouncementResult(true, "", id);
						} else {
							communityListener.saveAnnouncementResult(false, "Unknown", 0);
						}
					} catch (Exception e) {
						communityListener.saveAnnouncementResult(false, "Unknown", 0);
					}
				}
			}

			@Override
			public void onFailure(Call<JsonElement> call, Throwable t) {
				communityListener.saveAnnouncementResult(false, "Unknown", 0);
			}
		});
	}

	/**
	 * This overload reads the token from shared preferences and logs both the request and the
	 * response.
	 */
	public static void saveAnnouncement(final Activity context, final CommunityListener communityListener, final int id) {
		Call<JsonElement> response = api.saveAnnouncement("P", SharedPreferencesExtension.getToken(context), String.valueOf(id));
		new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request saveAnnouncement: " + id);

		response.enqueue(new Callback<JsonElement>() {
			@Override
			public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
				if (checkUnauthorized(response, context)) return;
				if (response.isSuccessful()) {
					processGetSaveAnnouncement(response, communityListener, context, id);
				} else {
					ResponseBody responseBody = response.errorBody();
					if (responseBody != null)
						new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response saveAnnouncement: " + responseBody.toString());
					communityListener.saveAnnouncementResult(false, context.getString(R.string.unknow_error), 0);
				}
			}

			@Override
			public void onFailure(Call<JsonElement> call, Throwable t) {
				try {
					new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response saveAnnouncement: " + t.getMessage().replace("#", ""));
				} catch (Exception e) {
				}
				communityListener.saveAnnouncementResult(false, context.getString(R.string.unknow_error), 0);
			}
		});
	}

	private static void processGetSaveAnnouncement(Response<JsonElement> response, CommunityListener communityListener, Activity context, int id) {
		try {
			JsonElement baseResponse = response.body();
			if (baseResponse != null)
				new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response saveAnnouncement: " + baseResponse.toString());
			// An empty body makes fromJson return null, so getCode throws and the catch reports
			// the generic error with id 0.
			if (new Gson().fromJson(baseResponse, WsResponse.class).getCode() == 200) {
				communityListener.saveAnnouncementResult(true, "", id);
			} else {
				communityListener.saveAnnouncementResult(false, context.getString(R.string.unknow_error), 0);
			}
		} catch (Exception e) {
			communityListener.saveAnnouncementResult(false, context.getString(R.string.unknow_error), 0);
		}
	}

	public static void confirmReport(final CommunityListener communityListener, String token, final int id) {
		api.confirmReport("P", token, String.valueOf(id)).enqueue(new Callback<JsonElement>() {
			@Override
			public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
				// Unlike the token overload of saveAnnouncement, this one checks isSuccessful
				// before parsing. Any non-2xx reply other than 401 is reported as "Unknown error".
				if (response.code() == 401)
					communityListener.confirmReportResult(false, "Unauthorized", 0);
				else if (response.isSuccessful()) {
					try {
						JsonElement baseResponse = response.body();
						if (new Gson().fromJson(baseResponse, com.bridedex.skusers.model.Response.class).getCode() == 200) {
							communityListener.confirmReportResult(true, "", id);
						} else {
							communityListener.confirmReportResult(false, "Unknown error", 0);
						}
					} catch (Throwable t) {
						// The message passed on here may be null.
						communityListener.confirmReportResult(false, t.getMessage(), 0);
					}
				} else {
					communityListener.confirmReportResult(false, "Unknown error", 0);
				}
			}

			@Override
			public void onFailure(Call<JsonElement> call, Throwable t) {
				// The transport error's message goes to the listener as is and may be null.
				communityListener.confirmReportResult(false, t.getMessage(), 0);
			}
		});
	}

	public static void confirmReport(final Activity context, final CommunityListener communityListener, final int id) {
		Call<JsonElement> response = api.confirmReport("P", SharedPreferencesExtension.getToken(context), String.valueOf(id));
		new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request confirmReport: " + id);

		response.enqueue(new Callback<JsonElement>() {
			@Override
			public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
				if (checkUnauthorized(response, context)) return;
				if (response.isSuccessful()) {
					processResponseConfirmReport(response, communityListener, context, id);
				} else {
					ResponseBody responseBody = response.errorBody();
					if (responseBody != null)
						new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response confirmReport: " + responseBody.toString());
					communityListener.confirmReportResult(false, context.getString(R.string.unknow_error), 0);
				}
			}

			@Override
			public void onFailure(Call<JsonElement> call, Throwable t) {
				try {
					new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response confirmReport: " + t.getMessage().replace("#", ""));
				} catch (Exception e) {
				}
				communityListener.confirmReportResult(false, context.getString(R.string.unknow_error), 0);
			}
		});
	}

	private static void processResponseConfirmReport(Response<JsonElement> response, CommunityListener communityListener, Activity context, int id) {
		try {
			JsonElement baseResponse = response.body();
			if (baseResponse != null) {
				new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response confirmReport: " + baseResponse.toString());
			}
			// The body is parsed as the shared Response model, and only its code field decides the
			// outcome.
			if (new Gson().fromJson(baseResponse, com.bridedex.skusers.model.Response.class).getCode() == 200) {
				communityListener.confirmReportResult(true, "", id);
			} else {
				communityListener.confirmReportResult(false, context.getString(R.string.unknow_error), 0);
			}
		} catch (Exception e) {
			communityListener.confirmReportResult(false, context.getString(R.string.unknow_error), 0);
		}
	}

	/**
	 * This follows the same 401 and parse rules as the token overload of saveAnnouncement, but a
	 * failed parse passes the exception's message, which may be null.
	 */
	public static void addNoticeToCalendar(final CommunityListener communityListener, String token, final int id, String calendar_id) {
		api.addCalendar("P", token, String.valueOf(id), calendar_id).enqueue(new Callback<JsonElement>() {
			@Override
			public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
				if (response.code() == 401)
					communityListener.addCalendarResult(false, "Unauthorized", 0);
				else {
					try {
						JsonElement baseResponse = response.body();
						if (new Gson().fromJson(baseResponse, com.bridedex.skusers.model.Response.class).getCode() == 200) {
							communityListener.addCalendarResult(true, "", id);
						} else {
							communityListener.addCalendarResult(false, "Unknown", 0);
						}
					} catch (Exception e) {
						communityListener.addCalendarResult(false, e.getMessage(), 0);
					}
				}
			}

			@Override
			public void onFailure(Call<JsonElement> call, Throwable t) {
				communityListener.addCalendarResult(false, t.getMessage(), 0);
			}
		});
	}

	/**
	 * The calendar_id is sent unchanged alongside the notice id converted to text.
	 */
	public static void addNoticeToCalendar(final Activity context, final CommunityListener communityListener, final int id, final String calendar_id) {
		Call<JsonElement> response = api.addCalendar("P", SharedPreferencesExtension.getToken(context), String.valueOf(id), calendar_id);
		new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request addNoticeToCalendar: " + id);

		response.enqueue(new Callback<JsonElement>() {
			@Override
			public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
				if (checkUnauthorized(response, context)) return;
				if (response.isSuccessful()) {
					processResponseAddNoticeToCalendar(response, communityListener, context, id);
				} else {
					ResponseBody responseBody = response.errorBody();
					if (responseBody != null)
						new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response addNoticeToCalendar: " + responseBody.toString());
					communityListener.addCalendarResult(false, context.getString(R.string.unknow_error), 0);
				}
			}

			@Override
			public void onFailure(Call<JsonElement> call, Throwable t) {
				try {
					new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response addNoticeToCalendar: " + t.getMessage().replace("#", ""));
				} catch (Exception e) {
				}
				communityListener.addCalendarResult(false, context.getString(R.string.unknow_error), 0);
			}
		});
	}

	private static void processResponseAddNoticeToCalendar(Response<JsonElement> response, CommunityListener communityListener, Activity context, int id) {
		try {
			JsonElement baseResponse = response.body();
			if (baseResponse != null) {
				new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response addNoticeToCalendar: " + baseResponse.toString());
			}
			if (new Gson().fromJson(baseResponse, com.bridedex.skusers.model.Response.class).getCode() == 200) {
				communityListener.addCalendarResult(true, "", id);
			} else {
				communityListener.addCalendarResult(false, context.getString(R.string.unknow_error), 0);
			}
		} catch (Exception e) {
			communityListener.addCalendarResult(false, context.getString(R.string.unknow_error), 0);
		}
	}

	/**
	 * This takes no calendar id, only the notice id. Results go to removeCalendarResult with id 0
	 * on every failure.
	 */
	public static void removeNoticeToCalendar(final Activity context, final CommunityListener communityListener, final int id) {
		Call<JsonElement> response = api.removeCalendar("P", SharedPreferencesExtension.getToken(context), String.valueOf(id));
		new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request addNoticeToCalendar: " + id);

		response.enqueue(new Callback<JsonElement>() {
			@Override
			public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
				if (checkUnauthorized(response, context)) return;
				if (response.isSuccessful()) {
					processResponseRemoveNoticeToCalendar(response, communityListener, context, id);
				} else {
					ResponseBody responseBody = response.errorBody();
					if (responseBody != null)
						new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response addNoticeToCalendar: " + responseBody.toString());
					communityListener.removeCalendarResult(false, context.getString(R.string.unknow_error), 0);
				}
			}

			@Override
			public void onFailure(Call<JsonElement> call, Throwable t) {
				try {
					new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response addNoticeToCalendar: " + t.getMessage().replace("#", ""));
				} catch (Exception e) {
				}
				communityListener.removeCalendarResult(false, context.getString(R.string.unknow_error), 0);
			}
		});
	}

	private static void processResponseRemoveNoticeToCalendar(Response<JsonElement> response, CommunityListener communityListener, Activity context, int id) {
		try {
			JsonElement baseResponse = response.body();
			if (baseResponse != null) {
				new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response addNoticeToCalendar: " + baseResponse.toString());
			}
			if (new Gson().fromJson(baseResponse, com.bridedex.skusers.model.Response.class).getCode() == 200) {
				communityListener.removeCalendarResult(true, "", id);
			} else {
				communityListener.removeCalendarResult(false, context.getString(R.string.unknow_error), 0);
			}
		} catch (Exception e) {
			communityListener.removeCalendarResult(false, context.getString(R.string.unknow_error), 0);
		}
	}

	/**
	 * Paging uses offset and limit the same way as getAllCommunity, filtered by the given calendar
	 * value.
	 */
	public static void getNoticeInCalendar(final Activity context, final CommunityListener communityListener, int offset, int limit, String calendar) {
		Call<JsonElement> response = api.getNoticeByCalendar("P", SharedPreferencesExtension.getToken(context), offset, limit, calendar);
		// The logged text gives the offset followed by the limit, separated by " - ".
		new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request addNoticeToCalendar: " + "offset" + offset + " - " + limit);

		response.enqueue(new Callback<JsonElement>() {
			@Override
			public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
				if (checkUnauthorized(response, context)) return;
				if (response.isSuccessful()) {
					processResponseGetNoticeInCalendar(response, communityListener, context);
				} else {
					ResponseBody responseBody = response.errorBody();
					if (responseBody != null)
						new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response addNoticeToCalendar: " + responseBody.toString());
					communityListener.noticeByCalendarResult(false, context.getString(R.string.unknow_error), null, 0);
				}
			}

			@Override
			public void onFailure(Call<JsonElement> call, Throwable t) {
				new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response addNoticeToCalendar: " + t.getMessage().replace("#", ""));
				communityListener.noticeByCalendarResult(false, context.getString(R.string.unknow_error), null, 0);
			}
		});
	}

	/**
	 * The parsed list goes to communityResult, not noticeByCalendarResult. On success the message
	 * argument is the generic error string and the size is 0, so the caller cannot rely on either.
	 */
	private static void processResponseGetNoticeInCalendar(Response<JsonElement> response, CommunityListener communityListener, Activity context) {
		try {
			JsonElement baseResponse = response.body();
			if (baseResponse != null) {
				new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response addNoticeToCalendar: " + baseResponse.toString());
			}
			ResponseCommunityItems responseComunityItems = new Gson().fromJson(baseResponse, ResponseCommunityItems.class);
			if (responseComunityItems.getCode() == 200) {
				communityListener.communityResult(true, context.getString(R.string.unknow_error), responseComunityItems.getEntity(), 0);
			} else {
				communityListener.communityResult(false, context.getString(R.string.unknow_error), null, 0);
			}
		} catch (Exception e) {
			communityListener.communityResult(false, context.getString(R.string.unknow_error), null, 0);
		}
	}

	/**
	 * The id is sent as an int here, unlike the other requests, which send String.valueOf(id).
	 */
	public static void acceptPermission(final CommunityListener communityListener, String token, int id, String reason, final int idStudent) {
		api.confirmPermission("P", token, id, reason, idStudent).enqueue(new Callback<JsonElement>() {
			@Override
			public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
				if (response.code() == 401)
					communityListener.acceptPermission(false, "Unauthorized", 0);
				else {
					try {
						JsonElement baseResponse = response.body();
						// Only the body code of ResponseCommunityItems is read. The entity list is
						// ignored for this request.
						if (new Gson().fromJson(baseResponse, ResponseCommunityItems.class).getCode() == 200) {
							// On success the value handed back is idStudent, not the permission
							// id.
							communityListener.acceptPermission(true, "", idStudent);
						} else {
							communityListener.acceptPermission(false, "Unknown", 0);
						}
					} catch (Exception e) {
						communityListener.acceptPermission(false, e.getMessage(), 0);
					}
				}
			}

			@Override
			public void onFailure(Call<JsonElement> call, Throwable t) {
				communityListener.acceptPermission(false, t.getMessage(), 0);
			}
		});
	}

	/**
	 * This reads the token from shared preferences and logs only error responses and transport
	 * failures. Success reports idStudent, and every failure reports 0.
	 */
	public static void acceptPermission(final Activity context, final CommunityListener communityListener, final int id, final String reason, final int idStudent) {
		Call<JsonElement> response = api.confirmPermission("P", SharedPreferencesExtension.getToken(context), id, reason, idStudent);
		response.enqueue(new Callback<JsonElement>() {
			@Override
			public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
				if (checkUnauthorized(response, context)) return;
				if (response.isSuccessful()) {
					processResponseAcceptPermission(response, communityListener, context, idStudent);
				} else {
					ResponseBody responseBody = response.errorBody();
					if (responseBody != null)
						new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response acceptPermission: " + responseBody.toString());
					communityListener.acceptPermission(false, context.getString(R.string.unknow_error), 0);
				}
			}

			@Override
			public void onFailure(Call<JsonElement> call, Throwable t) {
				try {
					new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response acceptPermission: " + t.getMessage().replace("#", ""));
				} catch (Exception e) {
				}
				communityListener.acceptPermission(false, context.getString(R.string.unknow_error), 0);
			}
		});
	}

}
