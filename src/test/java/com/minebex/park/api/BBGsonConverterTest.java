/*
 * Checks the response converter from BBGsonConverterFactory, which decrypts a body and parses it
 * into an ApiResponse. One test fetches a real backend answer through a bare OkHttp call, so only
 * the converter handles the body. It then checks the parsed values and that the decrypted text
 * never reaches the system log. The other test shows that unencrypted JSON is refused with
 * BBGsonException.
 */
package com.minebex.park.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.minebex.park.api.converter.BBGsonConverterFactory;
import com.minebex.park.api.converter.BBGsonException;
import com.minebex.park.api.model.ApiResponse;
import com.minebex.park.model.location.LocationBlackModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.annotation.Annotation;
import java.util.List;

import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;

@RunWith(RobolectricTestRunner.class)
public class BBGsonConverterTest {
    /**
     * The TypeToken keeps the full generic type, so the list elements parse as LocationBlackModel.
     * The Retrofit argument is null because the converter is built outside any Retrofit instance.
     */
    @SuppressWarnings("unchecked")
    private final Converter<ResponseBody, ApiResponse<List<LocationBlackModel>>> converter =
            (Converter<ResponseBody, ApiResponse<List<LocationBlackModel>>>) BBGsonConverterFactory.create()
                    .responseBodyConverter(new TypeToken<ApiResponse<List<LocationBlackModel>>>() {
                    }.getType(), new Annotation[0], null);

    @Test
    public void decryptsAndParsesServerAnswer() throws Exception {
        BackendServer.start();
        ResponseBody body = new OkHttpClient().newCall(new Request.Builder()
                .url("http://api.example:3000/mock/8/api/v1/l/config").build()).execute().body();
        ApiResponse<List<LocationBlackModel>> answer = converter.convert(body);
        assertEquals(200, answer.getCode());
        assertEquals("Shenzhen", answer.getData().get(1).city);
        // The decrypted answer stays out of the system log.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("Shenzhen")));
    }

    @Test(expected = BBGsonException.class)
    public void plainJsonIsRejected() throws Exception {
        // Even well-formed JSON with code 200 throws, because the converter accepts only the
        // encrypted form.
        converter.convert(ResponseBody.create(null, "{\"code\":200,\"data\":[]}"));
    }
}
