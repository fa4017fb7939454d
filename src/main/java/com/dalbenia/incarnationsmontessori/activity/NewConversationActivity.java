/*
 * Posts a new conversation topic with attachments as one multipart request. onCreate reads the ids
 * from preferences and the group list from the intent, then preselects the group named by
 * "group_id". The attached files live only as rows of attachedFilesLayout, each row tagged with
 * its path. The picker's result replaces those rows, and postTopic reads the paths back from the
 * tags to build the file parts. A single onClick handles attach, post and the result dialog's OK.
 * NewConversationResponseHandler receives the server's answer.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.api.ApiClient;
import com.dalbenia.incarnationsmontessori.api.ApiService;
import com.dalbenia.incarnationsmontessori.model.GroupsConversationModel;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Starts a new topic in a discussion group: the group (extra "group_id" preselected), a title, a
 * description and any number of attached files. The server's answer is shown in a dialog whose OK
 * closes the screen.
 */
public class NewConversationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code for the file picker; onActivityResult checks it before reading paths.
     */
    private static final int PICK_FILES = 100;

    /**
     * The intent must supply this list; spinner positions index into it in the same order.
     */
    ArrayList<GroupsConversationModel> groups;
    String userId, studentEnrollmentId, organizationId, academicYearId;
    ApiService apiService;

    Spinner groupSpinner;
    EditText topicEdit, descriptionEdit;
    /** One row per attached file; each row carries the file's path as its tag. */
    LinearLayout attachedFilesLayout;
    LoadingDialog progressDialog;
    Dialog alertDialog;
    TextView alertText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_conversation);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Start Conversation");

        SharedPreferences preferences = getSharedPreferences("", Context.MODE_PRIVATE);
        userId = preferences.getString("UseridKey", "0");
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", "0");
        organizationId = preferences.getString("orgnizationIdKey", "0");
        academicYearId = preferences.getString("AcademicyearIdKey", "0");
        // Calls go to the base URL held in the payonline_url string resource.
        apiService = ApiClient.createClient(getResources().getString(R.string.payonline_url)).create(ApiService.class);

        // If the "groups" extra is missing, this is null and the loop below throws.
        groups = getIntent().getParcelableArrayListExtra("groups");
        int groupId = getIntent().getIntExtra("group_id", 0);
        ArrayList<String> groupNames = new ArrayList<>();
        int selected = 0;
        // Preselection: if the group ids are 3, 7 and 9 and group_id is 7, index 1 is selected.
        // With no match the first group stays selected, and with duplicate ids the last match
        // wins.
        for (int i = 0; i < groups.size(); i++) {
            groupNames.add(groups.get(i).groupName);
            if (groups.get(i).schoolChatGroupId == groupId) {
                selected = i;
            }
        }
        groupSpinner = (Spinner) findViewById(R.id.spinner_group);
        ArrayAdapter<String> groupAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, groupNames);
        groupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        groupSpinner.setAdapter(groupAdapter);
        groupSpinner.setSelection(selected);

        topicEdit = (EditText) findViewById(R.id.edt_topic);
        descriptionEdit = (EditText) findViewById(R.id.edt_description);
        attachedFilesLayout = (LinearLayout) findViewById(R.id.ll_attached_files);
        findViewById(R.id.txv_attach).setOnClickListener(this);
        // Clearing is handled by its own listener.
        findViewById(R.id.txv_clear_attachments).setOnClickListener(new ClearViewsClickListener(this));
        ((Button) findViewById(R.id.btn_post)).setOnClickListener(this);

        progressDialog = new LoadingDialog(this);
        alertDialog = new Dialog(this);
        // The result dialog has no title and cannot be dismissed with Back, so OK is the only way
        // out and it closes the screen.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.dialog_conversation_alert);
        alertDialog.setCancelable(false);
        alertText = (TextView) alertDialog.findViewById(R.id.txv_alert_message);
        alertDialog.findViewById(R.id.txv_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txv_attach) {
            Intent intent = new Intent(getApplicationContext(), FilePickerActivity.class);
            // The current paths are sent along so the picker can show what is already attached.
            intent.putStringArrayListExtra("AlreadySelectedFilePaths", attachedPaths());
            intent.putExtra("ALLOW_MULTIPLE", true);
            startActivityForResult(intent, PICK_FILES);
        } else if (id == R.id.btn_post) {
            // Every check and the upload happen in postTopic; nothing is validated here.
            postTopic();
        } else if (id == R.id.txv_ok) {
            // Dismissed before finish, so the window is not left attached to a finishing activity.
            alertDialog.dismiss();
            finish();
        }
    }

    /**
     * Returns the paths in row order; an empty list when nothing is attached.
     */
    private ArrayList<String> attachedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < attachedFilesLayout.getChildCount(); i++) {
            paths.add((String) attachedFilesLayout.getChildAt(i).getTag());
        }
        return paths;
    }

    private void postTopic() {
        String topic = topicEdit.getText().toString().trim();
        String description = descriptionEdit.getText().toString().trim();
        // The checks run in order: topic, then description, then network. The first failure shows
        // a toast and nothing is sent.
        if (topic.length() == 0) {
            Toast.makeText(getApplicationContext(), "Enter Topic", Toast.LENGTH_SHORT).show();
            return;
        }
        if (description.length() == 0) {
            Toast.makeText(getApplicationContext(), "Enter Description", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
            return;
        }
        MediaType text = MediaType.parse("text/plain");
        List<MultipartBody.Part> files = new ArrayList<>();
        // Each file becomes a part named "files" with a generic content type; the file is read
        // only when the request body is written.
        for (String path : attachedPaths()) {
            File file = new File(path);
            files.add(MultipartBody.Part.createFormData("files", file.getName(),
                    RequestBody.create(MediaType.parse("*/*"), file)));
        }
        // The handler is expected to close this progress dialog once the call finishes.
        progressDialog.show();
        // The group id comes from the spinner position, which matches the index in groups because
        // the names were added in the same order.
        apiService.saveSchoolConversationTopic(
                RequestBody.create(text, "" + groups.get(groupSpinner.getSelectedItemPosition()).schoolChatGroupId),
                RequestBody.create(text, topic),
                RequestBody.create(text, description),
                RequestBody.create(text, userId),
                RequestBody.create(text, organizationId),
                RequestBody.create(text, studentEnrollmentId),
                RequestBody.create(text, academicYearId),
                RequestBody.create(text, "PARENT_APP_PROJECT_ID"),
                files).enqueue(new NewConversationResponseHandler(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports success with result code 100, not RESULT_OK, and this check matches
        // it literally.
        if (requestCode == PICK_FILES && resultCode == 100 && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("FilePaths");
            // The picker returns the full selection, including the paths passed in, so the old
            // rows are replaced rather than added to.
            attachedFilesLayout.removeAllViews();
            if (paths != null) {
                for (String path : paths) {
                    TextView row = new TextView(this);
                    row.setText(new File(path).getName());
                    row.setTag(path);
                    attachedFilesLayout.addView(row);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen without posting anything.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
