/*
 * Binds siblings that can be added as rows that show name, class and section, a photo and a check
 * mark. Tapping a row's card triggers SiblingToAddClickListener, which reads the row's AccountInfo
 * from the card's tag. That listener also changes the check image through the ImageView stored on
 * the model, and it reports the choice to the PageListener. Each AccountInfo's selected flag
 * decides which check image is drawn each time the rows are bound.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.interfaces.PageListener;
import com.dalbenia.incarnationsmontessori.model.AccountInfo;
import com.dalbenia.incarnationsmontessori.utils.CircleTransform;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public final class SiblingsToAddAdapter extends BaseAdapter {
    /**
     * Package-private because SiblingToAddClickListener walks this list to clear every selection.
     */
    ArrayList < AccountInfo > siblings = new ArrayList < > ();
    /**
     * Package-private so that SiblingToAddClickListener can report the selected student id, or 0.
     */
    PageListener listener;
    private Context context;
    private LayoutInflater inflater;
    private Typeface typeface;

    public SiblingsToAddAdapter(Context context, ArrayList < AccountInfo > siblings, PageListener listener) {
        this.context = context;
        this.siblings = siblings;
        this.listener = listener;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // load Calibri typeface from assets directory
        typeface = Typeface.createFromAsset(this.context.getAssets(), "Calibri.ttf");
    }

    @Override
    public int getCount() {
        return siblings.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed here; the click listener reads the model from the card's tag.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SiblingToAddViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new SiblingToAddViewHolder();
            convertView = inflater.inflate(R.layout.list_item_siblings_to_add, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.txv_name);
            viewHolder.classView = (TextView) convertView.findViewById(R.id.txv_class);
            viewHolder.profileImage = (ImageView) convertView.findViewById(R.id.img_profile_pic);
            viewHolder.checkImage = (ImageView) convertView.findViewById(R.id.img_check);
            viewHolder.card = (CardView) convertView.findViewById(R.id.cv);
            // adding Calibri typeface to text views
            viewHolder.nameView.setTypeface(typeface);
            viewHolder.classView.setTypeface(typeface);
            // One listener per inflated card, reused across recycles, because it reads the current
            // model from the tag on each tap.
            viewHolder.card.setOnClickListener(new SiblingToAddClickListener(this));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SiblingToAddViewHolder) convertView.getTag();
        }
        // getting model object from list for this row
        AccountInfo listModel = siblings.get(position);
        // The model keeps a reference to this row's check ImageView, so the click listener can
        // change the image without a lookup; this is redone at each bind, so the reference follows
        // recycling.
        listModel.checkImage = viewHolder.checkImage;
        viewHolder.card.setTag(listModel);
        // inserting info to respective fields
        viewHolder.nameView.setText(listModel.name);
        // The class and section are joined by "-" with no spaces, and shown as plain text without
        // Html.fromHtml.
        viewHolder.classView.setText(listModel.className + "-" + listModel.sectionName);
        RequestCreator squarePicassoInstance;
        // The selected flag is the lasting state; the image set here overrides whatever the click
        // listener set before notifyDataSetChanged.
        if (listModel.selected) {
            listModel.checkImage.setImageResource(R.drawable.check);
        } else {
            listModel.checkImage.setImageResource(R.drawable.uncheck);
        }
        String imageUrl = listModel.photoUrl;
        if (imageUrl != null && imageUrl.length() > 0 && !imageUrl.equalsIgnoreCase("null")) {
            viewHolder.profileImage.setVisibility(View.VISIBLE);
            // Example: "~/NoPicture.png" loses the "~" and gets payonline_url added in front; any
            // other URL is only stripped of "~".
            imageUrl = imageUrl.replace("~", "");
            if (imageUrl.contains("NoPicture") && !imageUrl.contains(context.getString(R.string.payonline_url))) {
                imageUrl = context.getString(R.string.payonline_url) + imageUrl;
            }
            // loading image asynchronously
            if (imageUrl != null && imageUrl.length() > 0 && !imageUrl.equalsIgnoreCase("null")) {
                squarePicassoInstance = Picasso.get().load(imageUrl).transform(new CircleTransform(100)).resize(100, 100).centerCrop();
            } else {
                squarePicassoInstance = Picasso.get().load(R.drawable.nopicture).transform(new CircleTransform(100)).resize(100, 100).centerCrop();
            }
            squarePicassoInstance.into(viewHolder.profileImage, null);
        } else {
            viewHolder.profileImage.setVisibility(View.VISIBLE);
            // This fallback loads the drawable at its own size, with no resize or circle
            // transform.
            RequestCreator mSquarePicasso = Picasso.get().load(R.drawable.nopicture);
            mSquarePicasso.into(viewHolder.profileImage, null);
        }
        return convertView;
    }
}
