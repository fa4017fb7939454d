/*
 * View holder for one group conversation row. It finds the row's text views and card once and
 * makes itself the card's click listener. A click forwards the group stored in the card's tag to
 * the ConversationListener held by ConversationGroupsAdapter, so the adapter must set that tag on
 * every bind.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.GroupsConversationModel;

public final class KeyTermWebViewClient
        extends RecyclerView.ViewHolder
        implements View.OnClickListener
{
    final ConversationGroupsAdapter adapter;
    public TextView createdByView;
    public TextView groupNameView;
    public TextView postsView;
    public TextView membersView;
    CardView cardView;

    public KeyTermWebViewClient(ConversationGroupsAdapter object, View paramView)
    {
        super(paramView);
        this.adapter = object;
        this.createdByView = ((TextView)paramView.findViewById(R.id.txv_created_by));
        this.groupNameView = ((TextView)paramView.findViewById(R.id.txv_group_name));
        this.postsView = ((TextView)paramView.findViewById(R.id.txv_no_of_posts));
        this.membersView = ((TextView)paramView.findViewById(R.id.txv_no_of_members));
        this.cardView = ((CardView)paramView.findViewById(R.id.group_cv));
        // Registered once per holder; the tag set at bind time lets this one listener report
        // whichever group the card now shows.
        this.cardView.setOnClickListener(this);
    }

    // The clicked card carries its group as the view tag.
    @Override
    public final void onClick(View paramView)
    {
        // The listener is read from the adapter at click time, so replacing adapter.listener
        // affects existing rows.
        this.adapter.listener.onConversationChosen((GroupsConversationModel)paramView.getTag());
    }
}
