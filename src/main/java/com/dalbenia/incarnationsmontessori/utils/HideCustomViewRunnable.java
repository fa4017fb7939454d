/*
 * Runnable that asks the owner's chrome client callback to hide its custom view, and does nothing
 * while no callback is set.
 */
package com.dalbenia.incarnationsmontessori.utils;

final class HideCustomViewRunnable implements Runnable {

    final FullscreenHost owner;

    HideCustomViewRunnable(FullscreenHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.chromeClient.callback != null)
            owner.chromeClient.callback.onHideCustomView();
    }
}
