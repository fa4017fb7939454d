/*
 * Set on each gate pass row's QR text by GatePassAdapter2; returning false for every event lets
 * the view's normal touch and click handling still run.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that never consumes the event
 */
final class GatePassTouchListener implements View.OnTouchListener {
    final GatePassAdapter2 adapter;


    GatePassTouchListener(GatePassAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        return false;
    }
}
