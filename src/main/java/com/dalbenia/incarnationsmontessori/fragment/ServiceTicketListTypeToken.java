/*
 * Gson type token subclass that keeps the generic type ArrayList<ServiceRequestTicket>, so the
 * service ticket JSON deserializes into that list.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.ServiceRequestTicket;

import java.util.ArrayList;

final class ServiceTicketListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<ServiceRequestTicket>> {
	final ServiceTicketsLoadTask owner;
	
	ServiceTicketListTypeToken(ServiceTicketsLoadTask owner) {
		this.owner = owner;
	}
}
