package com.bridedex.skusers.network;

import com.bridedex.skusers.utils.Endpoints;
import com.tellevan.internetconnection.interceptor.SANetworkInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit services. The base URL is the system property {@value #SERVER_URL_PROPERTY}
 * when it is set (e.g. the stand-in server on this machine), else {@link Endpoints#TEST}.
 */
public class RestClient {

    public static final String SERVER_URL_PROPERTY = "skusers.server.url";
    public static final String NETPAY_URL_PROPERTY = "skusers.netpay.url";

    public static ApiRetrofit getApiService() {
        return build(getBaseUrl()).create(ApiRetrofit.class);
    }

    /** Sandbox and production tokenizers both live at the configured NetPay host. */
    public static ApiNetpay getApiNetpayService(boolean isTest) {
        return build(System.getProperty(NETPAY_URL_PROPERTY, getBaseUrl())).create(ApiNetpay.class);
    }

    private static String getBaseUrl() {
        return System.getProperty(SERVER_URL_PROPERTY, Endpoints.TEST.getRawValue());
    }

    private static Retrofit build(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new SANetworkInterceptor())
                .addInterceptor(new UnauthorizedInterceptor())
                .build();
        // String bodies carry JSON that the code builds: the scalars converter sends them as they are.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
