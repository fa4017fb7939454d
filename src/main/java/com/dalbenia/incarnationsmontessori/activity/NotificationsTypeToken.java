/*
 * Gson TypeToken subclass whose getType supplies NotificationsTypeModel when NotificationsLoadTask
 * parses the notifications result.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.dalbenia.incarnationsmontessori.model.NotificationsTypeModel;

final class NotificationsTypeToken extends com.google.gson.reflect.TypeToken<NotificationsTypeModel> {
    NotificationsTypeToken(NotificationsLoadTask task) {
        this.task = task;
    }

    final NotificationsLoadTask task;
}
