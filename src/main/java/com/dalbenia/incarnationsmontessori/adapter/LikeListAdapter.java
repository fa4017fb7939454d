/*
 * Lists ClassPhoto entries in the same row layout as ConversationLikesAdapter: full name, class
 * with section, creation date and an optional round photo. A row is inflated only when none is
 * recycled; its four views are then cached in a LikeListHolder set as the tag and given the
 * Calibri typeface. Later binds only rewrite those views from the ClassPhoto at the requested
 * position. Photos come through Picasso, scaled and cropped to 40x40 before CircleTransform(40).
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
import com.dalbenia.incarnationsmontessori.model.ClassPhoto;
import com.dalbenia.incarnationsmontessori.utils.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public final class LikeListAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    Typeface typeface;
    /**
     * The constructor swaps in the caller's list; the adapter reads that same object, so the
     * ListView sees changes to it only after a data-set change notice.
     */
    ArrayList<ClassPhoto> items = new ArrayList<ClassPhoto>();

    public LikeListAdapter(Context context, final ArrayList<ClassPhoto> items) {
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
        LikeListHolder holder;
        if (view == null) {
            holder = new LikeListHolder();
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
            holder = (LikeListHolder) view.getTag();
        }
        holder.nameView.setText(Html.fromHtml(items.get(position).fullName));
        // Only the class name goes through Html.fromHtml; className "3" and section "B" display as
        // "3  B".
        holder.codeView.setText(Html.fromHtml(items.get(position).className+"")+"  "+items.get(position).section);
        holder.dateView.setText((Html.fromHtml(items.get(position).createdDate)));

        // An empty photoUpload hides the image view, which keeps a recycled row from showing the
        // previous entry's photo.
        if (items.get(position).photoUpload.length() > 0) {
            holder.imageView.setVisibility(View.VISIBLE);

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
