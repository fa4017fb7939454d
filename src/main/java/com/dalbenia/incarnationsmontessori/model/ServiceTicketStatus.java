/*
 * Pairs a service ticket status id with its text; a missing id reads as 0.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Ticket status
 */

public final class ServiceTicketStatus {
    @Expose
    @SerializedName("ServiceTicketStatusID")
    public int statusId;

    @Expose
    @SerializedName("Status")
    public String status;
}
