/*
 * Shows one school conversation topic with its author, text, like and comment counts, attachments
 * and comments, and lets the user like the topic, like comments and post a comment with an
 * optional file. onResume calls fetchConversation, which starts TopicsLoadTask after a
 * connectivity check. showConversation fills the header views and calls showAttachments and
 * showComments to rebuild the lists. Like saves, like lists and comment likes run as separate task
 * and listener objects, each constructed with this activity. Attaching is a round trip: the
 * attachment button opens FilePickerActivity with request code 100, onActivityResult builds
 * attachmentPart and opens attachDialog, and sendMessage posts the comment together with that
 * part.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.ConversationLikesAdapter;
import com.dalbenia.incarnationsmontessori.adapter.FileListAdapter;
import com.dalbenia.incarnationsmontessori.adapter.LikeListAdapter;
import com.dalbenia.incarnationsmontessori.api.ApiClient;
import com.dalbenia.incarnationsmontessori.api.ApiService;
import com.dalbenia.incarnationsmontessori.model.Comment;
import com.dalbenia.incarnationsmontessori.model.ConversationTopic2;
import com.dalbenia.incarnationsmontessori.model.FileAttachment;
import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.CircleTransform;
import com.dalbenia.incarnationsmontessori.utils.ExpandedListViewCustom;
import com.dalbenia.incarnationsmontessori.utils.FilePathHelper;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;
import com.dalbenia.incarnationsmontessori.utils.SmartTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class DetailedConversationActivity extends AppCompatActivity implements View.OnClickListener {

    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    TextView titleText, likeCountText, commentsCountText, likeButton;
    ScrollView scrollView;
    SmartTextView descriptionView;
    LinearLayout commentsContainer;
    EditText commentEdit, messageEdit;
    ImageView attachmentButton, attachedImage;
    ImageButton sendButton;
    Dialog attachDialog;
    String studentEnrollmentId, userId, organizationId;
    /**
     * Multipart file part sent with every comment. onActivityResult sets it, and only the
     * attachment button resets it to null, so it is passed unchanged to each sendMessage call
     * until then.
     */
    okhttp3.MultipartBody.Part attachmentPart = null;
    LoadingDialog loadingDialog;
    /**
     * Only topicId has an initializer here; academicYearId keeps the int default 0 until onCreate
     * parses it from preferences.
     */
    int academicYearId, topicId = 0;
    /**
     * Topic whose schoolConversationTopicId sendMessage reads. It must be set before a comment is
     * sent, or sendMessage fails inside its catch block and only logs the error.
     */
    ConversationTopic2 conversation;
    ConnectivityManager connectivityManager;
    /**
     * Path of the last picked file. It is handed back to the picker as the already selected entry,
     * so reopening the picker shows the current choice.
     */
    String filePath = "";
    ApiService apiService;
    /**
     * One-shot flag: when true, showConversation posts a scroll to the bottom and clears the flag,
     * so each set produces one scroll.
     */
    boolean scrollToEnd = false;

    /**
     * Decodes the whole file at full size in ARGB_8888, four bytes per pixel. Any failure, such as
     * a missing file or an unreadable stream, is logged and yields null.
     */
    private static Bitmap decodeBitmapFile(String filePath) {
        Bitmap bitmap = null;
        try {
            File f = new File(filePath);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inPreferredConfig = Bitmap.Config.ARGB_8888;
            FileInputStream fis = new FileInputStream(f);
            bitmap = BitmapFactory.decodeStream(fis, null, o);
            fis.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;

    }

    /**
     * Each of these loaders uses the same guard: an active network that is non-null, available and
     * connected starts the task, otherwise only a toast is shown and nothing is loaded.
     */
    void loadConversationLikes() {
        connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new LikesLoadTask2(DetailedConversationActivity.this).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    void loadCommentLikes(int commentId) {
        connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new LikesLoadTask(DetailedConversationActivity.this, commentId).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    void saveCommentLike(int commentId, int likeStatus) {
        connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new CommentLikeSaveTask(DetailedConversationActivity.this, commentId, likeStatus).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null topic leaves every view unchanged. String concatenation shows a null field as the
     * word null instead of throwing.
     */
    void showConversation(ConversationTopic2 conversationTopic) {
        if (conversationTopic != null) {
            ImageView imgView = (ImageView) findViewById(R.id.img);
            ((TextView) findViewById(R.id.txv_Name)).setText("" + conversationTopic.fullName);
            ((TextView) findViewById(R.id.txv_class)).setText("" + conversationTopic.className);
            ((TextView) findViewById(R.id.txv_date_time)).setText("" + conversationTopic.createdDate);

            RequestCreator creator;
            CircleTransform transformation;

            // An empty or null photo URL falls back to the bundled nopicture drawable. Both
            // branches use the same circle transform, 40 by 40 resize and center crop, so every
            // avatar has the same size and shape.
            if (conversationTopic.photoUpload != null && conversationTopic.photoUpload.length() > 0) {
                creator = Picasso.get().load(conversationTopic.photoUpload).noPlaceholder();
                transformation = new CircleTransform(100);
            } else {
                creator = Picasso.get().load(R.drawable.nopicture).noPlaceholder();
                transformation = new CircleTransform(100);
            }

            creator.transform(transformation).resize(40, 40).centerCrop().into(imgView, null);

            titleText.setText("" + conversationTopic.topicName);
            descriptionView.setSmartText("" + conversationTopic.description);
            descriptionView.setDetectMentions(false);
            descriptionView.setDetectHashTags(false);
            likeCountText.setText(conversationTopic.noOfLikes + " Likes");
            commentsCountText.setText(conversationTopic.noOfComments + " Comments");
            // The count labels open the comments and likes views through listeners that hold this
            // topic, so they act on the topic passed in here.
            commentsCountText.setOnClickListener(new ConversationItemCommentsClickListener(DetailedConversationActivity.this, conversationTopic));
            likeCountText.setOnClickListener(new ConversationItemLikesClickListener(DetailedConversationActivity.this, conversationTopic));

            // The filled icon marks a topic the student already liked; otherwise the plain like
            // icon is shown at the left of the label.
            int img = !conversationTopic.isStudentLiked ? R.drawable.like : R.drawable.selected_like;
            likeButton.setCompoundDrawablesWithIntrinsicBounds(img, 0, 0, 0);

            // Attachments are shown before the comments so that any scroll to the end runs after
            // both lists are in place.
            showAttachments(conversationTopic.files);
            showComments(conversationTopic.comments);

            if (scrollToEnd) {
                try {
                    // Posting runs the scroll on a later pass of the UI thread, after the rows
                    // just added to the container. A failure is only logged, and the flag is
                    // cleared anyway.
                    scrollView.post(new ScrollToBottomRunnable(DetailedConversationActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                scrollToEnd = false;
            }
        }
    }

    /**
     * Builds a fresh dialog on each call from the comment_list_dialog layout that
     * showCommentsDialog also uses; only the title and the adapter differ. A failure to show the
     * dialog is logged and otherwise ignored.
     */
    void showLikesDialog(ArrayList likes) {
        Dialog dialog = new Dialog(DetailedConversationActivity.this);
        View view = getLayoutInflater().inflate(R.layout.comment_list_dialog, null);
        TextView title = (TextView) view.findViewById(R.id.txv_title);
        title.setText("Likes");
        ListView listView = (ListView) view.findViewById(R.id.lst_list);
        listView.setAdapter(new LikeListAdapter(getApplicationContext(), likes));
        dialog.setContentView(view);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same dialog layout as showLikesDialog, titled Comments and filled through
     * ConversationLikesAdapter. Each call creates a new Dialog instead of reusing the previous
     * one.
     */
    void showCommentsDialog(List comments) {
        Dialog dialog = new Dialog(DetailedConversationActivity.this);
        View view = getLayoutInflater().inflate(R.layout.comment_list_dialog, null);
        TextView title = (TextView) view.findViewById(R.id.txv_title);
        title.setText("Comments");
        ListView listView = (ListView) view.findViewById(R.id.lst_list);
        listView.setAdapter(new ConversationLikesAdapter(getApplicationContext(), comments));
        dialog.setContentView(view);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts each attachment into one of two lists by the extension of its file path and sets new
     * adapters on both list views. Both adapters are replaced even when a list is empty, so rows
     * from an earlier call do not remain.
     */
    private void showAttachments(List<FileAttachment> fileAttachments) {

        ExpandedListViewCustom fileListView = (ExpandedListViewCustom) findViewById(R.id.listview_files);
        ExpandedListViewCustom videoListView = (ExpandedListViewCustom) findViewById(R.id.listview__videos);
        ArrayList<FilePathModelClass> alFileList = new ArrayList<FilePathModelClass>();
        alFileList.clear();
        ArrayList<FilePathModelClass> alVideoList = new ArrayList<FilePathModelClass>();
        alVideoList.clear();

        for (FileAttachment file : fileAttachments) {
            FilePathModelClass fileModel = new FilePathModelClass();
            fileModel.fileName = file.fileName;
            fileModel.filePath = file.filePath;
            // mediaType is filled with the file name, not with a type value.
            fileModel.mediaType = file.fileName;
            FilePathHelper filePathHelper = new FilePathHelper(file.filePath);
            String ext = filePathHelper.getExtension();

            // Videos and images go to the media list, everything else to the file list
            if (ext.equalsIgnoreCase("AVI") || ext.equalsIgnoreCase("MP4") || ext.equalsIgnoreCase("M4P") || ext.equalsIgnoreCase("M4V") || ext.equalsIgnoreCase("WMV") || ext.equalsIgnoreCase("MOV") || ext.equalsIgnoreCase("WEBM") || ext.equalsIgnoreCase("MPG")
                    || ext.equalsIgnoreCase("MP2") || ext.equalsIgnoreCase("MPEG") || ext.equalsIgnoreCase("MPE") || ext.equalsIgnoreCase("MPV") || ext.equalsIgnoreCase("OGG") || ext.equalsIgnoreCase("FLV") || ext.equalsIgnoreCase("MKV") || ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg")) {
                // Example: a path ending in clip.MP4 or photo.jpeg goes here, because the match
                // ignores case; notes.pdf or a path with no known extension goes to the file list.
                alVideoList.add(fileModel);
            } else {
                alFileList.add(fileModel);
            }
        }

        // Both adapters get this activity as well as the application context, and the same
        // Announcements label.
        fileListView.setAdapter(new FileListAdapter(getApplicationContext(), DetailedConversationActivity.this, alFileList, "Announcements"));
        videoListView.setAdapter(new FileListAdapter(getApplicationContext(), DetailedConversationActivity.this, alVideoList, "Announcements"));
    }

    /**
     * Sends one comment with the current attachmentPart. The attach dialog is closed first, so
     * sending from either the dialog or the main field leaves it hidden.
     */
    void sendMessage(String messageText) {

        try {

            if (attachDialog != null && attachDialog.isShowing()) {
                attachDialog.dismiss();
            }

            // Every value is sent as a separate text/plain part. The part named schoolEnrollmentId
            // holds userId, and the one named accYearId holds studentEnrollmentId.
            okhttp3.RequestBody topicId = okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), ("" + conversation.schoolConversationTopicId).toString());
            okhttp3.RequestBody commentText = okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), messageText);
            okhttp3.RequestBody schoolEnrollmentId = okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), ("" + userId).toString());
            okhttp3.RequestBody organizationid = okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), ("" + organizationId).toString());
            okhttp3.RequestBody accYearId = okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), ("" + studentEnrollmentId).toString());
            // The project id part is a fixed string, the same for every request.
            okhttp3.RequestBody parentAppProjectId = okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), "PARENT_APP_PROJECT_ID".toString());

            if (loadingDialog != null) {
                loadingDialog.show();
            }

            // attachmentPart may be null, in which case the comment goes out without a file. The
            // response is handled by ServerResponseCallback, which gets this activity.
            apiService.saveSchoolConversationComment(topicId, commentText, schoolEnrollmentId, organizationid, accYearId,
                    parentAppProjectId, attachmentPart).enqueue(new ServerResponseCallback(this));

            // The loading dialog is closed right after enqueue returns.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        } catch (Exception e) {
            // Any exception while building or queuing the request, for example a null
            // conversation, is logged and closes the loading dialog; no message is shown to the
            // user.
            e.printStackTrace();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    }

    /**
     * Rebuilds the whole comment list on each call: existing rows are removed first so a reload
     * does not duplicate them, then one inflated row is added per comment in list order.
     */
    private void showComments(List<Comment> allComments) {

        commentsContainer.removeAllViews();

        for (final Comment comment : allComments) {
            // Inflated without a parent, so the row's root layout parameters come from addView on
            // the container, not from the layout file.
            View view1 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_item_conversation_comment, null);

            ImageView imgView = (ImageView) view1.findViewById(R.id.img);

            RequestCreator creator;
            CircleTransform transformation;

            if (comment.photoUpload != null && comment.photoUpload.length() > 0) {
                creator = Picasso.get().load(comment.photoUpload).noPlaceholder();
                transformation = new CircleTransform(100);
            } else {
                creator = Picasso.get().load(R.drawable.nopicture).noPlaceholder();
                transformation = new CircleTransform(100);
            }

            creator.transform(transformation).resize(40, 40).centerCrop().into(imgView, null);

            TextView fullname_view = (TextView) view1.findViewById(R.id.txv_Name);
            fullname_view.setText("" + comment.studentName);
            TextView datetime_view = (TextView) view1.findViewById(R.id.txv_date_time);
            datetime_view.setText("" + comment.commentCreatedDate);
            TextView classname_view = (TextView) view1.findViewById(R.id.txv_student_code);
            // Class and section are joined with two spaces; a null value appears as the word null.
            classname_view.setText(comment.className + "  " + comment.section);
            SmartTextView desc_view = (SmartTextView) view1.findViewById(R.id.txv_desc);
            desc_view.setSmartText("" + comment.comments);
            desc_view.setDetectMentions(false);
            desc_view.setDetectHashTags(false);

            ExpandedListViewCustom fileListView = (ExpandedListViewCustom) view1.findViewById(R.id.listview_files);
            ExpandedListViewCustom videoListView = (ExpandedListViewCustom) view1.findViewById(R.id.listview__videos);
            ArrayList<FilePathModelClass> alFileList = new ArrayList<FilePathModelClass>();
            alFileList.clear();
            ArrayList<FilePathModelClass> alVideoList = new ArrayList<FilePathModelClass>();
            alVideoList.clear();

            String commentFileName = comment.fileName;

            // A comment carries at most one file. A null name, an empty name or the literal text
            // null, in any case, means no attachment, and then neither list in this row gets an
            // adapter.
            if (commentFileName != null && !commentFileName.equalsIgnoreCase("null") && commentFileName.length() > 0) {
                FilePathModelClass fileModel = new FilePathModelClass();
                fileModel.fileName = comment.fileName;
                fileModel.filePath = comment.filePath;
                fileModel.mediaType = comment.fileName;
                FilePathHelper filePathHelper = new FilePathHelper(comment.filePath);
                String ext = filePathHelper.getExtension();

                // Same extension rule as showAttachments: video and image extensions go to the
                // media list, anything else to the file list.
                if (ext.equalsIgnoreCase("AVI") || ext.equalsIgnoreCase("MP4") || ext.equalsIgnoreCase("M4P") || ext.equalsIgnoreCase("M4V") || ext.equalsIgnoreCase("WMV") || ext.equalsIgnoreCase("MOV") || ext.equalsIgnoreCase("WEBM") || ext.equalsIgnoreCase("MPG")
                        || ext.equalsIgnoreCase("MP2") || ext.equalsIgnoreCase("MPEG") || ext.equalsIgnoreCase("MPE") || ext.equalsIgnoreCase("MPV") || ext.equalsIgnoreCase("OGG") || ext.equalsIgnoreCase("FLV") || ext.equalsIgnoreCase("MKV") || ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg")) {
                    alVideoList.add(fileModel);
                } else {
                    alFileList.add(fileModel);
                }

                fileListView.setAdapter(new FileListAdapter(getApplicationContext(), DetailedConversationActivity.this, alFileList, "Announcements"));
                videoListView.setAdapter(new FileListAdapter(getApplicationContext(), DetailedConversationActivity.this, alVideoList, "Announcements"));

            }

            TextView like_view = (TextView) view1.findViewById(R.id.txv_like);
            int img = !comment.isStudentLikedComment ? R.drawable.like : R.drawable.selected_like;
            like_view.setCompoundDrawablesWithIntrinsicBounds(img, 0, 0, 0);
            TextView txv_like_count = (TextView) view1.findViewById(R.id.txv_like_count);
            txv_like_count.setText(comment.noOfCommentLikes + " Likes");
            // The comment is stored as the tag of both like views so the shared listeners can read
            // the comment from the clicked view.
            txv_like_count.setTag(comment);
            txv_like_count.setOnClickListener(new LikesTagClickListener(DetailedConversationActivity.this));

            like_view.setTag(comment);

            // This listener gets the icon, the count label and the comment so it can change this
            // row's display directly, without rebuilding the list.
            like_view.setOnClickListener(new LikeToggleClickListener(DetailedConversationActivity.this, like_view, txv_like_count, comment));

            commentsContainer.addView(view1);

        }

    }

    /**
     * Called from onResume, so the topic is reloaded each time the activity returns to the
     * foreground, including after the file picker closes, since onActivityResult runs before
     * onResume.
     */
    final void fetchConversation() {
        connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new TopicsLoadTask(DetailedConversationActivity.this).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both codes must be 100: the request code matches the one used when the picker is
        // started, and the picker has to finish with result code 100, not RESULT_OK.
        if (requestCode == 100 && resultCode == 100) {

            if (data != null) {
                ArrayList<String> selectedFilePaths = data.getStringArrayListExtra("FilePaths");
                if (selectedFilePaths.size() > 0) {
                    filePath = "";
                }
                // Only the first returned path is used; the picker is opened with multiple
                // selection turned off.
                filePath = selectedFilePaths.get(0);

                File sourceFile = new File(filePath);
                okhttp3.MediaType MEDIA_TYPE = okhttp3.MediaType.parse("*/*");
                // The part is named file, takes the file's own name and uses the wildcard media
                // type, so the server gets no specific content type.
                attachmentPart = okhttp3.MultipartBody.Part.createFormData("file", sourceFile.getName(), okhttp3.RequestBody.create(MEDIA_TYPE, sourceFile));

                FilePathHelper helper = new FilePathHelper(filePath);
                helper.getBaseName();
                String ext = helper.getExtension();

                // The previous preview bitmap is cleared first so an icon set as background is not
                // hidden behind an old image.
                attachedImage.setImageBitmap(null);
                // Document extensions get a fixed icon; example: report.DOCX matches doc_icon
                // because the test ignores case. Any other extension is decoded as an image and
                // loaded through Glide.
                if (ext.equalsIgnoreCase("pdf")) {
                    attachedImage.setBackgroundResource(R.drawable.pdf_icon);
                } else if (ext.equalsIgnoreCase("xls") || ext.equalsIgnoreCase("xlsx")) {
                    attachedImage.setBackgroundResource(R.drawable.excel_icon);
                } else if (ext.equalsIgnoreCase("doc") || ext.equalsIgnoreCase("docx")) {
                    attachedImage.setBackgroundResource(R.drawable.doc_icon);
                } else if (ext.equalsIgnoreCase("ppt") || ext.equalsIgnoreCase("pptx")) {
                    attachedImage.setBackgroundResource(R.drawable.ppt_icon);
                } else {
                    Bitmap bitmap = decodeBitmapFile(filePath);
                    Glide.with(this).load(bitmap).into(attachedImage);
                }

                try {

                    // Text already typed in the main field is copied into the dialog's message
                    // field, with the cursor at the end; blank text leaves the dialog field empty.
                    // The dialog is shown only if it is not already visible.
                    if (attachDialog != null && !attachDialog.isShowing()) {

                        String comment = commentEdit.getText().toString().trim();
                        if (comment.length() > 0) {
                            messageEdit.setText("" + commentEdit.getText().toString());
                            messageEdit.setSelection(messageEdit.getText().length());
                        } else {
                            messageEdit.setText("");
                        }

                        attachDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets up preferences, the API service, the view references and the attach dialog. Nothing is
     * loaded here; the first load comes from onResume, which runs after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_conversation);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Comments");
        topicId = getIntent().getIntExtra("topic_id", 0);

        preferences = getApplicationContext().getSharedPreferences("", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        apiService = ApiClient.createClient(getResources().getString(R.string.payonline_url)).create(ApiService.class);
        userId = preferences.getString("UseridKey", "0");
        // The fallback is the field's own value, which is still null at this point, so a missing
        // key gives null.
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        organizationId = preferences.getString("orgnizationIdKey", organizationId);
        // The stored value is a string and is parsed to int; a missing key gives 0.
        academicYearId = Integer.parseInt(preferences.getString("AcademicyearIdKey", "0"));

        loadingDialog = new LoadingDialog(DetailedConversationActivity.this);

        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        titleText = (TextView) findViewById(R.id.txv_topic);
        descriptionView = (SmartTextView) findViewById(R.id.txv_desc);
        likeCountText = (TextView) findViewById(R.id.txv_like_count);
        commentsCountText = (TextView) findViewById(R.id.txv_comments_count);
        likeButton = (TextView) findViewById(R.id.txv_like);
        likeButton.setOnClickListener(this);
        commentsContainer = (LinearLayout) findViewById(R.id.lst_comments);

        commentEdit = (EditText) findViewById(R.id.edt_comment);
        attachmentButton = (ImageView) findViewById(R.id.img_attachment);
        attachmentButton.setOnClickListener(DetailedConversationActivity.this);
        sendButton = (ImageButton) findViewById(R.id.img_send);
        sendButton.setOnClickListener(DetailedConversationActivity.this);

        // The dialog is built once and reused for every attachment. requestWindowFeature is called
        // before setContentView, as Android requires.
        attachDialog = new Dialog(DetailedConversationActivity.this, android.R.style.Theme_Dialog);
        // A colour value of 0 is fully transparent, so only the layout's own drawing is visible
        // around the dialog content.
        attachDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        attachDialog.getWindow().setGravity(Gravity.CENTER);
        attachDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        attachDialog.setContentView(R.layout.dialog_chat_attachement);
        attachedImage = (ImageView) attachDialog.findViewById(R.id.img_attached);
        attachedImage.setImageBitmap(null);
        messageEdit = (EditText) attachDialog.findViewById(R.id.edt_message);
        ImageButton send = (ImageButton) attachDialog.findViewById(R.id.imgb_send);
        // The dialog's send button has its own listener, separate from the main send button
        // handled in onClick.
        send.setOnClickListener(new SendMessageClickListener(DetailedConversationActivity.this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the activity; super is still called for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fetchConversation();
    }

    @Override
    protected void onStop() {
        // Closes the loading dialog when the activity is no longer visible so it is not left open
        // over another screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onStop();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.txv_like:
                connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
                    new ConversationLikeSaveTask(DetailedConversationActivity.this).execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_send:
                // Blank or whitespace-only text is rejected with a toast, but the untrimmed text
                // is what gets sent. The field is cleared and the keyboard hidden before the
                // connectivity check.
                String comment = commentEdit.getText().toString().trim();
                if (comment.length() > 0) {
                    String messageText = commentEdit.getText().toString();
                    commentEdit.setText("");
                    AppUtils2.hideKeyboard(DetailedConversationActivity.this);
                    connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
                        sendMessage(messageText);
                    } else {
                        Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Enter Message", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.img_attachment:
                // Choosing a new attachment drops the previous part at once, so a comment sent
                // while the picker is open or after it is cancelled goes out without a file.
                attachmentPart = null;
                ArrayList<String> alSelectedFilePath = new ArrayList<>();
                if (filePath != null && filePath.length() > 0) {
                    alSelectedFilePath.add(filePath);
                }
                Intent intent = new Intent(getApplicationContext(), FilePickerActivity.class);
                intent.putStringArrayListExtra("AlreadySelectedFilePaths", alSelectedFilePath);
                intent.putExtra("ALLOW_MULTIPLE", false);
                // Request code 100 must stay equal to the value checked in onActivityResult.
                startActivityForResult(intent, 100);
                break;
        }
    }

}
