/*
 * Gson type token for ArrayList<CoCurricularImage>; its getType() carries the generic list type
 * that Gson needs to parse a JSON array into that list.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.dalbenia.incarnationsmontessori.model.CoCurricularImage;

import java.util.ArrayList;

final class GalleryItemListType extends com.google.gson.reflect.TypeToken<ArrayList<CoCurricularImage>>
{
    final DetailGalleryActivity activity;
    GalleryItemListType(final DetailGalleryActivity activity) {
        super();
        this.activity = activity;
    }
}
