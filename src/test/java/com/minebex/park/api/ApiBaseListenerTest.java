/*
 * Checks how ApiBaseListener turns a server answer into a failure message. A non-200 code reports
 * the server's msg, or a fixed default text when msg is missing, and a call that fails outright
 * reports that same default. listener() builds a listener that stores the message in error.
 * enqueue completes off the test thread, so the tests wait with TestState.await until error is
 * set.
 */
package com.minebex.park.api;

import com.minebex.park.TestState;
import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.minebex.park.api.model.ApiResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiBaseListenerTest {
    /**
     * The last failure message. It is null until onApiFailure runs, and tests reset it between
     * checks.
     */
    private String error;

    private <T> ApiBaseListener<T> listener() {
        return new ApiBaseListener<T>() {
            @Override
            protected void onApiSuccess(T t) {
            }

            @Override
            protected void onApiFailure(String errMsg) {
                error = errMsg;
            }
        };
    }

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        BackendServer.start();
    }

    @Test
    public void non200CodeReportsServerMsgOrDefault() throws Exception {
        // The backend rejects this channel value with a non-200 code and its own msg, which should
        // reach the listener unchanged.
        Api.getApiService().getAdConfig("no such").enqueue(listener());
        TestState.await(() -> error != null);
        assertEquals("channel 参数错误", error);

        error = null;
        @SuppressWarnings("unchecked")
        ApiResponse<Object> noMsg = new Gson().fromJson("{\"code\":500}", ApiResponse.class);
        // Calls onResponse directly with a null Call: a parsed body with code 500 and no msg must
        // give the default text.
        this.<Object>listener().onResponse(null, Response.success(noMsg));
        assertEquals("后台服务出错", error);
    }

    @Test
    public void failedCallReportsServeError() throws Exception {
        // With the backend down the request itself fails. The finally block restarts the backend
        // even if the assertion fails.
        BackendServer.stop();
        try {
            Api.getApiService().getAlbums().enqueue(listener());
            TestState.await(() -> error != null);
            assertEquals("后台服务出错", error);
        } finally {
            BackendServer.start();
        }
    }
}
