/*
 * A Retrofit converter that serialises a request object through its Gson type adapter into a JSON
 * string, then wraps that string as a UTF-8 JSON request body.
 */
package com.minebex.park.api.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * Writes a request body as plain JSON. Only answers are encrypted.
 */
public class BBGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    BBGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        StringWriter out = new StringWriter();
        JsonWriter jsonWriter = gson.newJsonWriter(out);
        adapter.write(jsonWriter, value);
        // Closing flushes the writer, so the whole document is in the buffer before toString()
        // reads it.
        jsonWriter.close();
        return RequestBody.create(MEDIA_TYPE, out.toString());
    }
}
