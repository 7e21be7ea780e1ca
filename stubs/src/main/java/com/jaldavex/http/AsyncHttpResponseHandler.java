// Stand-in for the game's bundled copy of android-async-http: hands on to the served library.
package com.jaldavex.http;

public abstract class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
}
