/*
 * Adds nothing to LoadingDialog except a constructor that takes an Activity as the context.
 */
package com.dalbenia.incarnationsmontessori.utils;

import android.app.Activity;

/**
 * The loading spinner, as the store and transport screens name it.
 */
public class ProgressHelper extends LoadingDialog {

    public ProgressHelper(Activity activity) {
        super(activity);
    }
}
