/*
 * Collects form fields with params, then execute posts them on an RxJava IO thread and delivers
 * the outcome to a CallBack on the main looper. read sends the body, rejects a non-200 status and
 * unwraps the JSON envelope into the callback's type. Every failure reaches onError as an
 * ApiException, and each path ends in onCompleted. The body is never cleared, so a second execute
 * posts the same form.
 */
package com.library.http.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.http.callback.CallBack;
import com.library.http.exception.ApiException;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import io.reactivex.Maybe;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A form-encoded POST. The answer is {"code": 0, "msg": "...", "data": ...}: code 0 gives the data,
 * any other code an ApiException.
 */
public class PostRequest {
    private static final Gson GSON = new Gson();
    private final String url;
    private final StringBuilder form = new StringBuilder();

    public PostRequest(String url) {
        this.url = url;
    }

    /**
     * Both parts are UTF-8 URL-encoded, so params("name", "a b&c") adds "name=a+b%26c"; a null
     * value makes the encoder throw NullPointerException.
     */
    public PostRequest params(String key, String value) {
        if (form.length() > 0) {
            form.append('&');
        }
        form.append(URLEncoder.encode(key, StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(value, StandardCharsets.UTF_8));
        return this;
    }

    /**
     * Adds each non-null field of the object under its field name.
     */
    public PostRequest params(Object object) {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            try {
                Object value = field.get(object);
                if (value != null) {
                    // Primitive fields are boxed and so are never null: an int 0 or a false is
                    // still sent, as "0" or "false".
                    params(field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return this;
    }

    /**
     * Posts off the main thread and answers on it; disposing the result drops the answer.
     */
    @SuppressWarnings("unchecked")
    public <T> Disposable execute(final CallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Runs synchronously on the caller's thread, before the request starts.
        callBack.onStart();
        // A null result from read, such as a missing or JSON-null "data", makes the Maybe complete
        // empty, and the third handler turns that into onSuccess(null).
        return Maybe.fromCallable(() -> read(callBack.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(main::post))
                .subscribe(data -> {
                    callBack.onSuccess((T) data);
                    callBack.onCompleted();
                }, error -> {
                    // A failure that is not an ApiException, such as an IOException or a JSON
                    // error, becomes code -1; a null message becomes the text "null".
                    callBack.onError(error instanceof ApiException ? (ApiException) error
                            : new ApiException(-1, String.valueOf(error.getMessage())));
                    callBack.onCompleted();
                }, () -> {
                    callBack.onSuccess(null);
                    callBack.onCompleted();
                });
    }

    private Object read(Type type) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any status but 200, other 2xx codes included, fails with the HTTP status as the code.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new ApiException(connection.getResponseCode(), connection.getResponseMessage());
        }
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject answer = JsonParser.parseReader(reader).getAsJsonObject();
            // A missing "code" or "msg" throws NullPointerException here, which execute reports as
            // code -1.
            int code = answer.get("code").getAsInt();
            if (code != 0) {
                throw new ApiException(code, answer.get("msg").getAsString());
            }
            // The type comes from the callback, so {"code":0,"data":[...]} with a
            // CallBack<List<ShipModel>> yields that list.
            return GSON.fromJson(answer.get("data"), type);
        }
    }
}
