/*
 * Lists Comment items as rows of student name, class with section, creation date and an optional
 * round photo. getView inflates list_item_conversation_likes only when no row is recycled, caches
 * the four views in a ConversationLikesHolder kept as the tag, and sets the Calibri typeface only
 * then. Each bind rewrites all the text from the Comment at that position. Photos load through
 * Picasso with CircleTransform, and rows with no photo hide the image view.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.Comment;
import com.dalbenia.incarnationsmontessori.utils.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public final class ConversationLikesAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    Typeface typeface;
    /**
     * The constructor swaps in the caller's list without copying it; getCount and getView read
     * that same object directly.
     */
    List<Comment> items = new ArrayList<Comment>();

    public ConversationLikesAdapter(Context context, final List<Comment> items) {
        this.context = context;
        this.items = items;

        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(this.context.getAssets(),
                "Calibri.ttf");
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ConversationLikesHolder holder;
        if (view == null) {
            holder = new ConversationLikesHolder();
            view = inflater.inflate(R.layout.list_item_conversation_likes, null);
            holder.nameView = (TextView) view.findViewById(R.id.txv_Name);
            holder.codeView = (TextView) view.findViewById(R.id.txv_student_code);
            holder.dateView = (TextView) view.findViewById(R.id.txv_date_time);
            holder.imageView = (ImageView)view.findViewById(R.id.img);
            holder.nameView.setTypeface(typeface);
            holder.codeView.setTypeface(typeface);
            holder.dateView.setTypeface(typeface);
            view.setTag(holder);
        } else {
            holder = (ConversationLikesHolder) view.getTag();
        }
        holder.nameView.setText(Html.fromHtml(items.get(position).studentName));
        // Only className goes through Html.fromHtml; the two spaces and the section are appended
        // as plain text, so className "5" and section "A" give "5  A".
        holder.codeView.setText(Html.fromHtml(items.get(position).className+"")+"  "+items.get(position).section);
        holder.dateView.setText((Html.fromHtml(items.get(position).commentCreatedDate)));

        // A photo loads only when photoUpload is non-empty; otherwise the image view is hidden so
        // a recycled row does not show the previous student's photo.
        if (items.get(position).photoUpload.length() > 0) {
            holder.imageView.setVisibility(View.VISIBLE);

            // Picasso scales and centre-crops the image to 40x40, then passes the result through
            // CircleTransform(40).
            Picasso.get().load(items.get(position).photoUpload)
                    .transform(new CircleTransform(40))
                    .resize(40, 40)
                    .centerCrop().into(holder.imageView, null);

        } else {
            holder.imageView.setVisibility(View.GONE);
        }
        return view;
    }
}
