/*
 * Lazily creates a single ApiManager. The first call's Application is used, and later arguments
 * are ignored.
 */
package com.minebex.park.api;

import android.app.Application;

public class ApiManagerFactory {
    private static ApiManager instance;

    public static synchronized ApiManager create(Application application) {
        if (instance == null) {
            synchronized (ApiManagerFactory.class) {
                if (instance == null) instance = new ApiManager(application);
            }
        }
        return instance;
    }
}
