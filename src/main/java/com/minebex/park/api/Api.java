/*
 * Static access point to the shared ApiManager. The field is set when this class loads, so
 * App.getApplication() must already return the application at that point.
 */
package com.minebex.park.api;

import com.minebex.park.App;

public class Api {

    private static ApiManager apiManager = ApiManagerFactory.create(App.getApplication());

    public static ApiService getApiService() {
        return apiManager.getApiService();
    }

    public static ApiService getApiExternalService() {
        return apiManager.getApiExternalService();
    }
}
