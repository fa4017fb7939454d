/*
 * Runs the contextual action bar for a selected message in MessagesFragment and offers copy and
 * share. Both actions build their text from the fragment's messageTitle, messageDate and
 * messageBody, each converted with Html.fromHtml and joined by newlines. However the mode ends,
 * onDestroyActionMode clears the selected row's highlight and sets the fragment's actionMode back
 * to null.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;

final class MessageActionModeCallback implements ActionMode.Callback {

	final MessagesFragment	fragment;

	MessageActionModeCallback(MessagesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.item_copy:
			// The clipboard is written only when messageId is non-empty, but the toast, the
			// highlight reset and mode.finish happen either way.
			if (fragment.messageId.length() > 0) {
				// Below API 11 there is no ClipData, so the older text ClipboardManager and
				// setText are used.
				if (Build.VERSION.SDK_INT < 11) {
					ClipboardManager clipboard = (ClipboardManager) fragment.context
							.getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(
							Html.fromHtml(fragment.messageTitle)
									+ "\n"
									+ Html.fromHtml(fragment.messageDate)
									+ "\n"
									+ Html.fromHtml(fragment.messageBody));
				} else {
					android.content.ClipboardManager clipboard = (android.content.ClipboardManager) fragment.context
							.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip = ClipData
							.newPlainText(
									"Copied text",
									Html.fromHtml(fragment.messageTitle)
											+ "\n"
											+ Html.fromHtml(fragment.messageDate)
											+ "\n"
											+ Html.fromHtml(fragment.messageBody));
					clipboard.setPrimaryClip(clip);
				}
			}

			Toast.makeText(fragment.getActivity(), "Message Copied",
					Toast.LENGTH_SHORT).show();

			fragment.selectedView.setBackgroundColor(Color.TRANSPARENT);

			mode.finish();
			return true;

		// Wraps the message in a fixed heading and a store link made from the playstore_url string
		// followed by the package name.
		case R.id.item_share:

			try {
				Intent textIntent = new Intent(Intent.ACTION_SEND);

				textIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						"\n Using CampusLink : Brightwood Academy Parent Mobile App \n"
								+ Html.fromHtml(fragment.messageTitle)
								+ "\n"
								+ Html.fromHtml(fragment.messageDate)
								+ "\n"
								+ Html.fromHtml(fragment.messageBody)
								+ "\n App available at \n "
								+ fragment.getResources().getString(
										R.string.playstore_url)
										+ fragment.getActivity()
										.getPackageName());
				textIntent.setType("text/plain");

				textIntent
				.putExtra(
						Intent.EXTRA_SUBJECT,
						"Using CampusLink :Brightwood Academy Parent Mobile App");
				Intent chooser = Intent.createChooser(textIntent,
						"Share via..");
				fragment.startActivity(chooser);
				// Reached only if the chooser started; on an exception the action mode stays open.
				mode.finish();

			} catch (Exception e) {
				e.printStackTrace();

			}
			return true;

		default:
			// Returning false leaves unknown items to other handlers.
			return false;

		}
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {

		mode.getMenuInflater().inflate(R.menu.contextual_menu, menu);

		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		fragment.selectedView.setBackgroundColor(Color.TRANSPARENT);
		fragment.actionMode = null;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		mode.setTitle("Selected");

		// Returning false tells the framework the menu was not changed; the title is set each time
		// prepare runs.
		return false;
	}
}
