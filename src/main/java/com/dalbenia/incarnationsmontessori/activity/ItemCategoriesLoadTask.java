/*
 * Loads the item sub-categories available to the student's enrollment and shows them in the home
 * activity's categoriesGrid through a KitCategoryAdapter. StudentKitsLoadTask calls the activity's
 * loadItemCategories once the kit list is set, and when categories are found this task goes on to
 * the activity's loadCartCount. Together the two loads decide whether noDataText appears.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.adapter.KitCategoryAdapter;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreCategory;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

// Referenced classes of package com.dalbenia.incarnationsmontessori.activity:
//            SchoolStoreHomeActivity

public final class ItemCategoriesLoadTask extends AsyncTask {

    final SchoolStoreHomeActivity activity;

    org.c.a.j response;

    public ItemCategoriesLoadTask(SchoolStoreHomeActivity schoolstorehomeactivity) {
        super();
        activity = schoolstorehomeactivity;
    }

    private String loadItemCategories() {

        try {

            // A non-numeric enrollmentId or a failing call is caught here and leaves response
            // null.
            response = SchoolWebService.getSchoolStoreStudentItemCategories(activity.context, Integer.parseInt(activity.enrollmentId));

        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;
    }


    protected Object doInBackground(Object aobj[]) {
        return loadItemCategories();
    }

    protected void onPostExecute(Object obj) {

        if (activity.helper != null && activity.helper.isShowing()) {
            activity.helper.dismiss();
        }

        try {

            if (response != null) {

                if (response.b("GET_SchoolStore_StudentItemCategoriesResult") != null) {

                    String strItemCategories = response.b("GET_SchoolStore_StudentItemCategoriesResult").toString();

                    // kits is cleared before parsing, so a failure part way leaves only the
                    // entries parsed so far.
                    activity.kits.clear();
                    JSONArray categoriesArray = new JSONArray(strItemCategories);

                    for (int i = 0; i < categoriesArray.length(); i++) {

                        JSONObject categoryObject = categoriesArray.getJSONObject(i);
                        SchoolStoreCategory clsStoreCategory = new SchoolStoreCategory();

                        // Each of the three keys is required; a missing one throws and ends in the
                        // toast below.
                        clsStoreCategory.categoryId = categoryObject.getInt("SchoolStoreSubCategoryID");
                        clsStoreCategory.categoryName = categoryObject.getString("SchoolStoreSubCategoryName");
                        clsStoreCategory.itemCount = categoryObject.getInt("ItemsCount");

                        activity.kits.add(clsStoreCategory);
                    }
                    // The adapter is set even for an empty list, so cells from an earlier load are
                    // replaced by an empty grid.
                    KitCategoryAdapter kitCategoryAdapter = new KitCategoryAdapter(activity.context, activity.kits);
                    activity.categoriesGrid.setAdapter(kitCategoryAdapter);

                    // loadCartCount is reached only when at least one category came back; with
                    // none, the grid and heading are hidden and no cart count is requested.
                    if (activity.kits.size() > 0) {
                        activity.categoriesHeadingLayout.setVisibility(View.VISIBLE);
                        activity.categoriesGrid.setVisibility(View.VISIBLE);
                        activity.loadCartCount();
                    } else {
                        activity.categoriesHeadingLayout.setVisibility(View.GONE);
                        activity.categoriesGrid.setVisibility(View.GONE);
                    }
                    // categories is the list StudentKitsLoadTask filled before this task ran; the
                    // text shows only when both lists are empty, so 0 kits and 3 categories hides
                    // it.
                    if (activity.categories.size() == 0&&activity.kits.size()==0)
                        activity.noDataText.setVisibility(View.VISIBLE);
                    else
                        activity.noDataText.setVisibility(View.GONE);
                }

            } else {
                // A null response means the background call failed.
                AppUtils.showNetworkErrorDialog(activity.activity);
            }

        } catch (Exception e) {

            e.printStackTrace();
            Toast.makeText(activity.context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();

        }
    }


    protected void onPreExecute() {
        activity.helper.show();
    }


}
