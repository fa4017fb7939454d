/*
 * Opens the detail gallery screen for a tapped gallery entry and passes the entry's fields, plus
 * its image list as one JSON string, in the intent extras.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.Intent;

import com.dalbenia.incarnationsmontessori.activity.DetailGalleryActivity;
import com.dalbenia.incarnationsmontessori.model.CategoryModel;
import com.dalbenia.incarnationsmontessori.model.CoCurricularImage;
import com.dalbenia.incarnationsmontessori.utils.ItemClickCallback;

import java.util.ArrayList;

final class GalleryItemClickListener implements ItemClickCallback {

    final NewGalleryFragment fragment;

    GalleryItemClickListener(NewGalleryFragment newGalleryFragment) {
        fragment = newGalleryFragment;
    }

    @Override
    public final void onItemClick(int position) {
        // position indexes the static activityList shared through NewGalleryFragment, so it must
        // match the order in which that list is displayed.
        CategoryModel categoryModel = NewGalleryFragment.activityList.get(position);
        String id = categoryModel.id;
        String heading = categoryModel.description;
        String date = categoryModel.name;
        String des = categoryModel.code;
        ArrayList<CoCurricularImage> arrayList = categoryModel.items;
        // The images go into the intent as a single JSON string, and the type token gives Gson the
        // element type of the list.
        String AttachmentsStr = new com.google.gson.Gson().toJson(arrayList, new GalleryAttachmentsTypeToken(this).getType());
        Intent intent = new Intent(fragment.activity, DetailGalleryActivity.class);
        intent.putExtra("id", id);
        // The "heading" extra gets the model's name and the "date" extra gets its description.
        intent.putExtra("heading", date);
        intent.putExtra("date", heading);
        intent.putExtra("description", des);
        intent.putExtra("AttachmentsStr", AttachmentsStr);
        fragment.startActivity(intent);
    }
}
