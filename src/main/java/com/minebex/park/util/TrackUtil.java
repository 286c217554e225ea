/*
 * Thin static wrappers over the TCAgent analytics SDK: page calls pass through unchanged, while
 * events go out against the application context with an id built as category#key, e.g. "home" and
 * "click" become "home#click".
 */
package com.minebex.park.util;

import android.content.Context;

import com.minebex.park.App;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

public class TrackUtil {

    public static void onPageStart(Context context, String pageName) {
        TCAgent.onPageStart(context, pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        TCAgent.onPageEnd(context, pageName);
    }

    public static void trackEvent(String category, String key) {
        TCAgent.onEvent(App.getApplication(), category + "#" + key);
    }

    public static void trackEvent(String category, String key, Map<String, Object> params) {
        // Passes an empty label, so only the id and params distinguish the event.
        TCAgent.onEvent(App.getApplication(), category + "#" + key, "", params);
    }

}
