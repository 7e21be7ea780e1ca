/*
 * A page whose whole content is a WebView made in code, which loads the URL given in the intent
 * that started it.
 */
package com.dalritra.sdk.upay_inland.base.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the notice board page at the URL of the URL_BILLBOARD extra.
 */
public class BillboardActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView page = new WebView(this);
		setContentView(page);
		page.loadUrl(getIntent().getStringExtra("URL_BILLBOARD"));
	}
}
