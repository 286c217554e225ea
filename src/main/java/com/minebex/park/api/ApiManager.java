/*
 * Builds and caches two Retrofit clients and hands out ApiService proxies from them. Both clients
 * share the header interceptor, connection retry, the RxJava2 call adapter and callback delivery
 * on the main thread. They differ only in the JSON converter: the primary client decrypts bodies
 * through BBGsonConverterFactory, and the external client parses plain JSON with Gson. Each
 * Retrofit is built on its first request and reused afterwards, but every getter call returns a
 * new proxy.
 */
package com.minebex.park.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.minebex.park.api.converter.BBGsonConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiManager {
    /**
     * Application context supplied by ApiManagerFactory and handed to each HeaderInterceptor.
     */
    private Context context;

    /**
     * Base URL for both clients. It ends with a slash, which Retrofit requires of base URLs.
     */
    private static final String URL = "http://api.example:3000/mock/8/api/";

    // 获取位置
    public static final String URL_LOCATION = "http://ip-api.com/json";


    protected Retrofit retrofit;
    protected Retrofit externalRetrofit;

    protected ApiManager(Context context) {
        this.context = context;
    }

    public ApiService getApiService() {
        return createService(ApiService.class);
    }

    public ApiService getApiExternalService() {
        return createExternalService(ApiService.class);
    }


    private <T> T createService(Class<T> service) {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new HeaderInterceptor(context))
                    .retryOnConnectionFailure(true)
                    .build();

            // Scalars is registered before the decrypting converter, and Retrofit tries factories
            // in order, so String and primitive responses are not decrypted.
            retrofit = new Retrofit.Builder()
                    .baseUrl(URL)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(BBGsonConverterFactory.create())
                    .client(client)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit.create(service);
    }

    private <T> T createExternalService(Class<T> service) {
        if (externalRetrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new HeaderInterceptor(context))
                    .retryOnConnectionFailure(true)
                    .build();

            // Uses the same base URL as the primary client. A call with an absolute @Url, like
            // getLocation, overrides the base URL, and its body is parsed as plain JSON.
            externalRetrofit = new Retrofit.Builder()
                    .baseUrl(URL)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return externalRetrofit.create(service);
    }

}
