/*
 * Gson type token for ArrayList<MessageRecord>, used by LoadNotificationsTask to keep the element
 * type when it parses notifications.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.google.gson.reflect.TypeToken;
import com.dalbenia.incarnationsmontessori.model.MessageRecord;

import java.util.ArrayList;

final class NotificationListTypeToken extends TypeToken<ArrayList<MessageRecord>>
{
	final LoadNotificationsTask owner;

	NotificationListTypeToken(LoadNotificationsTask loadnotificationstask)
	{
		owner = loadnotificationstask;
	}
}
