/*
 * Builds one shared OkHttp client when the class loads and wraps it in a new Retrofit instance for
 * each service request. The static block runs buildHttpClient before any other method, so
 * createService always sees a built client. getApiService passes a fixed base URL, and responses
 * are parsed with Gson and returned as RxJava 2 types. The client logs full bodies, caches
 * responses on disk and retries failed connections.
 */
package com.pelrara.town.https;

import com.sdk.AppSdk;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static OkHttpClient httpClient;

    static {
        buildHttpClient();
    }

    private static void buildHttpClient() {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

        // BODY level logs the headers and the full request and response bodies of every call.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        if (httpClient == null) {
            synchronized (RetrofitClient.class) {
                if (httpClient == null) {
                    // Disk cache of 1024 * 1024 * 10 = 10,485,760 bytes in a HttpCache folder
                    // under the app cache directory; AppSdk.getContext() is called during class
                    // loading, so it must already return a context by then.
                    Cache cache = new Cache(new File(AppSdk.getContext().getCacheDir(), "HttpCache"),
                            1024 * 1024 * 10);
                    httpClient = new OkHttpClient.Builder()
                            .addInterceptor(loggingInterceptor)
                            .cache(cache)
                            .retryOnConnectionFailure(true)
                            .connectTimeout(30L, TimeUnit.SECONDS)
                            .readTimeout(20L, TimeUnit.SECONDS)
                            .writeTimeout(20L, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
    }

    private static <T> T createService(Class<T> service, String url) {
        // A new Retrofit is built on every call; only the OkHttp client and its cache are shared.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(url)
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(service);
    }

    public static ApiService getApiService() {
        return createService(ApiService.class, "http://app.backend.example/xxqapi/app/");
    }
}
