/*
 * Retrofit callback for endpoints whose body is the payload itself, such as getLocation, so there
 * is no code or msg envelope to check.
 */
package com.minebex.park.api;

import com.minebex.park.api.ErrorConstant.ErrorMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiLocationListener<T> implements Callback<T> {
    protected abstract void onApiSuccess(T t);

    protected abstract void onApiFailure(String errMsg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A null body, which includes any non-2xx response, and the transport failures below both
        // give ErrorMessage.SERVE_ERROR.
        if (response == null || response.body() == null) {
            onApiFailure(ErrorMessage.SERVE_ERROR);
        } else {
            onApiSuccess(response.body());

        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onApiFailure(ErrorMessage.SERVE_ERROR);
    }

}
