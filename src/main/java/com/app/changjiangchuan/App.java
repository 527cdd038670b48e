/*
 * Initialises the EasyHttp client with the server base URL once per process, before any screen
 * starts a request.
 */
package com.app.changjiangchuan;

import android.app.Application;

import com.library.http.EasyHttp;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The server's base URL is a setting (R.string.base_url), so it can point at this machine.
        EasyHttp.init(getString(R.string.base_url));
    }
}
