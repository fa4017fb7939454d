/*
 * Has the same GetContentPath signature as ContentPathBridge but ignores the call, so pages can
 * invoke it with no effect.
 */
package com.dm.eurekacontainerservice;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public final class EmptyPathBridge
{
    Activity activity;

    public EmptyPathBridge(Activity c) {
        this.activity = c;
    }

    /** Ignores the content path reported by the web page */
    @JavascriptInterface
    public final void GetContentPath(String message, String penc) {

    }
}
