/*
 * Builds Retrofit clients that share one OkHttpClient with 15 s connect and read timeouts. init
 * stores the NetworkInfo; getRetrofit then asks it for the server address on every call and keeps
 * one Retrofit per address in a map, so a changed address gets its own client while ones already
 * built are reused. Example: calls with address A, then B, then A build two Retrofits and return
 * the first again on the third call.
 */
package com.galderel.kkw.sdk.network.base;

import com.galderel.kkw.sdk.init.NetworkInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit + OkHttp + Gson + RxJava 2, against the server address that NetworkInfo gives.
 */
public abstract class NetworkApi {

    /**
     * Set by init; getRetrofit dereferences it, so calling getRetrofit before init throws
     * NullPointerException.
     */
    private static NetworkInfo sNetworkInfo;
    private static OkHttpClient sOkHttpClient;
    /**
     * A plain HashMap, kept consistent only because getRetrofit is synchronized.
     */
    private static final Map<String, Retrofit> sRetrofits = new HashMap<>();

    public static void init(NetworkInfo networkInfo) {
        sNetworkInfo = networkInfo;
    }

    /**
     * One Retrofit per server address, read on each call.
     */
    protected static synchronized Retrofit getRetrofit() {
        String baseUrl = sNetworkInfo.getServerUrl();
        Retrofit retrofit = sRetrofits.get(baseUrl);
        if (retrofit == null) {
            if (sOkHttpClient == null) {
                sOkHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(15, TimeUnit.SECONDS)
                        .build();
            }
            // Gson turns JSON bodies into beans, and the RxJava 2 adapter lets service methods
            // return Observables.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(sOkHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            sRetrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
