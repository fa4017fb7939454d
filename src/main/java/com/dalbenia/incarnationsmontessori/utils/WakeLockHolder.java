/*
 * Static, process-wide slot for one shared WakeLock; the annotation silences lint's Wakelock
 * check.
 */
package com.dalbenia.incarnationsmontessori.utils;

import android.annotation.SuppressLint;
import android.os.PowerManager;

@SuppressLint("Wakelock")
public abstract class WakeLockHolder {

    public static PowerManager.WakeLock wakeLock;

}
