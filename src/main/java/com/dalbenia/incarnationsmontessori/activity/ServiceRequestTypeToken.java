/*
 * Captures ArrayList<ServiceRequestType> as a generic type so that ServiceRequestLoader can have
 * Gson decode service request types; the owner reference is only stored.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.dalbenia.incarnationsmontessori.model.ServiceRequestType;

import java.util.ArrayList;

final class ServiceRequestTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<ServiceRequestType>>
{

    final ServiceRequestLoader owner;
    
    ServiceRequestTypeToken(ServiceRequestLoader servicerequestloader)
    {
        super();
        owner = servicerequestloader;
    }
}
