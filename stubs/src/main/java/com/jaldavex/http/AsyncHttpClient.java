// Stand-in for the game's bundled copy of android-async-http: hands on to the served library.
package com.jaldavex.http;

public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {
}
