/*
 * An OkHttp interceptor that copies each outgoing request and sets two headers on the copy before
 * passing it down the chain: the fixed channel from ChannelUtil and the installed app's version
 * name.
 */
package com.minebex.park.api;

import android.content.Context;
import android.content.pm.PackageManager;

import com.minebex.park.util.ChannelUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's channel and version name to every request.
 */
public class HeaderInterceptor implements Interceptor {
    private final Context context;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("channel", ChannelUtil.getChannel())
                .header("version", getVersionName())
                .build();
        return chain.proceed(request);
    }

    /**
     * Looks up this app's own package info. If the lookup fails, the header is sent with an empty
     * value and the request still goes out.
     */
    private String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
