/*
 * Opens the assignment detail screen for a tapped row. The clicked view's tag holds the row
 * position, which selects an Assignment from the adapter's items, and its fields are copied into
 * intent extras for DetailAssignmentActivity.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.DetailAssignmentActivity;
import com.dalbenia.incarnationsmontessori.model.Assignment;

final class AssignmentClickListener implements View.OnClickListener {
    final AssignmentAdapter adapter;

    AssignmentClickListener(AssignmentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The tag must be a number string, e.g. "3" or " 3 "; trim allows surrounding spaces, and
        // parseInt throws on anything else.
        int position = Integer.parseInt(view.getTag().toString().trim());
        Assignment assignmentModel = adapter.items.get(position);
        String id = assignmentModel.assignmentId;
        String date = assignmentModel.dueDate;
        String subject = assignmentModel.heading;
        String description = assignmentModel.description;
        // The model's subject field goes into the "subject" extra, and its heading into "heading".
        String assignmentDate = assignmentModel.subject;
        String startDate = assignmentModel.startDate;
        String status = assignmentModel.status;
        String maxMarks = assignmentModel.maxMarks;
        String category = assignmentModel.category;
        String fileStatus = assignmentModel.fileStatus;
        Intent intent = new Intent(this.adapter.context, DetailAssignmentActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("heading", subject);
        intent.putExtra("due", date);
        intent.putExtra("description", description);
        intent.putExtra("subject", assignmentDate);
        intent.putExtra("start", startDate);
        intent.putExtra("status", status);
        intent.putExtra("maxmarks", maxMarks);
        intent.putExtra("category", category);
        intent.putExtra("filestatus", fileStatus);
        // Needed because the adapter's context may not be an Activity, and starting an activity
        // from another context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.adapter.context.startActivity(intent);
    }
}
