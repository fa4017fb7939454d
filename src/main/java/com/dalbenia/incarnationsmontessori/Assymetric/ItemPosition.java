/*
 * Pairs an AsymmetricItem with an int position; both fields are final.
 */
package com.dalbenia.incarnationsmontessori.Assymetric;

final class ItemPosition {
    final AsymmetricItem item;
    final int position;

    ItemPosition(final int position, final AsymmetricItem item) {
        this.item = item;
        this.position = position;
    }
}
