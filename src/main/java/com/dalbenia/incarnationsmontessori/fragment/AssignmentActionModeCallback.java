package com.dalbenia.incarnationsmontessori.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;

/**
 * A class to define the functionality
 * for the contextual menu used in Assignments
 */
final class AssignmentActionModeCallback implements ActionMode.Callback {

    /**
     * The AssignmentsFragment instance
     */
    final AssignmentsFragment fragment;

    /**
     * Constructor
     */
    AssignmentActionModeCallback(AssignmentsFragment fragment) {

        this.fragment = fragment;
    }

    /**
     * Called when the action mode is created; startActionMode() was called
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.contextual_menu, menu);
        // Returning false here would abort the action mode.
        return true;
    }

    /**
     * Called each time the action mode is shown. Always called after onCreateActionMode, but
     * may be called multiple times if the mode is invalidated.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        mode.setTitle("Selected");
        // False tells the framework the menu itself was not changed.
        return false; // Return false if nothing is done
    }

    /**
     * Called when the user selects a contextual menu item
     */
    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        switch (item.getItemId()) {
            case R.id.item_copy:
                // The text is copied only when an item is selected, but the toast below is shown
                // either way.
                if (fragment.selectedItemId.length() > 0) {
                    int sdk = android.os.Build.VERSION.SDK_INT;
                    // Below Honeycomb (API 11) only the older android.text clipboard is available,
                    // and it takes plain text without a ClipData.
                    if (sdk < Build.VERSION_CODES.HONEYCOMB) {
                        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) fragment.context
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(Html.fromHtml(fragment.selectedItemTitle) + "\n" + Html.fromHtml(fragment.selectedItemDate) + "\n" + Html.fromHtml(fragment.selectedItemSubtitle));
                    } else {
                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) fragment.context
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        android.content.ClipData clip = android.content.ClipData
                                .newPlainText("Copied text", Html.fromHtml(fragment.selectedItemTitle) + "\n" + Html.fromHtml(fragment.selectedItemDate) + "\n" + Html.fromHtml(fragment.selectedItemSubtitle));
                        clipboard.setPrimaryClip(clip);
                    }
                }

                Toast.makeText(fragment.activity, "Assignment Copied", Toast.LENGTH_SHORT).show();
                // The highlight is cleared here as well as in onDestroyActionMode, which
                // mode.finish() triggers.
                fragment.selectedView.setBackgroundColor(0x00000000);
                mode.finish(); // Action picked, so close the CAB
                return true;

            case R.id.item_share:
                try {
                    // share selected assignment
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT,
                            "\n Using Campus Portal : Riverside Academy Parent Mobile App \n" + Html.fromHtml(fragment.selectedItemTitle) + "\n" + Html.fromHtml(fragment.selectedItemDate) + "\n" + Html.fromHtml(fragment.selectedItemSubtitle) + "\n App available at \n " + fragment.getResources().getString(R.string.playstore_url) + fragment.activity.getPackageName());
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                            "Using Campus Portal : Riverside Academy Parent Mobile App");
                    Intent shareIntent = Intent.createChooser(sendIntent, "Share via..");
                    fragment.startActivity(shareIntent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A failed share is only logged, and the click still counts as handled. Unlike
                // copy, share does not finish the action mode.
                return true;

            default:
                // Returning false leaves unknown items for other handlers.
                return false;
        }
    }

    // Called when the user exits the action mode
    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        fragment.selectedView.setBackgroundColor(0x00000000);
        // Clearing the reference marks that no action mode is active.
        fragment.actionMode = null;
    }

}
