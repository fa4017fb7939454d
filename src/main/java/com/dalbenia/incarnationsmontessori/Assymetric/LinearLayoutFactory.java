/*
 * Creates a new LinearLayout on each create() call, using the stored Context and no attribute set;
 * implements the raw ObjectFactory type.
 */
package com.dalbenia.incarnationsmontessori.Assymetric;

import android.content.Context;
import android.widget.LinearLayout;

public final class LinearLayoutFactory implements
        ObjectFactory {
    private final Context context;

    public LinearLayoutFactory(final Context context) {
        this.context = context;
    }

    @Override
    public final Object create() {
        return new LinearLayout(this.context, null);
    }
}
