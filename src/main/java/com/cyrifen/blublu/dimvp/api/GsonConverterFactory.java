/*
 * Supplies Retrofit with converters that turn response bodies into objects of the declared type
 * and turn request parameters into bodies. Every converter it creates uses the one Gson instance
 * held by the factory.
 */
package com.cyrifen.blublu.dimvp.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Gson库将JSON转为Java对象 */
public class GsonConverterFactory extends Converter.Factory{
    /**
     * Uses a default Gson with no custom adapters or settings.
     */
    public static GsonConverterFactory create() {
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    private final Gson gson;

    /**
     * Rejects null up front, so a missing Gson fails at construction rather than on the first
     * conversion.
     */
    private GsonConverterFactory(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        return new GsonResponseBodyConverter<>(gson, type);
    }


    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is resolved once, when Retrofit builds the converter for a method, and is
        // handed to the request converter along with Gson.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
