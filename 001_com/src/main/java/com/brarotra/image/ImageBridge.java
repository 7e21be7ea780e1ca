/*
 * Logs the image pick's result code and the URI of the returned intent, writing null for the URI
 * when no intent came back.
 */
package com.brarotra.image;

import android.content.Intent;
import android.util.Log;

/**
 * The answer of the image pick (request 30000). Nothing in this code starts that pick or says
 * where its image goes, so the answer is only logged.
 */
public class ImageBridge {

    public static void handleActivityResult(int resultCode, Intent data) {
        Log.i("ImageBridge", "image pick result " + resultCode + " " + (data == null ? null : data.getData()));
    }
}
