package io.victoralbertos.jolyglot;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Stand-in for Jolyglot's io.victoralbertos.jolyglot.GsonSpeaker (not served here): the JSON speaker RxCache
 * writes and reads its disk records with, backed by Gson.
 */
public class GsonSpeaker {
    private final Gson gson;

    public GsonSpeaker() {
        this.gson = new Gson();
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
