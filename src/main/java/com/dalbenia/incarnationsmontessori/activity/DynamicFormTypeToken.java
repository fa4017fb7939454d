/*
 * Captures the generic type ArrayList<DataColumn> in its superclass so that DynamicFormLoader can
 * pass it to Gson; the owner reference is only stored.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.dalbenia.incarnationsmontessori.model.DataColumn;

import java.util.ArrayList;

final class DynamicFormTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<DataColumn>>
{

    final DynamicFormLoader owner;
    
    DynamicFormTypeToken(DynamicFormLoader dynamicformloader)
    {
        super();
        owner = dynamicformloader;
    }
}
