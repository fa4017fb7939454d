/*
 * Broadcast receiver that wakes the device screen when a broadcast arrives. It releases any lock
 * held in WakeLockHolder.wakeLock and acquires a new full wake lock that causes wake-up. It then
 * releases that lock at once and clears the static field.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.dalbenia.incarnationsmontessori.utils.WakeLockHolder;

final class WakeLockReceiver extends BroadcastReceiver
{
    WakeLockReceiver(final AddAccountActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onReceive(final Context context, final Intent intent) {
        // getExtras() returns null for an intent without extras, so such a broadcast makes this
        // line throw.
        intent.getExtras().getString("message");
        final Context applicationContext = this.activity.getApplicationContext();
        if (WakeLockHolder.wakeLock != null) {
            WakeLockHolder.wakeLock.release();
        }
        // briefly acquires a screen-waking lock and releases it again
        (WakeLockHolder.wakeLock = ((PowerManager)applicationContext.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "WakeLock")).acquire();
        // Because of ON_AFTER_RELEASE, this immediate release resets the user activity timer, so
        // the screen stays on for a while after waking.
        if (WakeLockHolder.wakeLock != null) {
            WakeLockHolder.wakeLock.release();
        }
        // Clearing the field leaves no lock reference behind for the next broadcast.
        WakeLockHolder.wakeLock = null;
    }

    final AddAccountActivity activity;
}
