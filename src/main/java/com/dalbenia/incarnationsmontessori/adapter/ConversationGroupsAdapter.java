/*
 * Lists group conversations in a RecyclerView, one card per GroupsConversationModel. Each card
 * gets a KeyTermWebViewClient holder. Binding fills in the group's name, post count and classes
 * text and tags the card with its model. The holder's click handler then hands that model to the
 * ConversationListener stored here.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.interfaces.ConversationListener;
import com.dalbenia.incarnationsmontessori.model.GroupsConversationModel;

import java.util.ArrayList;

public final class ConversationGroupsAdapter extends RecyclerView.Adapter
{
    Context context;
    ConversationListener listener;
    private ArrayList<GroupsConversationModel> groups;

    public ConversationGroupsAdapter(Context paramContext, ArrayList<GroupsConversationModel> paramArrayList, ConversationListener paramConversationListener)
    {
        this.context = paramContext;
        // Kept by reference; after changing the list, notify the adapter so RecyclerView redraws.
        this.groups = paramArrayList;
        this.listener = paramConversationListener;
    }

    @Override
    public final int getItemCount()
    {
        return this.groups.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
    {
        return new KeyTermWebViewClient(this, LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.groups_conversation_list_item, paramViewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
    {
        KeyTermWebViewClient holder = (KeyTermWebViewClient)paramViewHolder;
        GroupsConversationModel groupDetails = this.groups.get(paramInt);
        holder.groupNameView.setText(groupDetails.groupName + "");
        // For noOfPosts 5 this shows "5 Posts".
        holder.postsView.setText(groupDetails.noOfPosts + " Posts");
        holder.membersView.setText("" + groupDetails.classes);
        // Re-set on every bind so a recycled card reports the group it now shows.
        holder.cardView.setTag(groupDetails);
    }
}
