/*
 * One service request ticket from the server, with its id and number, service name, creation date,
 * status and remarks. It also holds a message, zonal and satisfied flags, and the name of an
 * attached file.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents a service request ticket
 */

public final class ServiceRequestTicket {
    /**
     * This is the numeric id; ticketNumber below is a separate string.
     */
    @Expose
    @SerializedName("ServiceRequestTicketID")
    public int ticketId;

    @Expose
    @SerializedName("CreatedDate")
    public String createdDate;

    @Expose
    @SerializedName("ServiceName")
    public String serviceName;

    @Expose
    @SerializedName("TicketNumber")
    public String ticketNumber;

    @Expose
    @SerializedName("Status")
    public String status;

    @Expose
    @SerializedName("Remarks")
    public String remarks;

    @Expose
    @SerializedName("Message")
    public String message;

    /**
     * Both flags read false when their keys are absent.
     */
    @Expose
    @SerializedName("IsZonal")
    public boolean isZonal;

    @Expose
    @SerializedName("IsSatisfied")
    public boolean isSatisfied;

    @Expose
    @SerializedName("FileName")
    public String fileName;
}
