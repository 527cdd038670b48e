/*
 * post joins the path to the static base URL, so init must run first; otherwise the URL begins
 * with "null".
 */
package com.library.http;

import com.library.http.request.PostRequest;

/**
 * The app's HTTP client: form posts to one server, whose base URL the application sets at start.
 */
public class EasyHttp {
    private static String baseUrl;

    public static void init(String url) {
        baseUrl = url;
    }

    public static PostRequest post(String path) {
        return new PostRequest(baseUrl + path);
    }
}
