/*
 * Shows a gallery post: the heading becomes the bar title, the date and an optional description
 * are rendered from HTML, and the attachments are laid out as tiles in a QuiltView. The
 * attachments arrive as JSON in the AttachmentsStr extra. Gson parses them into CoCurricularImage
 * objects, which are copied into the static filePathList. A second pass then builds one ImageView
 * tile per entry, choosing its image by attachment type and file extension. Each tile's click goes
 * to a GalleryItemClickListener holding the shared list and the tile's index, and the screen is
 * kept awake while the activity is showing.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.fragment.VideoPlayDialogFragment;
import com.dalbenia.incarnationsmontessori.model.CoCurricularImage;
import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;
import com.dalbenia.incarnationsmontessori.quiltview.QuiltView;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DetailGalleryActivity extends BaseActivity {
    public static final String CLASS_NAME = "com.dalbenia.incarnationsmontessori.activity.DetailGalleryActivity";
    /**
     * Static, and shared with every tile listener created in onCreate; those listeners receive
     * this very list object rather than a copy.
     */
    public static ArrayList<FilePathModelClass> filePathList = new ArrayList<FilePathModelClass>();
    QuiltView quiltView;
    RecyclerView recyclerView;
    TextView dateView, headingView, descriptionView;
    Context context;
    String description = "", heading;
    VideoPlayDialogFragment videoDialog;
    private String id;
    private String title;
    private ProgressDialog progressDialog;
    private Typeface typeface;
    private android.support.v7.app.AppCompatActivity activity;
    private LoadingDialog helper;
    TableLayout tableLayout;

    @Override
    public void onBackPressed() {
        // Default back handling runs first; an open video dialog, if one was created, is dismissed
        // afterwards.
        super.onBackPressed();
        if (videoDialog != null) videoDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_detail);
        // FLAG_KEEP_SCREEN_ON keeps the display from sleeping only while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The application context is kept for the Glide loads of video thumbnails below.
        context = DetailGalleryActivity.this.getApplicationContext();
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");

        recyclerView = findViewById(R.id.gal_imgs_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);

        dateView = findViewById(R.id.event_date_detail);
        headingView = findViewById(R.id.event_heading_detail);
        descriptionView = findViewById(R.id.event_description_detail);
        dateView.setTypeface(typeface);
        headingView.setTypeface(typeface);
        descriptionView.setTypeface(typeface);
        helper = new LoadingDialog(this);
        tableLayout = findViewById(R.id.tl_gallery);
        quiltView = findViewById(R.id.quilt_view);
        int px = 5;
        quiltView.setChildPadding(px);
        activity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // All extras are read from one Bundle, so the launching Intent must carry it.
        Bundle bundle = getIntent().getExtras();

        id = bundle.getString("id");
        heading = bundle.getString("heading");
        String date = bundle.getString("date");
        description = bundle.getString("description");

        String attachmentList = bundle.getString("AttachmentsStr");
        Gson libGson = new Gson();

        // Attachments
        Type type = new GalleryItemListType(this).getType();
        java.util.ArrayList<CoCurricularImage> attachments = libGson.fromJson(attachmentList, type);

        // Emptied before refilling so that attachments of a previously opened post do not linger.
        DetailGalleryActivity.filePathList.clear();

        for (CoCurricularImage tempAttachment : attachments) {
            int fileId = tempAttachment.attachmentType;
            String fileExtension = "";
            // Type 1 with a path gets an encoded last path segment as its name; any other
            // attachment keeps an empty name.
            if (fileId == 1 && tempAttachment.filePath != null) {
                // use forward slashes and encode spaces for the URL
                String currentPath = tempAttachment.filePath.replace("\\", "/");
                currentPath = currentPath.replace(" ", "%20");
                fileExtension = currentPath.substring(currentPath.lastIndexOf("/") + 1);
            }
            FilePathModelClass model = new FilePathModelClass();
            model.fileName = fileExtension;
            // mediaType carries the attachment's own fileName field.
            model.mediaType = tempAttachment.fileName;
            // filePath keeps the original, unencoded path; for example, type 1 with albums\Sports
            // Day.jpg yields fileName Sports%20Day.jpg while filePath stays albums\Sports Day.jpg.
            model.filePath = tempAttachment.filePath;
            model.fileId = fileId;
            DetailGalleryActivity.filePathList.add(model);
        }
        ArrayList<FilePathModelClass> mediaList = DetailGalleryActivity.filePathList;
        int count = mediaList.size();
        ArrayList<FilePathModelClass> tilePreviews = new ArrayList<>();

        // populate the grid
        for (int i = 0; i < count; i++) {
            FilePathModelClass model = new FilePathModelClass();
            ImageView tile = new ImageView(getApplicationContext());
            // The index is stored as a view tag under glide_tag, alongside the click listener that
            // gets the same index.
            tile.setTag(R.id.glide_tag, i);
            tile.setOnClickListener(new GalleryItemClickListener(this, mediaList, i));
            tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Type 2 with a path is shown as a video: a play icon is drawn in the tile's overlay,
            // above a thumbnail loaded from the URL that getYoutubeThumbnailUrl derives from the
            // path.
            if (mediaList.get(i).filePath != null && mediaList.get(i).fileId == 2) {
                tile.getOverlay().add(getResources().getDrawable(R.drawable.play));
                String curVideoUrl = AppUtils.getYoutubeThumbnailUrl(mediaList.get(i).filePath);
                com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                        .placeholder(R.drawable.default_image);
                com.bumptech.glide.Glide.with(context).load(curVideoUrl).apply(options).into(tile);

            } else {
                // Any other type is checked by extension; a null path gets the link icon.
                String fileArr = mediaList.get(i).filePath;
                // The extension test ignores case, so PHOTO.JPG loads as an image, while a .gif or
                // .pdf path gets the link icon.
                if (fileArr != null && (fileArr.toLowerCase().endsWith(".jpg") || fileArr.toLowerCase().endsWith(".jpeg") || fileArr.toLowerCase().endsWith(".png"))) {
                    com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                            .placeholder(R.drawable.default_image).centerCrop();
                    com.bumptech.glide.Glide.with(getApplicationContext()).load(fileArr).apply(options).into(tile);
                } else
                    tile.setImageResource(R.drawable.image_link_icon);
            }
            model.previewView = tile;
            model.fileId = mediaList.get(i).fileId;
            tilePreviews.add(model);
        }
        // The quilt receives the preview models in the same order as filePathList, so tile i
        // matches list entry i.
        quiltView.addItems(tilePreviews);
        // The heading is kept in title for the share text.
        title = heading;
        getSupportActionBar().setTitle(heading);
        dateView.setText(Html.fromHtml(date));
        // A description that is null, empty or the literal text null in any case hides the view
        // instead of being shown.
        if (description != null && !description.equalsIgnoreCase("null") && !description.equals("")) {
            descriptionView.setText(Html.fromHtml(description));
        } else {
            descriptionView.setVisibility(View.GONE);
        }


        // On API 23 and up the inherited checkPermissions runs after the layout is filled.
        if (Build.VERSION.SDK_INT >= 23)
            checkPermissions();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Legacy managed-dialog hook: id 0 builds a non-cancelable horizontal progress dialog and
        // shows it before returning it; any other id yields null.
        switch (id) {
            case 0:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Downloading file..");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.show();
                return progressDialog;
            default:
                return null;

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu resource.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A Back press-down finishes with result code 565 and the slide-out animation; other keys
        // return false and are not consumed here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent mIntent = new Intent();
            setResult(565, mIntent);
            finish();
            this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Calling super skips this class's onBackPressed override, so the video dialog
            // dismissal there does not run on this path.
            super.onBackPressed();  // 返回
            return true;
        }// end if
        else if (item.getItemId() == R.id.action_share) {
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                // Title and description pass through Html.fromHtml so that tags are stripped
                // before the text is shared.
                String shareBody = "\n Using EduLinker : Riverside Academy Parent Mobile App\n" + Html.fromHtml(title) + "\n" + Html.fromHtml(description) + "\n"
                        + " App available at" + " \n " + getResources().getString(R.string.playstore_url)
                        + getApplicationContext().getPackageName();

                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, shareBody);
                share.putExtra(Intent.EXTRA_SUBJECT, "Using EduLinker : Riverside Academy Parent Mobile App");

                startActivity(Intent.createChooser(share, "Share via..."));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return super.onOptionsItemSelected(item);
    }// end of onOptionsItemSelected

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume logs a PAGE_DETAIL_GALLERY analytics event carrying the stored username, or
        // an empty value if none is saved.
        SharedPreferences preferences = getSharedPreferences("", MODE_PRIVATE);
        String currentUser = preferences.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", currentUser);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_DETAIL_GALLERY", bundle);

    }
}
