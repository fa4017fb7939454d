/*
 * OK handler for the pickup result dialog. It finishes the gate pass activity owned by
 * PickupRequestTask, so the screen closes once the user has read the server's message.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

final class FinishOnOkClickListener implements DialogInterface.OnClickListener {

  final PickupRequestTask task;

  FinishOnOkClickListener(PickupRequestTask pickuprequesttask) {
    task = pickuprequesttask;
  }

  @SuppressLint({
          "NewApi"
  })
  public final void onClick(DialogInterface dialoginterface, int i) {
    task.activity.finish();
  }
}
