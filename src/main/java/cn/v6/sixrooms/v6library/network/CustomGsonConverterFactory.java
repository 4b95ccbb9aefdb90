/*
 * Retrofit converter factory that uses Gson for both directions and rejects responses whose
 * top-level "flag" does not match the accepted code. Response conversion parses the body once to
 * check "flag", throwing a ServerException with the flag and "content". Only when the flag matches
 * does it decode the full body with the TypeAdapter for the requested type. Request conversion
 * writes the value as UTF-8 JSON. The okCode given at creation fixes the accepted flag for every
 * converter the factory produces.
 */
package cn.v6.sixrooms.v6library.network;

import android.text.TextUtils;

import cn.v6.sixrooms.v6library.utils.LogUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * <p>Description:Retrofit适配GSON的[转换类 GSONConverterFactory]</p>
 *
 */
public class CustomGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    /**
     * A null or empty okCode means "001" is the accepted flag.
     */
    private String okCode = "";

    public static CustomGsonConverterFactory create() {
        return create(new Gson());
    }

    public static CustomGsonConverterFactory create(String okCode) {
        return create(new Gson(), okCode);
    }

    public static CustomGsonConverterFactory create(Gson gson) {
        return new CustomGsonConverterFactory(gson, "");
    }

    public static CustomGsonConverterFactory create(Gson gson, String okCode) {
        return new CustomGsonConverterFactory(gson, okCode);
    }

    /**
     * A null Gson is rejected here, so no converter ever holds a null Gson.
     */
    private CustomGsonConverterFactory(Gson gson, String okCode) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
        this.okCode = okCode;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up for the exact type Retrofit asks for, so the converter decodes
        // straight into that type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));

        return new CustomGsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));

        return new CustomGsonRequestBodyConverter<>(gson, adapter);
    }

    private class CustomGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        private final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        private final Charset UTF_8 = Charset.forName("UTF-8");

        private final Gson gson;
        private final TypeAdapter<T> adapter;

        CustomGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            // Serializes into an in-memory okio Buffer; closing the JsonWriter flushes the writer
            // before the bytes are taken.
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            jsonWriter.close();
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }

    private class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        CustomGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // string() reads the whole body and the body cannot be read again, so the later
            // decoding works from this string.
            String response = value.string();
            JsonObject object = new JsonParser().parse(response).getAsJsonObject();
            // A body without "flag" makes get return null and throws NullPointerException here,
            // before any check; JSON that is not an object already fails at getAsJsonObject.
            LogUtils.d("ResponseBody", "ResponseBody-----" + object.get("flag").getAsString() + "Thread====" + Thread.currentThread().getName());

            String flag = object.get("flag").getAsString();
            // Example: with okCode "" and flag "001" the response passes; with okCode "1" and flag
            // "001" it throws ServerException("001", content).
            if (TextUtils.isEmpty(okCode)) {
                if (!"001".equals(flag)) {
                    value.close();
                    // Closed before throwing because the finally block below is not reached on
                    // this path.
                    throw new ServerException(flag, object.get("content").getAsString());
                }
            } else {
                if (!okCode.equals(flag)) {
                    value.close();
                    throw new ServerException(flag, object.get("content").getAsString());
                }
            }

            MediaType mediaType = value.contentType();
            // Uses the charset from Content-Type when one is given, otherwise UTF-8.
            Charset charset = mediaType != null ? mediaType.charset(Util.UTF_8) : Util.UTF_8;
            InputStream inputStream = new ByteArrayInputStream(response.getBytes());
            Reader reader = new InputStreamReader(inputStream, charset);
            JsonReader jsonReader = gson.newJsonReader(reader);
            try {
                // The finally block closes the body whether the adapter returns or throws.
                return adapter.read(jsonReader);
            } finally {
                value.close();
            }
        }
    }
}
