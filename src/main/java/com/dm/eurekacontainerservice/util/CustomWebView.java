/*
 * WebView that builds its own FrameLayout with id R.id.main_content and fills it with itself;
 * screens add container, not the web view, to their layouts.
 */
package com.dm.eurekacontainerservice.util;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.dm.eurekacontainerservice.R;

/** A web view that comes in its own frame (container), which the screens add to their layouts. */
public class CustomWebView extends WebView {
    public final FrameLayout container;

    public CustomWebView(Activity activity) {
        super(activity);
        container = new FrameLayout(activity);
        // The fixed id lets findViewById find the frame once it is in a layout; two such frames in
        // one hierarchy share that id.
        container.setId(R.id.main_content);
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
