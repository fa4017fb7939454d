/*
 * Click handler for a dialog button: it cancels the dialog, then finishes the host activity of the
 * TransportInfoFragment it was built with.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.DialogInterface;

final class CancelExitListener implements DialogInterface.OnClickListener
{
    final TransportInfoFragment fragment;

    @Override
    public final void onClick (final DialogInterface d, final int arg1)
    {
        d.cancel ();
        this.fragment.hostActivity.finish ();
    }

    CancelExitListener (final TransportInfoFragment arg1)
    {
        super ();
        this.fragment = arg1;
    }
}
