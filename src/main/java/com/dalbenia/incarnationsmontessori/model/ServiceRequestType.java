/*
 * A service request type that can be picked, with its id and name.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Service request types
 */

public final class ServiceRequestType {
    @Expose
    @SerializedName("ServiceRequestID")
    public int serviceRequestId;

    @Expose
    @SerializedName("ServiceName")
    public String serviceName;

    /**
     * Gives the service name as the label, or null if no name was read.
     */
    @Override
    public String toString() {
        return serviceName;
    }
}
