/*
 * Turns a response body into T in three steps: it reads the whole body as text, decrypts it with
 * DESUtil and Constants.ENCRYPTION_KEY, then parses the result with the Gson adapter. Any failure
 * is rethrown as BBGsonException, and the finally block closes the body in every case.
 */
package com.minebex.park.api.converter;

import com.minebex.park.config.Constants;
import com.minebex.park.util.DESUtil;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class BBGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    BBGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        // Stays empty if reading or decryption throws, so the error message then carries no body
        // text.
        String jsonStr = "";
        try {
            String targetJson = reader2String(responseBody.charStream());
            jsonStr = DESUtil.decrypt(targetJson, Constants.ENCRYPTION_KEY);
            JsonReader jsonReader = new JsonReader(new StringReader(jsonStr));
            T result = adapter.read(jsonReader);
            // Any content after the first JSON value makes this step fail.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;

        } catch (Exception e) {
            // The message joins the exception class, its message and the decrypted text with ##.
            String msg = e.getClass().getName()+"##"+e.getMessage()+"##"+jsonStr;
            throw new BBGsonException(msg);
        } finally {
            responseBody.close();
        }
    }

    /**
     * Joins lines without their terminators, so a body with lines ab and cd becomes abcd before
     * decryption.
     */
    private String reader2String(Reader reader) throws Exception {
        BufferedReader br = new BufferedReader(reader);// 字符缓冲区
        StringBuffer sb = new StringBuffer();
        String line = null;
        while ((line = br.readLine()) != null) {
            sb.append(line);
        }
        br.close();
        return sb.toString();
    }
}
