/*
 * A ListView that has only the constructor used when a layout is inflated, so it can be declared
 * in XML but not built from a Context alone.
 */
package com.jaldara.sdk.ucenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class OlsdkUserCenterListView extends ListView {

    public OlsdkUserCenterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
