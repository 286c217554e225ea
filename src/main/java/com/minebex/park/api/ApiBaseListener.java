/*
 * Retrofit callback for endpoints wrapped in ApiResponse. Every outcome ends in either
 * onApiSuccess with the payload or onApiFailure with a message.
 */
package com.minebex.park.api;

import android.text.TextUtils;

import com.minebex.park.api.ErrorConstant.ErrorMessage;
import com.minebex.park.api.model.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiBaseListener<T> implements Callback<ApiResponse<T>> {

    protected abstract void onApiSuccess(T t);

    protected abstract void onApiFailure(String errMsg);

    @Override
    public void onResponse(Call<ApiResponse<T>> call, Response<ApiResponse<T>> response) {
        // A non-2xx HTTP status also takes this branch, because Retrofit leaves body() null for
        // error responses.
        if (response == null || response.body() == null) {
            onApiFailure(ErrorMessage.SERVE_ERROR);
        } else if (response.body().getCode() != 200) {
            // Any code other than 200 counts as a failure. A non-empty server msg replaces this
            // fallback text, which is the same as ErrorMessage.SERVE_ERROR.
            String errMsg = "后台服务出错";
            if (!TextUtils.isEmpty(response.body().getMsg())) {
                errMsg = response.body().getMsg();
            }
            onApiFailure(errMsg);
        } else {
            onApiSuccess(response.body().getData());
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<T>> call, Throwable t) {
        // Network errors and converter exceptions such as BBGsonException arrive here, and their
        // detail is dropped.
        onApiFailure(ErrorMessage.SERVE_ERROR);
    }
}
