/*
 * Dialog listener for the confirm button of the address delete question, reaching the address list
 * adapter through its chain of owners.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.DialogInterface;

/**
 * Yes on the delete question: deletes the address of the row whose menu was opened.
 */
final class SelectionClickListener implements DialogInterface.OnClickListener {
    final AddressMenuItemClickListener owner;

    SelectionClickListener(AddressMenuItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AddressListAdapter adapter = owner.owner.owner;
        // selectedPosition must still name the row whose menu was opened. That address's id is
        // stored in mode before runAddressUpdate is called on the adapter.
        adapter.mode = adapter.addresses.get(adapter.selectedPosition).studentAddressDetailId;
        AddressListAdapter.runAddressUpdate(adapter);
    }
}
