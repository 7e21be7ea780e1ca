/*
 * Shows a bitmap on an ImageView without blocking the main thread: getBitmap answers from the
 * static cache when allowed, and otherwise starts a thread that decodes the image with load and
 * posts the result back to the main looper. A path that fails to load leaves the view as it was.
 */
package com.jaldara.libs.base.datainterface.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads an image from a file path or an http URL off the main thread and shows it on the view.
 */
public class ImageLoader {

    /**
     * Keyed by the exact path string and shared by all views; a ConcurrentHashMap because loader
     * threads write it while the main thread reads it.
     */
    private static final Map<String, Bitmap> CACHE = new ConcurrentHashMap<String, Bitmap>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void getBitmap(final ImageView view, final String path, final boolean cache) {
        if (path == null || path.length() == 0) {
            return;
        }
        // With cache false the cache is neither read here nor written below.
        Bitmap cached = cache ? CACHE.get(path) : null;
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(path);
                // A failed decode or download reports nothing and leaves the view's current image.
                if (bitmap == null) {
                    return;
                }
                if (cache) {
                    CACHE.put(path, bitmap);
                }
                // Views may only be changed on the main thread, so the bitmap is handed over
                // through MAIN.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }

    private static Bitmap load(String path) {
        // Any path not starting with "http", https included, counts as such; anything else is
        // decoded as a local file.
        if (!path.startsWith("http")) {
            return BitmapFactory.decodeFile(path);
        }
        try (InputStream in = new URL(path).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
