/*
 * Base for pages drawn inside the SDK's title bar layout; a subclass calls initContentView first,
 * and only then setTitleText and setShowUCenter, which look up views of that layout.
 */
package com.jaldara.sdk.ucenter.title;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldara.sdk.R;
import com.jaldara.sdk.general.page.ActivityPage;

/**
 * A page shown under the SDK's title bar.
 */
public abstract class AbstractTitleActivityPage extends ActivityPage {

    public AbstractTitleActivityPage(Activity activity) {
        super(activity);
    }

    /**
     * The title layout becomes the whole content and the page's own layout is inflated into
     * titleContent; before this call the title views do not exist and the two setters below fail.
     */
    protected void initContentView(int layoutId) {
        activity.setContentView(R.layout.olsdk_title_layout);
        ViewGroup content = (ViewGroup) findViewById(R.id.titleContent);
        LayoutInflater.from(activity).inflate(layoutId, content, true);
    }

    protected void setTitleText(String text) {
        ((TextView) findViewById(R.id.titleText)).setText(text);
    }

    protected void setShowUCenter(boolean show) {
        // GONE also frees the button's space in the bar, unlike INVISIBLE.
        findViewById(R.id.titleUCenter).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
