/*
 * Holds one cancellation reason, read from the server's "Reason" key.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Cancel reasons
 */

public final class CancelReason {
    @Expose
    @SerializedName("Reason")
    public String reason;

    /**
     * Returns the reason text as it was read, so it is null when the key was missing.
     */
    @Override
    public String toString() {
        return reason;
    }
}
