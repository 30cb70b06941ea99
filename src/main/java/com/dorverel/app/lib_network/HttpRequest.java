package com.dorverel.app.lib_network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** GETs a path of the app's API server (the api_base_url setting) off the main thread and answers on it. */
public class HttpRequest {

    public static <T> void get(Context context, String path, Class<T> type, OnLoadListener<T> listener) {
        String url = context.getString(R.string.api_base_url) + path;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (Reader reader = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
                T result = new Gson().fromJson(reader, type);
                main.post(() -> listener.success(result));
            } catch (Exception e) {
                main.post(() -> listener.fail(e));
            }
        }).start();
    }
}
