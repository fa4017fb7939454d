/*
 * Holds one string amount and the FeeDueAdapter that created it.
 */
package com.dalbenia.incarnationsmontessori.adapter;

public final class FeeDueItem
{
    public String amount = null;
    final FeeDueAdapter adapter;

    public FeeDueItem(FeeDueAdapter feeDueAdapter)
    {
        this.adapter = feeDueAdapter;
    }

}
