/*
 * Subclasses Gson's TypeToken to supply the ArrayList<ServiceRequestTicket> type that
 * ServiceTicketsTask uses when parsing tickets.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.ServiceRequestTicket;

import java.util.ArrayList;

final class ServiceTicketsTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<ServiceRequestTicket>> {
    final ServiceTicketsTask outer;
    ServiceTicketsTypeToken(ServiceTicketsTask p1) {
        this.outer = p1;
    }
}
