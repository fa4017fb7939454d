/*
 * Handles the topics request result for DesignMateTopicsActivity. It first dismisses any progress
 * dialog that is showing. It then either replaces the topic lists and shows them, shows the
 * no-data view, or shows the network error dialog.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;

import com.dalbenia.incarnationsmontessori.model.ApiResponse;
import com.dalbenia.incarnationsmontessori.model.TopicAccess;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

/**
 * Callback for the topics request of {@link DesignMateTopicsActivity}.
 */
final class TopicsCallback implements retrofit2.Callback<ApiResponse<TopicAccess>> {

	final DesignMateTopicsActivity activity;
	TopicsCallback(DesignMateTopicsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(retrofit2.Call<ApiResponse<TopicAccess>> call, retrofit2.Response<ApiResponse<TopicAccess>> response) {

		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		
		if (response.body() != null) {
			// Only status 1 fills the lists: topicList is pointed at the result list, and
			// filteredTopicList, a separate list, is refilled from it so that it starts unfiltered
			// before showTopics runs.
			if (response.body().status == 1) {
				activity.topicList.clear();
				activity.topicList = response.body().result;
				activity.filteredTopicList.clear();
				activity.filteredTopicList.addAll(activity.topicList);
				activity.showTopics();
			} else {
				activity.topicListView.setVisibility(View.GONE);
				activity.noDataView.setVisibility(View.VISIBLE);
			}
		} else {
			// A null body, as Retrofit gives for a non-success HTTP code, is handled like a
			// network failure.
			AppUtils.showNetworkErrorDialog(activity.context);
		}
	}

	@Override
	public final void onFailure(retrofit2.Call<ApiResponse<TopicAccess>> call, Throwable error) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		AppUtils.showNetworkErrorDialog(activity.context);
	}
}
