/*
 * Holds the single Retrofit service, built eagerly when the class loads, and a token that an
 * OkHttp interceptor adds as a header. The token starts as the saved app token when the user is
 * logged in, and addToken and resetToken replace it. The interceptor reads the field on each
 * request, so requests sent after a change pick up the new value.
 */
package com.obvoza.cntraveltv.api;

import android.text.TextUtils;

import com.obvoza.cntraveltv.constant.AppConfig;
import com.obvoza.cntraveltv.util.AppUtils;
import com.obvoza.cntraveltv.util.FileUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one client of RetrofitService. Once a token is set, every request carries it in the
 * "token" header.
 */
public class RetrofitManager {

    public static final RetrofitManager instance = new RetrofitManager();

    private final RetrofitService service;
    /**
     * It is volatile so a token set on one thread is seen by the interceptor running on network
     * threads.
     */
    private volatile String token;

    private RetrofitManager() {
        token = AppUtils.isLogin() ? FileUtil.getAppToken() : null;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // The field is read once into a local, so the check and the header use the
                    // same value even if the token changes meanwhile; a null or empty token sends
                    // the request unchanged.
                    String t = token;
                    if (!TextUtils.isEmpty(t)) {
                        request = request.newBuilder().header("token", t).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        service = new Retrofit.Builder()
                .baseUrl("http://" + AppConfig.SERVER_HOST + "/")
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RetrofitService.class);
    }

    public static RetrofitManager getInstance() {
        return instance;
    }

    public RetrofitService getService() {
        return service;
    }

    public void addToken(String token) {
        this.token = token;
    }

    public void resetToken() {
        token = null;
    }
}
