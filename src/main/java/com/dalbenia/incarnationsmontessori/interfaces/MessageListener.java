/*
 * Callback that receives the MenuModel a caller passes on when a message is chosen.
 */
package com.dalbenia.incarnationsmontessori.interfaces;

import com.dalbenia.incarnationsmontessori.model.MenuModel;

public interface MessageListener {
    void onMessageChosen(MenuModel selectedMessage);
}
