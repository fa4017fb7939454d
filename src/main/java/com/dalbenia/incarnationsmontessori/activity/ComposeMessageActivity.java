/*
 * Builds a teacher picker from the list the chat screen loaded and checks the subject and body. It
 * then fills staffCode, subject and message and hands the activity to SendComposedMessageTask.
 * organizationId and userIdValue come from preferences in onCreate. progressDialog is dismissed
 * whenever the screen pauses.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.fragment.ParentChatFragment;
import com.dalbenia.incarnationsmontessori.model.ChatMessage;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

/**
 * Writes a new message (subject and body) to one of the teachers listed on the chat screen.
 */
public class ComposeMessageActivity extends AppCompatActivity implements View.OnClickListener {

	String organizationId, userIdValue, staffCode, subject, message;

	/** The teachers loaded by the chat screen. */
	ArrayList<ChatMessage> staffList = new ArrayList<>();

	Spinner staffSpinner;
	EditText subjectInput, messageInput;
	Button sendButton;

	LoadingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compose_message);
		getSupportActionBar().setTitle("Compose Message");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		SharedPreferences preferences = getSharedPreferences("", MODE_PRIVATE);
		// The current field value, null at this point, is the default when nothing is saved.
		organizationId = preferences.getString("orgnizationIdKey", organizationId);
		userIdValue = preferences.getString("UseridKey", userIdValue);

		// Copied once, so later changes to ParentChatFragment.messages do not reach this screen.
		// Spinner positions match staffList indices because the names are built in the same order.
		staffList.addAll(ParentChatFragment.messages);
		ArrayList<String> staffNames = new ArrayList<>();
		for (ChatMessage staff : staffList) {
			staffNames.add(staff.staffName + " (" + staff.subjectName + ")");
		}
		staffSpinner = (Spinner) findViewById(R.id.spinner_staff);
		ArrayAdapter<String> staffAdapter = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, staffNames);
		staffAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		staffSpinner.setAdapter(staffAdapter);

		subjectInput = (EditText) findViewById(R.id.edt_subject);
		messageInput = (EditText) findViewById(R.id.edt_message);
		sendButton = (Button) findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);

		progressDialog = new LoadingDialog(this);
	}

	@Override
	public void onClick(View v) {
		int position = staffSpinner.getSelectedItemPosition();
		subject = subjectInput.getText().toString().trim();
		message = messageInput.getText().toString().trim();
		// An empty spinner reports position -1, which is caught here as "Select Staff". Subject
		// and body are trimmed before the checks, so blank ones are rejected and the trimmed text
		// is what gets sent.
		if (position < 0 || position >= staffList.size()) {
			Toast.makeText(getApplicationContext(), "Select Staff", Toast.LENGTH_SHORT).show();
		} else if (subject.length() == 0) {
			Toast.makeText(getApplicationContext(), "Enter Subject", Toast.LENGTH_SHORT).show();
		} else if (message.length() == 0) {
			Toast.makeText(getApplicationContext(), "Enter Message", Toast.LENGTH_SHORT).show();
		} else if (!AppUtils.isNetworkAvailable(this)) {
			Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
		} else {
			// A message to a teacher is addressed by the teacher's staff code.
			staffCode = staffList.get(position).staffCode;
			new SendComposedMessageTask(this).execute();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismissed on pause, so the loading dialog does not outlive the visible screen.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
