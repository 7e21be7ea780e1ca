/*
 * The one Activity that shows every ActivityPage: it builds the page named in the intent by
 * reflection and then forwards onCreate and onResume to it.
 */
package com.jaldara.sdk.general.page;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hosts the page whose class PageUtils names in the intent.
 */
public class PageActivity extends Activity {

    /**
     * PageUtils stores the page's class name under this key.
     */
    static final String EXTRA_PAGE = "page";

    private ActivityPage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The page class needs a public constructor taking one Activity; a missing extra, an
            // unknown class or no such constructor all fail here.
            page = (ActivityPage) Class.forName(getIntent().getStringExtra(EXTRA_PAGE))
                    .getConstructor(Activity.class).newInstance(this);
        } catch (Exception e) {
            throw new IllegalArgumentException("No page to show", e);
        }
        // Runs after super.onCreate, so the window exists when the page sets its content view.
        page.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        page.onResume();
    }
}
