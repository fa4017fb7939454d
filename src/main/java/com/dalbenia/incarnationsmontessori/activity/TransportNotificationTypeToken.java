/*
 * Captures ArrayList<Notification2> as a generic type so that TransportNotificationsLoader can
 * have Gson decode a list of Notification2 objects; the owner reference is only stored.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.dalbenia.incarnationsmontessori.model.Notification2;

import java.util.ArrayList;

final class TransportNotificationTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Notification2>>
{

    final TransportNotificationsLoader owner;
    
    TransportNotificationTypeToken(TransportNotificationsLoader transportnotificationsloader)
    {
        super();
        owner = transportnotificationsloader;
    }
}
