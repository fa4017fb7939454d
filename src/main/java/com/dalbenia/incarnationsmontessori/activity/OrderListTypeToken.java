/*
 * Gives Gson the full ArrayList<SchoolStoreOrder> type, which a subclass of TypeToken keeps
 * available at run time, for OrderListTask's JSON parsing.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.dalbenia.incarnationsmontessori.model.SchoolStoreOrder;

import java.util.ArrayList;

final class OrderListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<SchoolStoreOrder>>
    {

        final OrderListTask task;

        OrderListTypeToken(OrderListTask orderlisttask)
        {
            task = orderlisttask;
        }
    }
