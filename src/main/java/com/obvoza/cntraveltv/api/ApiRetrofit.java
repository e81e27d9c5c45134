/*
 * Lazily builds, once, the Retrofit service of the old ApiService that BasePresenter uses. It uses
 * an OkHttp client with 10-second connect, read and write timeouts, an RxJava call adapter, and
 * the scalars converter followed by Gson against the configured host.
 */
package com.obvoza.cntraveltv.api;

import com.obvoza.cntraveltv.constant.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The client of the old ApiService; the token travels as a query parameter of each call.
 */
public class ApiRetrofit {

    private static ApiRetrofit instance;

    private final ApiService apiService;

    private ApiRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // Converters are tried in the order added, so plain String responses are taken by the
        // scalars converter before Gson.
        apiService = new Retrofit.Builder()
                .baseUrl("http://" + AppConfig.SERVER_HOST + "/")
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Being synchronized makes the null check and the construction one step, so concurrent first
     * calls share one instance.
     */
    public static synchronized ApiRetrofit getInstance() {
        if (instance == null) {
            instance = new ApiRetrofit();
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
