/*
 * Gson type token that holds the generic type ArrayList of CoCurricularImage, so
 * GalleryItemClickListener can serialize a gallery item's images with their element type.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import java.util.ArrayList;

import com.dalbenia.incarnationsmontessori.model.CoCurricularImage;

final class GalleryAttachmentsTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<CoCurricularImage>> {

    final GalleryItemClickListener task;

    GalleryAttachmentsTypeToken(GalleryItemClickListener galleryItemClickListener) {
        task = galleryItemClickListener;
    }
}
