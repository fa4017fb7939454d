/*
 * Lets the back key walk back through the payment web view's history instead of leaving the screen
 * while history remains.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.KeyEvent;
import android.view.View;

final class PaymentBackKeyListener implements View.OnKeyListener {

    final OnlinePaymentActivity activity;

    PaymentBackKeyListener(OnlinePaymentActivity onlinepaymentactivity) {
        activity = onlinepaymentactivity;
    }

    public final boolean onKey(View view, int i, KeyEvent keyevent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; going back only on key-down keeps one press to one
        // page.
        if (i == 4 && activity.webView.canGoBack()) {
            if (keyevent.getAction() == KeyEvent.ACTION_DOWN) {
                activity.webView.goBack();
            }
            return true;
        } else {
            return false;
        }
    }
}
