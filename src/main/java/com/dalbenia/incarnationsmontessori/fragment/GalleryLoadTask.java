/*
 * Loads student co-curricular activities, with their attached files, and shows them in the gallery
 * fragment's RecyclerView. Each non-empty reply rebuilds NewGalleryFragment.activityList from the
 * static cachedActivityList plus the newly parsed activities, then copies that merged list back
 * into the cache. It sorts the list newest first with ActivityDateComparator, advances pageNumber,
 * and installs a fresh ParentItemsAdapter scrolled near the end of the earlier items. isFirstLoad
 * chooses between the blocking progress dialog for the first request and the inline progressView
 * for later ones. It also decides whether an empty reply shows the no-data view. The organization,
 * branch, class, section, enrollment and academic year ids must parse as integers.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.adapter.ParentItemsAdapter;
import com.dalbenia.incarnationsmontessori.model.CategoryModel;
import com.dalbenia.incarnationsmontessori.model.CoCurricularImage;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GalleryLoadTask extends AsyncTask {
    final NewGalleryFragment fragment;
    /**
     * Written by doInBackground and read by onPostExecute; it stays null when the request throws.
     */
    org.c.a.j soapResult;

    public GalleryLoadTask(NewGalleryFragment newGalleryFragment) {
        this.fragment = newGalleryFragment;
    }

    /**
     * Failures, including a non-numeric id, are printed and swallowed. soapResult stays null, and
     * onPostExecute then reports a network error.
     */
    private String fetchData() {
        try {
            this.soapResult = SchoolWebService.getStudentActivities(this.fragment.context, Integer.parseInt(this.fragment.organizationId), Integer.parseInt(this.fragment.branchId), Integer.parseInt(this.fragment.classId), Integer.parseInt(this.fragment.sectionId), Integer.parseInt(this.fragment.studentEnrollmentId), Integer.parseInt(this.fragment.academicYearId));
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return fetchData();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String description;
        String activityId;
        String activityDate;
        String activityName;
        JSONObject jSONObject;
        CategoryModel categoryModel;
        if (this.soapResult != null) {
            try {
                if (this.soapResult.b("GET_StudentActivitiesResult") != null) {
                    try {
                        JSONArray jSONArray = new JSONArray(this.soapResult.b("GET_StudentActivitiesResult").toString());
                        // An empty reply only hides the inline spinner. The no-data view appears
                        // only when nothing was loaded before, so earlier activities stay on
                        // screen when later requests return nothing.
                        if (jSONArray.length() == 0) {
                            this.fragment.progressView.setVisibility(View.GONE);
                            if (this.fragment.isFirstLoad) {
                                this.fragment.noDataView.setVisibility(View.VISIBLE);
                                this.fragment.recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            int i;
                            // Start from the activities loaded so far, then append the new page
                            NewGalleryFragment.activityList.clear();
                            // Each copy shares its items list reference with the cached entry;
                            // only the CategoryModel objects are new.
                            if (NewGalleryFragment.cachedActivityList != null && NewGalleryFragment.cachedActivityList.size() > 0) {
                                for (i = 0; i < NewGalleryFragment.cachedActivityList.size(); i++) {
                                    categoryModel = new CategoryModel();
                                    categoryModel.id = NewGalleryFragment.cachedActivityList.get(i).id;
                                    categoryModel.name = NewGalleryFragment.cachedActivityList.get(i).name;
                                    categoryModel.code = NewGalleryFragment.cachedActivityList.get(i).code;
                                    categoryModel.description = NewGalleryFragment.cachedActivityList.get(i).description;
                                    categoryModel.items = NewGalleryFragment.cachedActivityList.get(i).items;
                                    NewGalleryFragment.activityList.add(categoryModel);
                                }
                                // The scroll target is four entries before the end of the earlier
                                // activities; for example, 12 cached activities give
                                // scrollPosition 8. With fewer than 4, the previous scrollPosition
                                // is kept.
                                if (NewGalleryFragment.activityList.size() >= 4) {
                                    this.fragment.scrollPosition = NewGalleryFragment.activityList.size() - 4;
                                }
                            }
                            String filePath;
                            if (jSONArray.length() > 0) {
                                for (i = 0; i < jSONArray.length(); i++) {
                                    activityDate = "";
                                    activityName = "";
                                    activityId = "";
                                    jSONObject = jSONArray.getJSONObject(i);
                                    // Description, CoCurricularActivityId,
                                    // CoCurricularActivityName and ActivityDate1 are optional and
                                    // fall back to the empty strings set above. The attachments
                                    // array is required, and if it is missing, getJSONArray throws
                                    // into the catch below.
                                    if (jSONObject.has("Description")) {
                                        description = jSONObject.getString("Description");
                                    } else {
                                        description = activityId;
                                    }
                                    if (jSONObject.has("CoCurricularActivityId")) {
                                        activityId = jSONObject.getString("CoCurricularActivityId");
                                    }
                                    if (jSONObject.has("CoCurricularActivityName")) {
                                        activityName = jSONObject.getString("CoCurricularActivityName");
                                    }
                                    if (jSONObject.has("ActivityDate1")) {
                                        activityDate = jSONObject.getString("ActivityDate1");
                                    }
                                    JSONArray jSONArray2 = jSONObject.getJSONArray("attachments");
                                    ArrayList<CoCurricularImage> arrayList = new ArrayList<>();
                                    for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                                        JSONObject jSONObject2 = jSONArray2.getJSONObject(i2);
                                        // Backslashes become forward slashes and spaces become
                                        // %20, forming a URL-style path; for example, "uploads\my
                                        // pic.jpg" becomes "uploads/my%20pic.jpg".
                                        filePath = jSONObject2.getString("FilePath").replace("\\", "/").replace(" ", "%20");
                                        CoCurricularImage coCurricularImage = new CoCurricularImage();
                                        coCurricularImage.coCurricularActivityUploadedImageId = jSONObject2.getInt("CoCurricularActivityUploadedImageID");
                                        coCurricularImage.attachmentType = jSONObject2.getInt("AttachmentType");
                                        coCurricularImage.fileName = jSONObject2.getString("FileName");
                                        coCurricularImage.filePath = filePath;
                                        arrayList.add(coCurricularImage);
                                    }
                                    // The fields are repurposed: code holds the description text,
                                    // and description holds the activity date text, which
                                    // ActivityDateComparator parses as "dd MMM yyyy".
                                    CategoryModel categoryModel2 = new CategoryModel();
                                    categoryModel2.id = activityId;
                                    categoryModel2.name = activityName;
                                    categoryModel2.code = description;
                                    categoryModel2.description = activityDate;
                                    categoryModel2.items = arrayList;
                                    NewGalleryFragment.activityList.add(categoryModel2);
                                }
                                this.fragment.noDataView.setVisibility(View.GONE);
                            } else {
                                this.fragment.noDataView.setVisibility(View.VISIBLE);
                            }
                            if (NewGalleryFragment.activityList == null || NewGalleryFragment.activityList.size() <= 0) {
                                this.fragment.noDataView.setVisibility(View.VISIBLE);
                                this.fragment.recyclerView.setVisibility(View.GONE);
                            } else {
                                // The cache is overwritten with the merged list before sorting, so
                                // the next reply is appended after these entries.
                                NewGalleryFragment.cachedActivityList.clear();
                                NewGalleryFragment.cachedActivityList.addAll(NewGalleryFragment.activityList);
                                Collections.sort(NewGalleryFragment.activityList, new ActivityDateComparator(this));
                                // pageNumber advances only when at least one activity is shown.
                                this.fragment.pageNumber++;
                                // Runs before the adapter is built from the fragment's
                                // galleryItems, totalCount and pageSize.
                                NewGalleryFragment.showActivities(this.fragment, NewGalleryFragment.activityList);
                                // pageSize is set to 10 for every adapter built here.
                                this.fragment.pageSize = 10;
                                this.fragment.getActivity();
                                // A new layout manager and adapter replace the previous ones on
                                // every load, so the scroll position is restored explicitly.
                                LinearLayoutManager layoutManager = new LinearLayoutManager(this.fragment.getActivity());
                                this.fragment.recyclerView.setLayoutManager(layoutManager);
                                ParentItemsAdapter adapter = new ParentItemsAdapter(this.fragment.getActivity(), this.fragment.galleryItems, this.fragment.totalCount, this.fragment.pageSize, this.fragment.recyclerView);
                                // The guard keeps the scroll target inside the sorted list.
                                if (this.fragment.scrollPosition < NewGalleryFragment.activityList.size()) {
                                    layoutManager.scrollToPosition(this.fragment.scrollPosition);
                                }
                                this.fragment.recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
                                this.fragment.recyclerView.setAdapter(adapter);
                                this.fragment.recyclerView.setVisibility(View.VISIBLE);
                                this.fragment.noDataView.setVisibility(View.GONE);
                            }
                            // After any non-empty reply, later loads use the inline progressView,
                            // and an empty reply no longer shows the no-data view.
                            this.fragment.isFirstLoad = false;
                            NewGalleryFragment.enableItemClicks(this.fragment);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this.fragment.context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    NewGalleryFragment.showErrorMessage(this.fragment, "A network error occurred while communicating with the server. Please check your internet connection!");
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                Toast.makeText(this.fragment.context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        } else {
            NewGalleryFragment.showErrorMessage(this.fragment, "A network error occurred while communicating with the server. Please check your internet connection!");
        }
        // Both progress indicators are cleared on every path, since onPreExecute may have shown
        // either one.
        if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.dismiss();
        }
        this.fragment.progressView.setVisibility(View.GONE);
    }

    @Override
    protected final void onPreExecute() {
        // The first load shows the blocking progressDialog unless it is already showing; later
        // loads show only the inline progressView.
        if (this.fragment.isFirstLoad) {
            if (this.fragment.progressDialog != null && !this.fragment.progressDialog.isShowing()) {
                this.fragment.progressDialog.show();
            }
        } else {
            this.fragment.progressView.setVisibility(View.VISIBLE);
        }
    }
}
