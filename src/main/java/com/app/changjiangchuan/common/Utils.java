/*
 * Holds one shared Utils instance whose only job is reading an asset file into a String.
 */
package com.app.changjiangchuan.common;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class Utils {
    private static final Utils INSTANCE = new Utils();

    public static Utils getInstance() {
        return INSTANCE;
    }

    /**
     * Reads a file of the app's assets as UTF-8 text.
     */
    public String getJson(String fileName, Context context) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked IllegalStateException, so callers
            // need no try block, but a wrong file name crashes the caller.
            throw new IllegalStateException(e);
        }
    }
}
