/*
 * Gallery screen whose posts and rows live in public static lists, so the lists outlive any one
 * instance and are shared across the package. onActivityCreated reads the student's ids from
 * shared preferences, finds the views, resets the static lists and the paging state, and starts
 * GalleryLoadTask when a network is connected. showActivities turns a list of posts into
 * galleryItems rows, enableItemClicks attaches the row tap handler once, and showErrorMessage lets
 * the user stay or leave. onPause dismisses the loading dialog, and onResume logs a page view with
 * the stored user name.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.CategoryModel;
import com.dalbenia.incarnationsmontessori.model.CoCurricularImage;
import com.dalbenia.incarnationsmontessori.model.ItemImage;
import com.dalbenia.incarnationsmontessori.model.ItemList;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;
import com.dalbenia.incarnationsmontessori.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo gallery: the school's activity posts, newest first, each with its date and a grid of its
 * first images. Tapping a post opens it in DetailGalleryActivity.
 */
public class NewGalleryFragment extends Fragment {

    /**
     * The posts shown, sorted newest first; a tap on row n opens activityList[n].
     */
    public static ArrayList<CategoryModel> activityList = new ArrayList<>();
    /**
     * The posts loaded so far in load order; the next page is appended to them.
     */
    public static ArrayList<CategoryModel> cachedActivityList = new ArrayList<>();
    /**
     * The rows of the list, built from activityList in the same order.
     */
    public static ArrayList<ItemList> galleryItems = new ArrayList<>();

    Activity activity;
    Context context;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    String organizationId;
    String branchId;
    String classId;
    String sectionId;
    String studentEnrollmentId;
    String academicYearId;

    RecyclerView recyclerView;
    TextView noDataView;
    View progressView;
    LoadingDialog progressDialog;

    /**
     * True until the first page has been shown: that load blocks with the dialog.
     */
    boolean isFirstLoad = true;
    /**
     * Reset to 0 in onActivityCreated together with scrollPosition and isFirstLoad, so every new
     * screen starts paging from the beginning.
     */
    int pageNumber = 0;
    int pageSize;
    /**
     * The row the list scrolls to after a page is added.
     */
    int scrollPosition = 0;
    /**
     * How many images of a post its row shows; the last one shown carries the count of the rest.
     */
    int totalCount = 6;
    /**
     * Guards enableItemClicks so that each fragment instance adds its touch listener to its
     * RecyclerView only once.
     */
    private boolean itemClicksEnabled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gallery, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // Preferences, system services and toasts use the application context, while dialogs and
        // the touch listener use the activity.
        context = activity.getApplicationContext();

        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Keys that were never stored read as empty strings rather than null.
        organizationId = preferences.getString("orgnizationIdKey", "");
        branchId = preferences.getString("BranchIdKey", "");
        classId = preferences.getString("ClassidKey", "");
        sectionId = preferences.getString("BranchSectionIDKey", "");
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", "");
        academicYearId = preferences.getString("AcademicyearIdKey", "");

        recyclerView = (RecyclerView) getView().findViewById(R.id.rv_gallery);
        noDataView = (TextView) getView().findViewById(R.id.txv_no_data);
        progressView = getView().findViewById(R.id.pb_load_more);
        noDataView.setText("No Data Available");
        noDataView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        progressDialog = new LoadingDialog(activity);

        // A new screen starts from an empty list.
        activityList.clear();
        cachedActivityList.clear();
        galleryItems.clear();
        // These fields are reset here as well as at declaration, because the static lists above
        // would otherwise still hold the posts of an earlier screen.
        isFirstLoad = true;
        pageNumber = 0;
        scrollPosition = 0;

        // All three checks must pass. getActiveNetworkInfo returns null with no network, which the
        // first check covers. Without a connection only a toast appears, and the list stays empty
        // with no retry on this screen.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new GalleryLoadTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the list rows from the sorted posts: the name, the date and the first totalCount
     * images, with the post's image count.
     */
    static void showActivities(NewGalleryFragment fragment, List<CategoryModel> activities) {
        // Rows are rebuilt from scratch on every call, so galleryItems always matches the list
        // passed in, index for index.
        galleryItems.clear();
        for (CategoryModel activityPost : activities) {
            ArrayList<ItemImage> images = new ArrayList<>();
            // A post with no attachment list is treated as empty, giving a row with no images and
            // an imgCount of 0.
            ArrayList<CoCurricularImage> attachments = activityPost.items != null
                    ? activityPost.items : new ArrayList<CoCurricularImage>();
            // Worked example: a post with 9 attachments and totalCount 6 gets images 0 to 5, while
            // imgCount below is set to 9, so the row knows 3 more exist.
            for (int i = 0; i < attachments.size() && i < fragment.totalCount; i++) {
                CoCurricularImage attachment = attachments.get(i);
                // The last argument carries the attachment type: 2 is a video link.
                images.add(new ItemImage(attachment.coCurricularActivityUploadedImageId,
                        attachment.fileName, attachment.filePath, attachment.attachmentType));
            }
            int itemId;
            // A non-numeric or null post id becomes row id 0 instead of failing the whole list.
            try {
                itemId = Integer.parseInt(activityPost.id);
            } catch (NumberFormatException e) {
                itemId = 0;
            }
            ItemList row = new ItemList(itemId, activityPost.name, activityPost.description, images);
            row.imgCount = attachments.size();
            galleryItems.add(row);
        }
    }

    /**
     * Lets a tap on a row open its post; attached once, when the first rows are shown.
     */
    static void enableItemClicks(NewGalleryFragment fragment) {
        // The flag lives on the instance, so a new fragment attaches its own listener to its own
        // RecyclerView.
        if (!fragment.itemClicksEnabled) {
            fragment.itemClicksEnabled = true;
            fragment.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(fragment.activity,
                    fragment.recyclerView, new GalleryItemClickListener(fragment)));
        }
    }

    /**
     * The user may stay on the screen (OK) or leave it (Close).
     */
    static void showErrorMessage(NewGalleryFragment fragment, String message) {
        // The themed wrapper applies MyDialogTheme, and setCancelable(false) means back or an
        // outside tap cannot close it, so the user must pick one of the two buttons.
        new AlertDialog.Builder(new ContextThemeWrapper(fragment.activity, R.style.MyDialogTheme))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new CancelDialogListener2(fragment))
                .setNegativeButton("Close", new CancelAndFinishDialogListener(fragment))
                .show();
    }

    @Override
    public void onPause() {
        // The dialog is dismissed before the screen pauses so it does not stay over whatever comes
        // to the front.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Each time the screen returns to the front, a PAGE_GALLERY event is logged with the
        // stored user name, or an empty one when none is stored.
        super.onResume();
        String userName = context.getSharedPreferences("", Context.MODE_PRIVATE).getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_GALLERY", bundle);
    }
}
